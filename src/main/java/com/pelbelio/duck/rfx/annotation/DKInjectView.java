/*
 * Field-only runtime annotation naming a view id, the names of handler methods for click, touch,
 * focus change and long click, and a key.
 */
package com.pelbelio.duck.rfx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention lets reflection read these values; id defaults to -1 and every string member
 * defaults to empty.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value =
{ ElementType.FIELD })
public @interface DKInjectView
{
   /**
    * 需要注射view的 id，来自于 R.id
    */
   int id() default -1;

   /**
    * 点击事件方法名
    */
   String click() default "";

   /**
    * 触摸事件方法名
    */
   String Touch() default "";

   /**
    * 焦点改变方法名
    */
   String focuschange() default "";

   /**
    * 长按事件方法名
    */
   String longClick() default "";

   /**
    * 为View 提供的键值对
    */
   String key() default "";

}
