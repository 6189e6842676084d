package com.zenneto.adiguba.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * L'annotation @UseParameterNames sur un type indique que les noms
 * des paramètres de ses methodes doivent etre retenus ; on retrouve ces noms
 * a l'aide de la classe ParameterTools
 * @see ParameterTools
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface UseParameterNames {}
