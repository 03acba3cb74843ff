/*
 * Pins the default time zone to Asia/Kolkata for each test and restores the previous zone
 * afterwards. It then checks how DateUtil formats one fixed instant with several patterns, and how
 * it parses a date string, including inputs that give null.
 */
package com.dravotec.common.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * DateUtil as the record, invite-share and check-in screens use it.
 */
public class DateUtilTest {

	private TimeZone savedZone;

	@Before
	public void setUp() {
		savedZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(savedZone);
	}

	/**
	 * Builds a local instant with seconds fixed at 5 and milliseconds at 0; m is 1-based and is
	 * shifted to Calendar's 0-based months.
	 */
	private static long at(int y, int m, int d, int h, int min) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, d, h, min, 5);
		return c.getTimeInMillis();
	}

	@Test
	public void formatsRecordTimes() {
		long t = at(2021, 3, 7, 9, 4);
		assertEquals("09:04", DateUtil.time2String(t, "HH:mm"));       // FragItemDetail
		assertEquals("2021-03-07", DateUtil.time2String(t, "yyyy-MM-dd")); // FragShare_DM paging cursor
		assertEquals("07/03", DateUtil.time2String(t, "dd/MM"));
		assertEquals("07/03/2021", DateUtil.time2DMY(t));
		// Zero gives an empty string rather than a 1970 date.
		assertEquals("", DateUtil.time2DMY(0));
		assertEquals("20210307", DateUtil.long2yyyyMMdd(t));            // check-in DATE_REG
		assertEquals("2021-03-07 09:04", DateUtil.unixtime2time(t));
	}

	@Test
	public void parsesDates() {
		// Parsing yields midnight, while at adds 5 s, so 5000 ms is subtracted: 00:00:05 minus 5 s
		// is 00:00:00.
		assertEquals(at(2021, 3, 7, 0, 0) - 5000, DateUtil.getDate("2021-03-07", "yyyy-MM-dd").getTime());
		assertEquals(null, DateUtil.getDate(" ", "yyyy-MM-dd"));
		assertEquals(null, DateUtil.getDate("07.03", "yyyy-MM-dd"));
	}
}
