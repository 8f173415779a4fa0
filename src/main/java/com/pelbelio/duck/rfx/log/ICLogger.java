/*
 * Logging contract: level methods that mirror android.util.Log, an open/close switch read through
 * isOpen, and queries for the log path and file output.
 */
package com.pelbelio.duck.rfx.log;

public interface ICLogger {
	void d(String tag, String msg);

	void e(String tag, String msg);

	void i(String tag, String msg);

	void v(String tag, String msg);

	void w(String tag, String msg);
	
	void println(int priority, String tag, String msg);

	void open();
	
	void close();

	String getLogPath();
	
	boolean isToFile();
	
	boolean isOpen();
}
