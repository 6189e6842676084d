/*
 * Checks ParameterTools on methods of this annotated class: the names it returns for an overload
 * pair and a generic method, and null for a JDK method and for a method with no parameters.
 */
package com.zenneto.adiguba.annotation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

/** Compile par le processeur de @UseParameterNames */
@UseParameterNames
public class ParameterToolsTest {

    void copy(String source, int[] counts, List<String> lines) {}

    <T extends Number> void max(List<T> values, T floor) {}

    /**
     * This overload differs from the first copy only in its parameters, so it needs its own key.
     */
    void copy(String source) {}

    @Test
    public void namesOfAnnotatedMethods() throws Exception {
        assertArrayEquals(new String[] {"source", "counts", "lines"}, ParameterTools.getParameterNames(
                ParameterToolsTest.class.getDeclaredMethod("copy", String.class, int[].class, List.class)));
        assertArrayEquals(new String[] {"source"}, ParameterTools.getParameterNames(
                ParameterToolsTest.class.getDeclaredMethod("copy", String.class)));
        // Reflection sees max as (List, Number) after erasure, the same types as the processor's
        // key.
        assertArrayEquals(new String[] {"values", "floor"}, ParameterTools.getParameterNames(
                ParameterToolsTest.class.getDeclaredMethod("max", List.class, Number.class)));
    }

    @Test
    public void nullWithoutEntry() throws Exception {
        assertNull(ParameterTools.getParameterNames(Object.class.getMethod("equals", Object.class)));
        // nullWithoutEntry has no parameters, so the processor writes no entry for it.
        assertNull(ParameterTools.getParameterNames(ParameterToolsTest.class.getMethod("nullWithoutEntry")));
    }
}
