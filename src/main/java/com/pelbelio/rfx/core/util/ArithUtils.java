package com.pelbelio.rfx.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on floats: each argument is taken by its decimal text
 * (String.valueOf), so 0.1f + 0.2f gives 0.3f.
 */
public class ArithUtils {

	/** Decimal places kept by divide, rounded half up. */
	private static final int DIVIDE_SCALE = 10;

	public static float add(float v1, float v2) {
		return decimal(v1).add(decimal(v2)).floatValue();
	}

	/**
	 * The first value minus all the others.
	 */
	public static float subtract(float... values) {
		BigDecimal result = decimal(values[0]);
		for (int i = 1; i < values.length; i++) {
			result = result.subtract(decimal(values[i]));
		}
		return result.floatValue();
	}

	public static float multiply(float... values) {
		BigDecimal result = BigDecimal.ONE;
		for (float value : values) {
			result = result.multiply(decimal(value));
		}
		return result.floatValue();
	}

	/**
	 * Each value must be a decimal number, e.g. "1.5" or "1.2E7".
	 */
	public static float multiply(String... values) {
		BigDecimal result = BigDecimal.ONE;
		for (String value : values) {
			result = result.multiply(new BigDecimal(value));
		}
		return result.floatValue();
	}

	/**
	 * Throws ArithmeticException when v2 is 0.
	 */
	public static float divide(float v1, float v2) {
		return decimal(v1).divide(decimal(v2), DIVIDE_SCALE, RoundingMode.HALF_UP).floatValue();
	}

	private static BigDecimal decimal(float value) {
		return new BigDecimal(String.valueOf(value));
	}
}
