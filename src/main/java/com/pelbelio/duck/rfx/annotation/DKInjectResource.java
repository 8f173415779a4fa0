package com.pelbelio.duck.rfx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 资源注射注释 需要的参数为资源ID
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value =
{ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface DKInjectResource
{
   /** 资源取值ID */
   int id() default -1;
}
