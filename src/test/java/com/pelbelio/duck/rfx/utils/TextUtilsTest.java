/*
 * Checks two TextUtils number helpers: lot-count validation of decimal strings, and fixed-decimal
 * formatting whose output must keep a dot separator under any default locale.
 */
package com.pelbelio.duck.rfx.utils;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TextUtilsTest {

	@Test
	public void lotCountsAreWholeNumbersAboveZeroEvenWrittenAsDoubles() {
		// Callers pass String.valueOf of a double.
		assertTrue(TextUtils.isPositiveInteger("3.0"));
		assertTrue(TextUtils.isPositiveInteger("12"));
		assertFalse(TextUtils.isPositiveInteger("3.4"));
		assertFalse(TextUtils.isPositiveInteger("0.0"));
		assertFalse(TextUtils.isPositiveInteger("-2.0"));
		assertFalse(TextUtils.isPositiveInteger("abc"));
	}

	@Test
	public void decimalFormatGivesExactDecimalsThatParseBackInAnyLocale() {
		Locale locale = Locale.getDefault();
		// Germany's decimal separator is a comma, so a formatter bound to the default locale would
		// print 2756,50 here.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("2756.50", TextUtils.decimalFormat(2756.5, 2));
			assertEquals("1234567.13", TextUtils.decimalFormat(1234567.125, 2));
			assertEquals("2756.35", TextUtils.decimalFormat(2756.35f, 2));
			// 2.5 rounded to no decimals gives 3, so halves round up rather than to the even
			// neighbour.
			assertEquals("3", TextUtils.decimalFormat(2.5, 0));
			assertEquals("12.35", TextUtils.decimalFormat("12.345", 2));
		} finally {
			// Restoring the saved default keeps later tests in the JVM's original locale.
			Locale.setDefault(locale);
		}
	}
}
