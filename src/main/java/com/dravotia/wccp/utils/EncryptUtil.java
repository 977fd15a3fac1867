/*
 * Provides AES encryption with a single key built at class load. A SHA1PRNG seeded from the
 * simpleKey bytes drives a 128-bit KeyGenerator. From that key, one Cipher is set up for
 * encrypting and one for decrypting, both using ECB with PKCS5 padding. Every public method goes
 * through those two shared Cipher objects. A failure inside doFinal is logged and comes back as a
 * null result.
 */
package com.dravotia.wccp.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 此类负责提供加密和解密数据的功能
 * <p>
 * 目前提供对称加密算法
 * */

public class EncryptUtil {

	private static final String  TAG = "EncryptUtil";
	
	private static  String simpleKey = "YOUR_AES_KEY_SEED";
	
	private static Cipher aesEncryptCipher = null;
	private static Cipher aesDecryptCipher = null;
	
	static {
		// Runs once when the class loads. An exception here is rethrown as IllegalStateException,
		// so the class fails to initialise.
		init();
	}
	
	private static void init() {
		try {
			byte[] arr = simpleKey.getBytes();
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			sr.setSeed(arr);
			kgen.init(128, sr);
			SecretKey secretKey = kgen.generateKey();
			byte[] enCodeFormat = secretKey.getEncoded();
			SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
		    aesEncryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		    aesEncryptCipher.init(Cipher.ENCRYPT_MODE, key);
		    aesDecryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		    aesDecryptCipher.init(Cipher.DECRYPT_MODE, key);
		} catch (Exception e) {
			android.util.Log.e(TAG, e.getMessage());
			throw new IllegalStateException(e);
		}
		
	}
	
	private EncryptUtil() {
		
	}
	
	/**推荐使用的加密方法*/
	public static byte[] defaultEncrypt(String str) {
		return encryptByAES(str);
	}
	
	public static String defaultDecrypt(byte[] arr) {
		byte[] plain = decryptByAES(arr);
		// A failed decrypt returns null instead of a string. new String uses the platform default
		// charset, the same one getBytes uses in encryptByAES(String).
		return plain == null ? null : new String(plain);
	}
	
	public static byte[] encryptByAES(byte[] plainData) {
		byte[] ret = null;
		try {
		    // doFinal resets the cipher to its initialised state, so the same instance serves the
		    // next call.
		    ret = aesEncryptCipher.doFinal(plainData);
		} catch (Exception e) {
			android.util.Log.e(TAG, e.getMessage());
		}
		return ret;
	}
	
	public static byte[] encryptByAES(String str) {
		return  encryptByAES(str.getBytes());
	}
	
	public static byte[] decryptByAES(byte[] arr) {
		byte[] temp = null;
		try {
			temp = aesDecryptCipher.doFinal(arr);
		} catch (Exception e) {
			android.util.Log.e(TAG, e.getMessage());
		}
		return temp;
	}
}
