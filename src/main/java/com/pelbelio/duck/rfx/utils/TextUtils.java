package com.pelbelio.duck.rfx.utils;

import android.widget.TextView;

import com.pelbelio.duck.rfx.log.CLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class TextUtils {

	/**
	 * Exactly scale decimals, rounded half up, '.' as decimal point and no grouping: 2756.5 with 2
	 * gives "2756.50".
	 */
	public static String decimalFormat(double value, int scale) {
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}

	public static String decimalFormat(String value, int scale) {
		return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * True for a whole number above zero, also written with decimals ("3", "3.0"); false for "3.4",
	 * "0", negatives and non-numbers.
	 */
	public static boolean isPositiveInteger(String value) {
		try {
			BigDecimal number = new BigDecimal(value);
			return number.signum() > 0 && number.stripTrailingZeros().scale() <= 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String getViewText(TextView view) {
		return view.getText().toString().trim();
	}

	/**
	 * Escapes '&' for the server's XML; one character at a time, so tags stay intact and escaping
	 * a part gives the same text as escaping the whole.
	 */
	public static String replaceSymbol(String xml) {
		return xml.replace("&", "&amp;");
	}

	/**
	 * The lines of the stream (UTF-8); a read error ends the list early. The stream is left open.
	 */
	public static List<String> getTextToList(InputStream inputStream) {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,
				java.nio.charset.StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			CLog.e("TextUtils", e.toString());
		}
		return lines;
	}

}
