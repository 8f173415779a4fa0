/*
 * Checked base exception with an optional message; DKDBFieldException and
 * DKFileAlreadyExistException extend it.
 */
package com.pelbelio.duck.rfx.exception;

public class DKException extends Exception {

	private static final long serialVersionUID = 1L;

	public DKException() {}
	
	public DKException(String detailMessage) {
		super(detailMessage);
	}

}
