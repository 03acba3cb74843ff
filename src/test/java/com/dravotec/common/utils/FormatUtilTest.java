/*
 * Sets the default locale to US around each test, so grouping and decimal marks are fixed. It then
 * checks formatAmount's scaling and its fallback for bad strings, formatRealAmount's two-decimal
 * rounding, and formatDate with its default and a custom pattern.
 */
package com.dravotec.common.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * FormatUtil as the withdraw and record screens use it.
 */
public class FormatUtilTest {

	private Locale savedLocale;

	@Before
	public void setUp() {
		savedLocale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@After
	public void tearDown() {
		Locale.setDefault(savedLocale);
	}

	@Test
	public void tokenAmounts() {
		// balance x 10000, fraction dropped, grouped by thousands
		assertEquals("15,000", FormatUtil.formatAmount(1.5d));
		assertEquals("0", FormatUtil.formatAmount(0d));
		// 1.23456 times 10000 is 12345.6; the fraction is dropped rather than rounded, giving
		// 12,345.
		assertEquals("12,345", FormatUtil.formatAmount("1.23456"));
		assertEquals("3,000", FormatUtil.formatAmount("0.3"));
		// Empty, null and unparsable strings all fall back to 0.00, unlike a zero double, which
		// gives plain 0.
		assertEquals("0.00", FormatUtil.formatAmount(""));
		assertEquals("0.00", FormatUtil.formatAmount((String) null));
		assertEquals("0.00", FormatUtil.formatAmount("n/a"));
	}

	@Test
	public void rupeeAmountsAndDates() {
		// two decimals, half up
		assertEquals("100.00", FormatUtil.formatRealAmount("" + 100.0d));
		// 12.345 has its third decimal at exactly 5, so it rounds up to 12.35.
		assertEquals("12.35", FormatUtil.formatRealAmount("12.345"));
		assertEquals("0.50", FormatUtil.formatRealAmount("0.5"));

		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2021, Calendar.MARCH, 7, 9, 4, 5);
		Date d = c.getTime();
		// The default output includes the seconds, as 09:04:05 shows.
		assertEquals("2021-03-07 09:04:05", FormatUtil.formatDate(d));
		assertEquals("09:04", FormatUtil.formatDate(d, "HH:mm"));
	}
}
