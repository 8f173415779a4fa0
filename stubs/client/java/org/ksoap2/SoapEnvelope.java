/*
 * Stand-in for ksoap2-android, written for this project: only the members the app calls.
 */
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;

/**
 * A SOAP 1.1 envelope: the request body going out and the reply coming back.
 */
public class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;

    /** The request element, a SoapObject. */
    public Object bodyOut;

    /** The reply as received: the whole envelope as a String. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /**
     * The request envelope around bodyOut.
     */
    public String write() {
        StringBuilder out = new StringBuilder();
        out.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
        ((SoapObject) bodyOut).write(out);
        out.append("</v:Body></v:Envelope>");
        return out.toString();
    }
}
