package com.pelbelio.duck.rfx.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. A new SimpleDateFormat per call, since several threads use them; a text that does
 * not parse gives "".
 */
public class CalendarUtils {

	/**
	 * The pattern of the times the server sends and expects.
	 */
	private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Now, as HH:mm:ss.
	 */
	public static String getTime() {
		return formatStringWithDate(new Date(), "HH:mm:ss");
	}

	/**
	 * Now, in the server pattern.
	 */
	public static String getNowDataTime() {
		return formatDateTimeWithDate(new Date());
	}

	public static String formatDateTimeWithDate(Date date) {
		return formatStringWithDate(date, SERVER_PATTERN);
	}

	public static String formatStringWithDate(Date date, String pattern) {
		return newFormat(pattern).format(date);
	}

	/**
	 * Reads src with fromPattern and writes it with toPattern.
	 */
	public static String formatWithString(String src, String fromPattern, String toPattern) {
		try {
			return formatStringWithDate(newFormat(fromPattern).parse(src), toPattern);
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * Rewrites a server time (SERVER_PATTERN) with toPattern.
	 */
	public static String formatWithString(String src, String toPattern) {
		return formatWithString(src, SERVER_PATTERN, toPattern);
	}

	public static String formatDateTimeWithString(String src, String fromPattern, String toPattern) {
		return formatWithString(src, fromPattern, toPattern);
	}

	/**
	 * Never null: a text that does not parse gives now.
	 */
	public static Calendar transformStringToCalendar(String src, String pattern) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(newFormat(pattern).parse(src));
		} catch (ParseException e) {
			// stays now
		}
		return calendar;
	}

	/**
	 * Orders two times of the same fixed-width pattern (e.g. yyyyMMddHHmm): negative when a is
	 * earlier.
	 */
	public static int compare(String a, String b) {
		return a.compareTo(b);
	}

	/**
	 * Locale.US keeps the digits ASCII whatever the device language.
	 */
	private static SimpleDateFormat newFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US);
	}

}
