/*
 * Checks CalendarUtils against fixed sample times. A locally built calendar is formatted in the
 * yyyy-MM-dd HH:mm:ss pattern, the now-based helpers are matched only by their digit layout, and
 * string-to-string reformatting is tried in its two- and three-argument forms. The second test
 * feeds an unparseable string and expects an empty string or a usable calendar, never null.
 */
package com.pelbelio.duck.rfx.utils;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CalendarUtilsTest {

	@Test
	public void timesUseTheServerPattern() {
		// Calendar months are zero-based, so APRIL formats as 04.
		Calendar time = new GregorianCalendar(2014, Calendar.APRIL, 9, 13, 5, 7);
		assertEquals("2014-04-09 13:05:07", CalendarUtils.formatDateTimeWithDate(time.getTime()));
		assertTrue(CalendarUtils.getNowDataTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(CalendarUtils.getTime().matches("\\d\\d:\\d\\d:\\d\\d"));
		// The two-argument form reads a server time.
		assertEquals("04-09 13:05", CalendarUtils.formatWithString("2014-04-09 13:05:07", "MM-dd HH:mm"));
		// Quote times and the order form's unpadded dates.
		assertEquals("2014-04-09 13:05:07", CalendarUtils.formatWithString("20140409130507",
				"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
		assertEquals("2014-04-09 00:00:00", CalendarUtils.formatWithString("2014-4-9", "yyyy-MM-dd",
				"yyyy-MM-dd HH:mm:ss"));
	}

	@Test
	public void unreadableTimesGiveNoNull() {
		assertEquals("", CalendarUtils.formatWithString("--", "MM-dd HH:mm"));
		assertNotNull(CalendarUtils.transformStringToCalendar("--", "yyyyMMddHHmm").getTime());
	}
}
