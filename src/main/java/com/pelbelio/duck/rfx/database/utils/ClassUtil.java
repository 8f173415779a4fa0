/*
 * Reflection helpers that read and write a bean property through its public getX or setX method,
 * and find a declared field's type on the object's class or its direct superclass.
 */
package com.pelbelio.duck.rfx.database.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ClassUtil {

	
	public static Object getter(Object obj, String att){
	     Object o = null;
		try {
			StringBuffer tempString = new StringBuffer();
			tempString.append(String.valueOf(att.charAt(0)).toUpperCase());
			tempString.append(att.substring(1, att.length()));
			 // The first character is capitalized, so att name calls getName; any failure,
			 // including a missing getter, yields null.
			 Method method = obj.getClass().getMethod("get"+tempString.toString());
		     o = method.invoke(obj);		
		} catch (Exception e) {
			e.printStackTrace();
			o = null;
		}
		return o;
	
	}
	
	public static void setter(Object obj, String att, Object value, Class<?> type){
		try {
			StringBuffer tempString = new StringBuffer();
			tempString.append(String.valueOf(att.charAt(0)).toUpperCase());
			tempString.append(att.substring(1, att.length()));
	       // The setter is looked up with the exact parameter type given, so a boxed type does not
	       // match a primitive parameter.
	       Method method = obj.getClass().getMethod("set"+tempString.toString() , type);
	       method.invoke(obj, value);
		} catch (Exception e) {
			// Rethrown, so the caller learns that the property was not set.
			throw new IllegalArgumentException(e);
		}
	}
	
	public static Class<?> getPropertyType(Object object,String att){
		Class<?> cls = null;
		
		try {
			cls = Class.forName(object.getClass().getName());
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		Field[] fields = cls.getDeclaredFields();
		
		//获取直接父类声明的属性
		cls = cls.getSuperclass();
		Field[] superFields = cls.getDeclaredFields();
		
		//合并子类与父类的属性
		Field[] allFields = new Field[fields.length + superFields.length];
		
		// Superclass fields are placed first, so on a name clash the superclass field's type is
		// returned; classes further up are not searched.
		System.arraycopy(fields, 0, allFields, superFields.length, fields.length);
		System.arraycopy(superFields, 0, allFields, 0, superFields.length);
		for (Field field : allFields) {
			if (field.getName().equals(att)) {
				return field.getType();
			}
		}
		return null;
	}
}
