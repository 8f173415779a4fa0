/*
 * Runtime annotation for fields or methods that supplies a name and a default value as strings,
 * read through reflection.
 */
package com.pelbelio.duck.rfx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value =
{ ElementType.METHOD, ElementType.FIELD })
public @interface DKField
{
   // Both members default to the empty string when omitted.
   public String name() default "";

   String defaultValue() default "";
}
