package com.pelbelio.rfx.entity;

import com.thoughtworks.xstream.XStream;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the response entities: names the XML elements of a class and may rework the raw reply
 * before it is parsed.
 */
public class XmlEntity extends BaseEntity {

    private static final long serialVersionUID = 4351857133672959119L;

    /**
     * Maps the element named after the class's simple name to cls, and each of its non-static
     * fields to the element named after the field with the first letter upper-cased, e.g. orderId
     * to OrderId.
     */
    public void aliasFieldWithClass(XStream xstream, Class<?> cls) {
        xstream.alias(cls.getSimpleName(), cls);
        for (Field field : cls.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String name = field.getName();
            xstream.aliasField(Character.toUpperCase(name.charAt(0)) + name.substring(1), cls, name);
        }
    }

    /**
     * Gets the raw reply before parsing; its toString is what gets parsed. Returns it unchanged.
     */
    public Object handleServerData(Object serverData) {
        return serverData;
    }
}
