package com.pelbelio.duck.rfx.log;

/**
 * Static facade over one CDefaultLogger, closed until openDefaultLogger() is called. Synchronized,
 * since sockets, workers and the UI thread all log.
 */
public final class CLog {

	private static final ICLogger LOGGER = new CDefaultLogger();

	private CLog() {
	}

	public static synchronized void openDefaultLogger() {
		LOGGER.open();
	}

	public static synchronized void d(String tag, String msg) {
		LOGGER.d(tag, msg);
	}

	public static synchronized void i(String tag, String msg) {
		LOGGER.i(tag, msg);
	}

	public static synchronized void e(String tag, String msg) {
		LOGGER.e(tag, msg);
	}

	public static synchronized void w(String tag, String msg) {
		LOGGER.w(tag, msg);
	}

	public static synchronized void v(String tag, String msg) {
		LOGGER.v(tag, msg);
	}

}
