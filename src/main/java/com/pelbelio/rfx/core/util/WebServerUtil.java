package com.pelbelio.rfx.core.util;

import com.pelbelio.duck.rfx.log.CLog;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends one SOAP request through KSoapUtils.
 */
public class WebServerUtil {

	private static final String TAG = "WebServerUtil";

	/**
	 * @return the server's reply, whose toString is the response XML, or null when the call fails
	 */
	public static Object request(KSoapUtils.Config config, Map<String, Object> textParams,
			Map<String, String> fileParams) {
		KSoapUtils kSoapUtils = KSoapUtils.getInstance();
		kSoapUtils.setConfig(config);
		try {
			return kSoapUtils.request(textParams, fileParams);
		} catch (IOException | XmlPullParserException e) {
			CLog.e(TAG, "request failed: " + e);
		}
		return null;
	}
}
