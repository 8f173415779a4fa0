/*
 * Checked exception with an optional detail message; it subclasses DKException, so handlers for
 * DKException also catch it.
 */
package com.pelbelio.duck.rfx.exception;

public class DKDBFieldException extends DKException {

	private static final long serialVersionUID = -6328047121656335941L;

	public DKDBFieldException() {}
	
	public DKDBFieldException(String detailMessage) {
		super(detailMessage);
	}

}
