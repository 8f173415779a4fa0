/*
 * Android logger that forwards each level call to android.util.Log only while the isOpen flag is
 * set. The flag starts false, so nothing is logged until open() is called, and close() turns
 * logging off again. getLogPath names CLog.log in the external storage root, and isToFile returns
 * true.
 */
package com.pelbelio.duck.rfx.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 默认的logger
 */
public class CDefaultLogger implements ICLogger {

	private boolean isOpen = false;
	
	@Override
	public void d(String tag, String msg) {
		if(isOpen){
			Log.d(tag, msg);
		}
	}

	@Override
	public void e(String tag, String msg) {
		if(isOpen){
			Log.e(tag, msg);
		}
	}

	@Override
	public void i(String tag, String msg) {
		if(isOpen){
			Log.i(tag, msg);	
		}
	}

	@Override
	public void v(String tag, String msg) {
		if(isOpen){
			Log.v(tag, msg);
		}
	}

	@Override
	public void w(String tag, String msg) {
		if(isOpen){
			Log.w(tag, msg);
		}
	}
	
	@Override
	public void println(int priority, String tag, String msg){
		if(isOpen){
			Log.println(priority, tag, msg);
		}
	}

	@Override
	public void open() {
		isOpen = true;
	}

	@Override
	public void close() {
		isOpen = false;
	}

	@Override
	public String getLogPath() {
		// The path is rebuilt from the external storage directory on every call.
		return Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "CLog.log";
	}

	@Override
	public boolean isToFile() {
		return true;
	}

	@Override
	public boolean isOpen() {
		return isOpen;
	}

}
