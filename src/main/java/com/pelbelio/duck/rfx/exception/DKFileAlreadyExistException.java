/*
 * DKException subclass whose only constructor requires a message.
 */
package com.pelbelio.duck.rfx.exception;

public class DKFileAlreadyExistException extends DKException {

	private static final long serialVersionUID = 1L;

	public DKFileAlreadyExistException(String message) {
		super(message);
	}

}
