package com.pelbelio.duck.rfx.database.utils;

/**
 * Binds ClassUtil's reflection helpers to one target object.
 */
public class SetterGetterObject {
	
	private Object mObject;
	
	/**
	 * 反射工具，用于获取一个对象的所有setter和getter，以及获取对象和属性的值
	 * @param object
	 */
	public SetterGetterObject(Object object) {
		mObject = object;
	}
	
	/**
	 * 反射对应方法给属性值设值所用
	 * @param property 属性名
	 * @param value 属性值
	 * @param type 属性类型
	 */
	public boolean setValue(String property,Object value, Class<?> type) {
		// False when no setter took the value, or the setter threw.
		boolean f = false;
		try {
			ClassUtil.setter(mObject, property, value, type);
			f = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * 通过属性名获取属性值
	 * @param property 属性名
	 * @return
	 */
	public Object getValue(String property) {
		return ClassUtil.getter(mObject, property);
	}

	
	/**
	 * 通过属性名获取属性类型
	 * @param property 属性名
	 * @return class 类
	 */
	public Class<?> getPropertyType(String property) {
		return ClassUtil.getPropertyType(mObject, property);
	}
}
