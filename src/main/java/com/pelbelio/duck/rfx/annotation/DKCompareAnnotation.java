/*
 * Runtime-retained annotation for fields, parameters or methods that carries an integer sort flag,
 * readable through reflection.
 */
package com.pelbelio.duck.rfx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value =
{ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface DKCompareAnnotation
{
   // Defaults to 0 when the element gives no value.
   int sortFlag() default 0;
}
