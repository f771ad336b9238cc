/*
 * Checks that AES text encryption round-trips under the right password or raw key, and that a
 * wrong password, swapped order or bad key length yields null rather than an exception.
 */
package com.quatatec.dataplatform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AESTest {

	@Test
	public void passwordRoundTripsAndWrongPasswordGivesNull() {
		String enc = AES.encryptToBase64("数据 data", "pass-1");
		assertEquals("数据 data", AES.decryptFromBase64(enc, "pass-1"));
		assertNull(AES.decryptFromBase64(enc, "pass-2"));

		String twice = AES.doubleEncrypt("数据 data", "pass-1", "pass-2");
		assertEquals("数据 data", AES.doubleDecrypt(twice, "pass-1", "pass-2"));
		// Swapping the two passwords must fail, so the two layers depend on their order.
		assertNull(AES.doubleDecrypt(twice, "pass-2", "pass-1"));
	}

	@Test
	public void rawKeyRoundTripsThroughHexAndWrongKeyLengthGivesNull() {
		String hex = AES.encryptToHex("some text", "0123456789abcdef");
		assertEquals("some text", AES.decryptFromHex(hex, "0123456789abcdef"));
		// Ten bytes is not a valid AES key length, so encryptWithKey returns null.
		assertNull(AES.encryptWithKey("some text", "0123456789"));
	}
}
