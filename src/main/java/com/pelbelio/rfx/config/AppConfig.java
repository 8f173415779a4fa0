/*
 * Holds app-wide constants: an expiry flag, day offsets used with dates, and date-format patterns
 * for quotations, news, charts, general date-times and real-time data.
 */
package com.pelbelio.rfx.config;

public class AppConfig {

	/**
	 * 控制是否过期的Flag
	 */
	public static final boolean APP_EXPIRED = false;
	public static final String AGO_DATE = "2014-04-14";
	public static final int NEW_DATE_SPACE = -1;
	/**
	 * 时间格式化
	 */
	public static final String NEW_QUOTATION_DATE_FORMAT = "yyyyMMddHHmmss";
	public static final String NEWS_DATE_TIME_FORMAT = "yyyy.MM.dd HH:mm";
	public static final int SEARCH_DATE_SPACE = -3;
	public static final int NEW_DATE_END_SPACE = 1;
	public static final String DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
	public static final String CHART_D1_MN_DATE_FORMAT = "\ufeffMM-dd";
	public static final String CHART_M1_H4_DATE_FORMAT = "MM-dd HH:mm";
	public static final String REAL_DATA_DATE_FORMAT = "yyyyMMddHHmm";
	
}
