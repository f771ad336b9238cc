/*
 * Converts between byte arrays and hexadecimal text through Commons Codec; null input to byte2hex
 * gives null.
 */
package com.quatatec.dataplatform.utils;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class HexUtil {

	public static String byte2hex(byte[] b) {
		return b == null ? null : Hex.encodeHexString(b);
	}

	// b为十六进制文本的ASCII字节
	public static byte[] hex2byte(byte[] b) {
		try {
			// Odd-length or non-hex text raises DecoderException, which is rethrown unchecked.
			return Hex.decodeHex(new String(b));
		} catch (DecoderException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
