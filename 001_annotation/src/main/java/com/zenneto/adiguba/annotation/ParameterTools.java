package com.zenneto.adiguba.annotation;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Properties;

/**
 * Methodes utilitaires pour les noms de paramètres
 */
public class ParameterTools {
    
    /** Obtient les noms reels des paramètres d'une methode a partir du
     * fichier .methods associe a sa classe
     * @param method methode
     * @return tableau des noms reels des paramètres, null si inconnu
     */
    public static String[] getParameterNames(Method method) {
        Class<?> clazz = method.getDeclaringClass();
        URL url = clazz.getResource(clazz.getSimpleName()+".methods");
        if (url==null) return null;
        // cle de la forme nom(Type1,Type2,...)
        StringBuilder key = new StringBuilder(method.getName()).append("(");
        Class<?>[] params = method.getParameterTypes();
        if (params.length>0) {
            // Canonical names give keys like foo(java.lang.String,int[]).
            key.append(params[0].getCanonicalName());
            for (int i=1;i<params.length;i++) {
                key.append(",").append(params[i].getCanonicalName());
            }
        }
        key.append(")");
        
        Properties p = new Properties();
        try {
            InputStream in = url.openStream();
            // The stream is closed even when load fails, so a bad file never leaks the handle.
            try { p.load(in); } finally { in.close(); }
        }
        catch(IOException e) { e.printStackTrace(); }
        
        // After an IOException the properties may be empty or partial, so the lookup returns null
        // rather than failing.
        String value = p.getProperty(key.toString());
        // A value "a,b" gives {"a","b"}.
        return (value!=null) ? value.split(",") : null;
    }
}
