package com.pelbelio.duck.rfx.database.entity;

import com.pelbelio.duck.rfx.core.entity.DKBaseEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Base of the database entities. Entities extend it directly and need a public no-arg constructor
 * and public getters/setters named after their fields.
 */
public abstract class BaseEntity extends DKBaseEntity {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Column names: "id" first, then the entity's own non-static fields in declaration order.
	 */
	public String[] getPropertyNames() {
		ArrayList<String> names = new ArrayList<String>();
		names.add("id");
		for (Field field : getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				names.add(field.getName());
			}
		}
		return names.toArray(new String[names.size()]);
	}

}
