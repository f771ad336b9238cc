/*
 * Collects static helpers for issuing and checking a time-stamped token for inner calls, and for
 * validating ID-number, date and mobile-number strings. genInnerAuthTok appends the current
 * millisecond clock to a fixed prefix and encrypts the result to Base64 through AES.
 * checkInnerAuthTok decrypts the token, requires the prefix at position 0, and accepts the token
 * when its timestamp lies within the limit of the current time. Both ends must use the same key.
 */
package com.quatatec.dataplatform.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Here are some commonly used functionalities 
 * 
 *
 */
public class ToolBox {
	/**
	 * Prefix placed before the timestamp; a decrypted token must start with it.
	 */
	private static final String INNER_AUTHTOK_KEY1 = "EL#KD!GN_";
	private static final String INNER_AUTHTOK_KEY2 = "<INNER_AUTHTOK_KEY>";

	public static String genInnerAuthTok() {
		return genInnerAuthTok(INNER_AUTHTOK_KEY2);
	}

	public static String genInnerAuthTok(String encryptKey) {
		String source = INNER_AUTHTOK_KEY1 + System.currentTimeMillis();
		return AES.encryptToBase64(source, encryptKey);
	}

	public static boolean checkInnerAuthTok(String tok) {
		return checkInnerAuthTok(tok, INNER_AUTHTOK_KEY2, 5);
	}

	public static boolean checkInnerAuthTok(String tok, String decryptKey) {
		return checkInnerAuthTok(tok, decryptKey, 5);
	}

	/**
	 * ltimelimit is in minutes, so 5 gives 5*60*1000 = 300000 ms. The difference is taken as an
	 * absolute value, so a timestamp ahead of the local clock is accepted within the same window.
	 * Any decrypt exception, or an empty result, returns false.
	 */
	public static boolean checkInnerAuthTok(String tok, String decryptKey, long ltimelimit) {
		String decode = null;
		try {
			decode = AES.decryptFromBase64(tok, decryptKey);
		} catch (Exception e) {
			return false;
		}
		if ((decode == null) || (decode.length() == 0)) {
			return false;
		}
		if (decode.indexOf(INNER_AUTHTOK_KEY1) != 0) {
			return false;
		}
		long clientTimestamp = Long.parseLong(decode.substring(INNER_AUTHTOK_KEY1.length()));
		long curTimestamp = System.currentTimeMillis();
		long diff = 0;
		if (curTimestamp >= clientTimestamp) {
			diff = curTimestamp - clientTimestamp;
		} else {
			diff = clientTimestamp - curTimestamp;
		}
		long limitMillis = ltimelimit * 60 * 1000;
		if (diff <= limitMillis) {
			return true;
		}
		return false;
	}

	/**
	 * Validate the id,type string
	 * 
	 * @param Idnum
	 *            id string
	 * @return
	 */
	public static boolean checkIDNumFormat(String Idnum) {
		// Matches exactly 17 digits followed by one digit, X or x. Only the shape is checked.
		Pattern p = Pattern.compile("^\\d{17}([0-9]|X|x)$");//18位大陆身份证号
		Matcher matcher = p.matcher(Idnum);
		return matcher.matches();
	}

	public static boolean checkDateFormat(String dateStr, String format) {
		DateFormat formatter = new SimpleDateFormat(format);
		try {
			Date date = formatter.parse(dateStr);
			// Round-trip check: the lenient parser accepts text such as month 13 and rolls it
			// over, so comparing the reformatted string rejects it. Characters left after the
			// parsed date fail the comparison the same way.
			return dateStr.equals(formatter.format(date));
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean checkMobileNum(String mobileNum) {
		// Accepts 11 digits whose first two are 13, 14, 15, 17 or 18. Numbers starting with 16 or
		// 19 fail.
		Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobileNum);
		return m.matches();
	}

	public static String getTableYYYYMM() {
		Date dt = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy_MM");
		return format.format(dt);
	}

	/**
	 * Returns false at the first invalid number, and an empty list returns true.
	 */
	public static boolean checkMobileNums(List<String> mobileNums) {
		Iterator<String> iterator = mobileNums.iterator();
		while (iterator.hasNext()) {
			if (!ToolBox.checkMobileNum(iterator.next())) {
				return false;
			}
		}
		return true;
	}
	
}
