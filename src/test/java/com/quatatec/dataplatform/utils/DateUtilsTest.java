/*
 * Tests day and month differences between dates or formatted strings, adding natural days, and the
 * negative codes returned for blank or unparseable strings.
 */
package com.quatatec.dataplatform.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

	private static Date day(String s) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(s);
	}

	@Test
	public void countsDaysAndMonths() throws Exception {
		// 2024 is a leap year: from Feb 27 the days Feb 28, Feb 29 and Mar 1 give 3.
		assertEquals(3, DateUtils.getIntervalDays(day("2024-02-27"), day("2024-03-01")));
		assertEquals(-3, DateUtils.getIntervalDays("20240301", "20240227", "yyyyMMdd"));
		assertEquals("2024-03-01", DateUtils.getFormatDateString(DateUtils.natureDayOperation(day("2024-02-28"), 2), "yyyy-MM-dd"));
		// Only calendar months count: 2023-11 to 2024-02 is 3, whatever the day of the month.
		assertEquals(3, DateUtils.getMonthSpace(day("2023-11-30"), day("2024-02-01")));
		assertEquals(-1, DateUtils.getMonthSpace("2024-01", "2023-12", "yyyy-MM"));
	}

	@Test
	public void blankOrMalformedStringsGiveCodes() {
		// -2 marks blank input and -3 a string that does not match the pattern exactly, so
		// 2024-1-1 fails too.
		assertEquals(-2, DateUtils.getIntervalDays(" ", "2024-01-01", "yyyy-MM-dd"));
		assertEquals(-3, DateUtils.getIntervalDays("2024-1-1", "2024-01-01", "yyyy-MM-dd"));
		assertEquals(-3, DateUtils.getIntervalDays("2024/01/01", "2024-01-01", "yyyy-MM-dd"));
	}
}
