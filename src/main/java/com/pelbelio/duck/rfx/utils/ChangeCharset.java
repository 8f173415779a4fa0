package com.pelbelio.duck.rfx.utils;

import java.io.UnsupportedEncodingException;

public class ChangeCharset {

	/**
	 * Encodes str in newCharset and decodes the bytes again in it.
	 */
	public static String changeCharset(String str, String newCharset)
			throws UnsupportedEncodingException {
		return new String(str.getBytes(newCharset), newCharset);
	}

}
