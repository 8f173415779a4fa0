/*
 * Runtime marker for fields, parameters or methods that should be injected; reflection reads it at
 * run time.
 */
package com.pelbelio.duck.rfx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention is what keeps this annotation visible to reflection.
 */
@Retention(RetentionPolicy.RUNTIME)

@Target(value =
{ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface DKInject
{
   /** 是否可选 默认false 不可选 */
   boolean optional() default false;
}
