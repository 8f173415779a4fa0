/*
 * Stand-in for ksoap2-android, written for this project: only the members the app calls.
 */
package org.ksoap2.serialization;

import org.kobjects.base64.Base64;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The method element of a request, with one child element per property.
 */
public class SoapObject {

    private final String namespace;
    private final String name;
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }

    /**
     * Writes the element in its namespace; each property's text is its String value, a byte[] as
     * Base64, XML-escaped.
     */
    public void write(StringBuilder out) {
        out.append('<').append(name).append(" xmlns=\"").append(escape(namespace)).append("\">");
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            Object value = property.getValue();
            String text = value instanceof byte[] ? Base64.encode((byte[]) value) : String.valueOf(value);
            out.append('<').append(property.getKey()).append('>').append(escape(text))
                    .append("</").append(property.getKey()).append('>');
        }
        out.append("</").append(name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
