/*
 * Lazily created singleton that sends one SOAP 1.1 call per request to the endpoint described by
 * its Config. request turns text parameters into properties of a SoapObject, reads each listed
 * file fully into a byte array property, wraps the object in a .NET-compatible envelope, calls the
 * configured action over HTTP with the configured timeout and returns the parsed response.
 * setConfig must be called before any request, because the namespace, method, URL, action and
 * timeout all come from that one shared Config. A failed HTTP call is logged and yields null
 * instead of an exception, while file read errors and a SOAP fault from getResponse still
 * propagate.
 */
package com.pelbelio.rfx.core.util;

import com.pelbelio.duck.rfx.log.CLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
	 * KSoap工具类
	
	 */

public class KSoapUtils {
	private final String TAG = "KSoapUtils";
	private KSoapUtils() {
	}

	private static KSoapUtils mInstance;

	private Config mConfig;

	/**
	 * Double-checked locking: the outer test skips the lock once the instance exists, and the
	 * inner test stops two threads that both saw null from each creating one.
	 */
	public static KSoapUtils getInstance() {
		if (mInstance == null) {
			synchronized (KSoapUtils.class) {
				if (mInstance == null) {
					mInstance = new KSoapUtils();
				}
			}
		}
		return mInstance;
	}

	public void setConfig(Config config) {
		this.mConfig = config;
	}

	/**
	 * 一个请求包含文本和文件时使用该方法
	 * 
	 * @param textParame
	 * @param fileParame
	 *            key: method的参数名称 value : 上传的文件路径
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public Object request(Map<String, Object> textParame,
			Map<String, String> fileParame) throws IOException,
			XmlPullParserException {
		CLog.i(TAG, "客户端请求的参数:text_" + textParame + "\n" + "file_" + fileParame);
		// Throws NullPointerException if setConfig has not been called yet.
		SoapObject request = new SoapObject(mConfig.NAME_SPACE,
				mConfig.METHOD_NAME);
		if (textParame != null) {
			// Properties are added in the map's iteration order.
			for (String key : textParame.keySet()) {
				request.addProperty(key, textParame.get(key));
			}

		}
		if (fileParame != null) {
			for (String key : fileParame.keySet()) {
				FileInputStream fis = new FileInputStream(new File(
						fileParame.get(key)));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int count = 0;
				byte[] buffer = new byte[1024];
				// read returns -1 at end of stream and at most 1024 bytes per call; for example a
				// 2500-byte file may arrive as 1024, 1024 and 452 bytes.
				while ((count = fis.read(buffer)) >= 0) {

					baos.write(buffer, 0, count);
				}
				request.addProperty(key, baos.toByteArray());
				fis.close();
				baos.close();
			}

		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// 设置与.NET提供的webService保持较好的兼容性
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				mConfig.BASE_URL, mConfig.TIME_OUT);
		// Only the HTTP call is guarded: any exception from it, including a timeout after TIME_OUT
		// milliseconds, is logged with the config and turns into a null return.
		try {
			androidHttpTransport.call(mConfig.SOAP_ACTION, envelope);
		} catch (Exception e) {
			CLog.e(TAG, "请求服务器错误，服务器配置:" + mConfig);
			e.printStackTrace();
			return null;
		}
		Object result = envelope.getResponse();
		CLog.i(TAG, "服务器返回的数据:" + result);
		return result;

	}

	/**
	 * 只有文本参数的情况下使用
	 * 
	 * @param parame
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public Object requestWithText(Map<String, Object> parame)
			throws IOException, XmlPullParserException {
		return request(parame, null);
	}

	/**
	 * 提交一个文件的情况下使用该方法
	 * 
	 * @param fileParame
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public Object requestWithFile(Map<String, String> fileParame)
			throws IOException, XmlPullParserException {
		return request(null, fileParame);

	}

	/**
	 * Plain mutable holder; toString gives the one-line form that is logged when a call fails.
	 */
	public static class Config {
		public String BASE_URL;
		public String NAME_SPACE;
		public String METHOD_NAME;
		public String SOAP_ACTION;
		public int TIME_OUT;
		@Override
		public String toString() {
			StringBuffer sb=new StringBuffer();
			sb.append("BASE_URL:"+BASE_URL);
			sb.append(",NAME_SPACE:"+NAME_SPACE);
			sb.append(",METHOD_NAME:"+METHOD_NAME);
			sb.append(",SOAP_ACTION:"+SOAP_ACTION);
			sb.append(",TIME_OUT:"+TIME_OUT);
			return sb.toString();
		}
	}
}
