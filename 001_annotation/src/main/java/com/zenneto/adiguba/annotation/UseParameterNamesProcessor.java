/*
 * For each type marked @UseParameterNames, builds a Properties table whose key is the method name
 * plus its erased parameter types and whose value is the comma-joined parameter names. It stores
 * the table as a class-output resource in the type's package. Write failures become compile errors
 * on that type and are not thrown.
 */
package com.zenneto.adiguba.annotation;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.util.ElementFilter;
import javax.tools.Diagnostic;
import javax.tools.FileObject;
import javax.tools.StandardLocation;

/**
 * Processeur de l'annotation @UseParameterNames : ecrit a cote de chaque type
 * annote le fichier &lt;SimpleName&gt;.methods lu par ParameterTools
 * @see ParameterTools
 */
@SupportedAnnotationTypes("com.zenneto.adiguba.annotation.UseParameterNames")
public class UseParameterNamesProcessor extends AbstractProcessor {

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        for (Element type : roundEnv.getElementsAnnotatedWith(UseParameterNames.class)) {
            // cle de la forme nom(Type1,Type2,...), comme dans ParameterTools
            Properties p = new Properties();
            for (ExecutableElement method : ElementFilter.methodsIn(type.getEnclosedElements())) {
                List<String> types = new ArrayList<String>();
                List<String> names = new ArrayList<String>();
                for (VariableElement param : method.getParameters()) {
                    // Erasure drops generics, so max(List<T> values, T floor) with T extends
                    // Number gets the key max(java.util.List,java.lang.Number).
                    types.add(processingEnv.getTypeUtils().erasure(param.asType()).toString());
                    names.add(param.getSimpleName().toString());
                }
                // Methods with no parameters get no entry, and overloads stay apart because the
                // types are part of the key.
                if (!names.isEmpty()) {
                    p.setProperty(method.getSimpleName()+"("+String.join(",", types)+")", String.join(",", names));
                }
            }
            String pkg = processingEnv.getElementUtils().getPackageOf(type).getQualifiedName().toString();
            try {
                // The type is passed as originating element, and createResource throws if the same
                // resource is created twice in one compilation.
                FileObject file = processingEnv.getFiler().createResource(
                        StandardLocation.CLASS_OUTPUT, pkg, type.getSimpleName()+".methods", type);
                OutputStream out = file.openOutputStream();
                try { p.store(out, null); } finally { out.close(); }
            }
            catch(IOException e) {
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, e.toString(), type);
            }
        }
        // Returning true claims the annotation for this processor.
        return true;
    }
}
