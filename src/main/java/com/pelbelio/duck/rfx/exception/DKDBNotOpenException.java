/*
 * Checked exception with an optional message, extending Exception directly rather than
 * DKException.
 */
package com.pelbelio.duck.rfx.exception;

public class DKDBNotOpenException extends Exception {

	private static final long serialVersionUID = 1L;

	public DKDBNotOpenException() {}
	
	public DKDBNotOpenException(String detailMessage) {
		super(detailMessage);
	}

}
