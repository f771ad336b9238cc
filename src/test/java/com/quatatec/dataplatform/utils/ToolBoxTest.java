/*
 * Checks internal auth tokens, which verify only with the key that made them and only within a
 * time window. Also checks ID-number, mobile-number and date formats and the current-month table
 * suffix.
 */
package com.quatatec.dataplatform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ToolBoxTest {

	@Test
	public void tokensPassWithTheirKeyInTime() throws Exception {
		String tok = ToolBox.genInnerAuthTok("tok-key");
		assertTrue(ToolBox.checkInnerAuthTok(tok, "tok-key"));
		assertFalse(ToolBox.checkInnerAuthTok(tok, "other-key"));
		// The generator without a key pairs with the one-argument check.
		assertTrue(ToolBox.checkInnerAuthTok(ToolBox.genInnerAuthTok()));

		Thread.sleep(20);
		// After a 20 ms sleep a window of 0 rejects the token, so its age is compared with the
		// third argument.
		assertFalse(ToolBox.checkInnerAuthTok(tok, "tok-key", 0));
	}

	@Test
	public void checksInputFormats() {
		// Eighteen characters ending in X pass, while sixteen digits fail.
		assertTrue(ToolBox.checkIDNumFormat("11010519491231002X"));
		assertFalse(ToolBox.checkIDNumFormat("1101051949123100"));
		assertTrue(ToolBox.checkMobileNum("13812345678"));
		assertFalse(ToolBox.checkMobileNum("12812345678"));
		assertTrue(ToolBox.checkMobileNums(Arrays.asList("13812345678", "18912345678")));
		assertFalse(ToolBox.checkMobileNums(Arrays.asList("13812345678", "1381234567")));
		assertTrue(ToolBox.checkDateFormat("2024-02-29", "yyyy-MM-dd"));
		// 2023 is not a leap year, so February 29 is rejected rather than rolled over.
		assertFalse(ToolBox.checkDateFormat("2023-02-29", "yyyy-MM-dd"));
	}

	@Test
	public void namesCurrentMonthTable() {
		// The expected value also comes from the clock, so the test can fail if the month turns
		// between the two calls.
		assertEquals(new SimpleDateFormat("yyyy_MM").format(new Date()), ToolBox.getTableYYYYMM());
	}
}
