/*
 * Checked exception with an optional detail message, extending Exception directly.
 */
package com.pelbelio.duck.rfx.exception;

public class DKDBException extends Exception {

	private static final long serialVersionUID = 1L;

	public DKDBException() {}
	
	public DKDBException(String detailMessage) {
		super(detailMessage);
	}

}
