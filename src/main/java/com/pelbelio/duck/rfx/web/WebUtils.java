/*
 * Turns a base URL and a map of parameters into a query string, percent-encoding each value in a
 * given charset, with UTF-8 as the default.
 */
package com.pelbelio.duck.rfx.web;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class WebUtils {

	public static String parseUrl(String url, Map<String, String> params, String code) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		String[] keyList = params.keySet().toArray(new String[0]);
		for(int i = 0; i < keyList.length; i++) {
			if(i == 0)
				sb.append("?");

			sb.append(keyList[i]);
			sb.append("=");
			// A null value is encoded as an empty string; keys are appended without encoding.
			sb.append(URLEncoder.encode(params.get(keyList[i])==null?"":params.get(keyList[i]), code));
			sb.append("&");
		}

		return sb.toString();
	}

	public static String parseUrl(String url, Map<String, String> params) throws UnsupportedEncodingException {
		return parseUrl(url, params, "UTF-8");
	}
}
