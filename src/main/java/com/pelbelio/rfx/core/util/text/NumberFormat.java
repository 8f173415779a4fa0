package com.pelbelio.rfx.core.util.text;

import com.pelbelio.duck.rfx.utils.TextUtils;

/**
 * 数字格式化工具
 *
 *
 */
public class NumberFormat {

	/**
	 * 格式化到指定位
	 *
	 * @param number
	 * @param position
	 * @return
	 */
	public static String format(double number, int position) {
		// Rounding and output format are left entirely to TextUtils.decimalFormat.
		return TextUtils.decimalFormat(number, position);
	}

	/**
	 * 格式化到指定位
	 *
	 * @param number
	 * @param position
	 * @return
	 */
	public static String format(String number, int position) {
		// A null or empty string is treated as 0. Any other non-numeric text makes parseDouble
		// throw NumberFormatException.
		number = android.text.TextUtils.isEmpty(number) ? "0" : number;
		double transNumber = Double.parseDouble(number);
		return TextUtils.decimalFormat(transNumber, position);
	}
}
