/*
 * Holds a single compile-time DEBUG constant, set to true.
 */
package com.pelbelio.duck.rfx.log;

public final class CLogConfig {
	public static final boolean DEBUG = true;
}
