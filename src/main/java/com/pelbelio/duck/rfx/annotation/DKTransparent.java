/*
 * Runtime marker annotation with no members, applicable only to fields and detectable through
 * reflection.
 */
package com.pelbelio.duck.rfx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value =
{ ElementType.FIELD })
public @interface DKTransparent
{

}
