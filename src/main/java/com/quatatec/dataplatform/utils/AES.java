/*
 * Encrypts and decrypts text with AES, returning raw bytes, Base64 strings or hex strings. The
 * password-based pair turns the password into a 128-bit key by seeding a random generator with its
 * bytes, and decrypt repeats that derivation so it can rebuild the key encrypt used. The key-based
 * pair uses the key string's bytes directly as the AES key. The Base64, double and hex methods
 * wrap these two pairs, and every failure is printed and returned as null, which callers must
 * check.
 */
package com.quatatec.dataplatform.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AES {

	private static final String ENCODING = "UTF-8";
	private static final String KEY_ALGORITHM = "AES";
	private static final int KEY_SIZE = 128;
	private static final String CIPHER_ALGORITHM = "AES";
	/**
	 * Set once in the static block from the os.name system property; it selects how encrypt and
	 * decrypt seed the key generator.
	 */
	private static boolean IS_WINDOWS;

	static{
		String os =System.getProperty("os.name");
		if(os.toLowerCase().startsWith("win")){
			IS_WINDOWS = true;
		}else{
			IS_WINDOWS = false;
		}
	}

	// 密钥由password作为种子生成，非Windows平台需显式使用SHA1PRNG以保证结果一致
	public static byte[] encrypt(String content, String password) {
		try{
			KeyGenerator kgen = null;
			if(IS_WINDOWS){
				kgen = KeyGenerator.getInstance(KEY_ALGORITHM);
				kgen.init(KEY_SIZE, new SecureRandom(password.getBytes()));
			}else{
				kgen = KeyGenerator.getInstance(KEY_ALGORITHM);
				SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
				random.setSeed(password.getBytes());
				kgen.init(KEY_SIZE, random);
			}

			// The generated key's bytes are rewrapped as an AES key spec, and the cipher is
			// created from the bare "AES" name, so the provider's default mode and padding apply.
			SecretKey secretKey = kgen.generateKey();
			SecretKeySpec key = new SecretKeySpec(secretKey.getEncoded(), KEY_ALGORITHM);
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			// Plaintext is encoded as UTF-8 here, matching the UTF-8 decoding in decrypt.
			byte[] byteContent = content.getBytes(ENCODING);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(byteContent);
		}catch(Exception e){
			// Any exception, such as an unavailable algorithm or an invalid key, is printed, and
			// the method then returns null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Rebuilds the key from the password in the same way as encrypt, decrypts, and decodes the
	 * result as UTF-8; it returns null on any failure.
	 */
	@SuppressWarnings(value = { "restriction" })
	public static String decrypt(byte[] content, String password) {
		try {
			KeyGenerator kgen = null;
			if(IS_WINDOWS){
				kgen = KeyGenerator.getInstance(KEY_ALGORITHM);
				kgen.init(KEY_SIZE, new SecureRandom(password.getBytes()));
			}else{
				kgen = KeyGenerator.getInstance(KEY_ALGORITHM);
				SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
				random.setSeed(password.getBytes());
				kgen.init(KEY_SIZE, random);
			}

			SecretKey secretKey = kgen.generateKey();
			SecretKeySpec key = new SecretKeySpec(secretKey.getEncoded(), KEY_ALGORITHM);
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(content), ENCODING);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String encryptToBase64(String content, String password) {
		return Base64.encodeBase64String(encrypt(content, password));
	}

	public static String decryptFromBase64(String content, String password) {
		return decrypt(Base64.decodeBase64(content), password);
	}

	/**
	 * Encrypts with password first, then encrypts that Base64 text with password2, and skips the
	 * second pass if the first returned null. For example, doubleEncrypt("x","p1","p2") is undone
	 * by doubleDecrypt(result,"p1","p2"), which removes the password2 layer first.
	 */
	public static String doubleEncrypt(String content, String password, String password2) {
		String result = encryptToBase64(content, password);
		if (result != null) {
			result = encryptToBase64(result, password2);
		}
		return result;
	}

	public static String doubleDecrypt(String content, String password, String password2) {
		String result = decryptFromBase64(content, password2);
		if (result != null) {
			result = decryptFromBase64(result, password);
		}
		return result;
	}

	/**
	 * The key string's bytes in the platform charset are the raw AES key, so their length must be
	 * a valid AES key size (16, 24 or 32 bytes), or init throws and null is returned.
	 */
	public static byte[] encryptWithKey(String content, String key) {
		try{
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			SecretKeySpec securekey =  new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE,securekey);
			return cipher.doFinal(content.getBytes());
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public static String decryptWithKey(byte[] content, String key) {
		try{
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			SecretKeySpec securekey =  new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE,securekey);
			return new String(cipher.doFinal(content));
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Hex forms of the key-based pair via HexUtil; decryptFromHex passes the hex string's bytes to
	 * hex2byte.
	 */
	public static String encryptToHex(String content, String key) {
		return HexUtil.byte2hex(encryptWithKey(content, key));
	}

	public static String decryptFromHex(String content, String key) {
		return decryptWithKey(HexUtil.hex2byte(content.getBytes()), key);
	}

}
