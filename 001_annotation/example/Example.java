/*
 * Looks up add and main by name and parameter types through reflection, then prints the parameter
 * names that ParameterTools gives for each.
 */
import java.util.Arrays;

import com.zenneto.adiguba.annotation.ParameterTools;
import com.zenneto.adiguba.annotation.UseParameterNames;

/** Exemple : compile avec la bibliotheque, les noms des parametres sont retenus */
@UseParameterNames
public class Example {

    public static int add(int first, int second) {
        return first+second;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("add: "+Arrays.toString(ParameterTools.getParameterNames(
                Example.class.getMethod("add", int.class, int.class))));
        // main takes an array, so it is looked up with String[].class.
        System.out.println("main: "+Arrays.toString(ParameterTools.getParameterNames(
                Example.class.getMethod("main", String[].class))));
    }
}
