/*
 * Stand-in for ksoap2-android, written for this project: only the members the app calls.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Envelope that writes a SoapObject and reads a single text result from the reply.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** A start, end or empty-element tag: group 1 "/" for an end tag, 2 the local name, 3 "/" if empty. */
    private static final Pattern TAG = Pattern.compile("<(/?)(?:[\\w.-]+:)?([\\w.-]+)[^>]*?(/?)>");

    private static final Pattern FAULT_STRING = Pattern.compile("<(?:[\\w.-]+:)?faultstring[^>]*>([^<]*)<");

    /**
     * Properties are always written in the method's namespace, the form a .NET service reads.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The unescaped text of the first child element of the first element in the reply Body.
     *
     * @throws SoapFault if the Body holds a Fault or the reply has no Body element
     */
    public Object getResponse() throws SoapFault {
        String reply = String.valueOf(bodyIn);
        Matcher tag = TAG.matcher(reply);
        do {
            if (!tag.find()) {
                throw new SoapFault("no SOAP Body in the reply");
            }
        } while (!isStart(tag) || !tag.group(2).equals("Body"));
        if (!tag.find() || !isStart(tag)) {
            return null;
        }
        if (tag.group(2).equals("Fault")) {
            Matcher fault = FAULT_STRING.matcher(reply);
            throw new SoapFault(fault.find(tag.end()) ? unescape(fault.group(1)) : "SOAP Fault");
        }
        if (!tag.group(3).isEmpty() || !tag.find() || !isStart(tag)) {
            return null;
        }
        if (!tag.group(3).isEmpty()) {
            return "";
        }
        int start = tag.end();
        return unescape(reply.substring(start, reply.indexOf("</", start)));
    }

    private static boolean isStart(Matcher tag) {
        return tag.group(1).isEmpty();
    }

    /** Replaces the five predefined entities and character references in one pass. */
    private static String unescape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int semi = c == '&' ? text.indexOf(';', i) : -1;
            if (semi < 0) {
                out.append(c);
                i++;
                continue;
            }
            String entity = text.substring(i + 1, semi);
            if (entity.equals("lt")) {
                out.append('<');
            } else if (entity.equals("gt")) {
                out.append('>');
            } else if (entity.equals("amp")) {
                out.append('&');
            } else if (entity.equals("quot")) {
                out.append('"');
            } else if (entity.equals("apos")) {
                out.append('\'');
            } else if (entity.startsWith("#x")) {
                out.appendCodePoint(Integer.parseInt(entity.substring(2), 16));
            } else if (entity.startsWith("#")) {
                out.appendCodePoint(Integer.parseInt(entity.substring(1)));
            } else {
                out.append('&').append(entity).append(';');
            }
            i = semi + 1;
        }
        return out.toString();
    }
}
