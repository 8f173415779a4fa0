/*
 * Stand-in for ksoap2-android, written for this project: only the members the app calls.
 */
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault in the reply body, or a reply without a SOAP body.
 */
public class SoapFault extends IOException {

    private static final long serialVersionUID = 6921324209733867733L;

    public SoapFault(String message) {
        super(message);
    }
}
