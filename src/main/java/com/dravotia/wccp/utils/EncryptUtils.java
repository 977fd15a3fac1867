/*
 * Performs RSA with PKCS#1 padding, using keys stored as serialized Java objects in the app's
 * assets. encryptByPublicKey encrypts the UTF-8 bytes of a string in a single block and returns
 * Base64 text. decryptByRsaKey Base64-decodes its input, decrypts it in blocks of
 * RSA_MAX_DECRYPT_LEN bytes and joins the results as UTF-8 text. Both methods return null on
 * failure instead of throwing.
 */
package com.dravotia.wccp.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.Key;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * 此类负责提供加密和解密数据的功能
 * <p>
 * 目前提供RSA加密算法
 * */

public class EncryptUtils {

	private static String TAG = "EncryptUtil";
	private static String RSA_ALGORITHM = "RSA/None/PKCS1Padding";
	/**
	 * Ciphertext chunk size for decryption. A 300-byte input is split into chunks of 128, 128 and
	 * 44 bytes.
	 */
	private static int RSA_MAX_DECRYPT_LEN = 128;
	
	public static String encryptByPublicKey(Context context, String str) {
		
		String re = null;
		ObjectInputStream inPublic = null;
		try {
			InputStream in = context.getAssets().open("tdas_public.key");
			inPublic = new ObjectInputStream(in);
			RSAPublicKey publicKey = (RSAPublicKey) inPublic.readObject();
			Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// A single doFinal call means the whole UTF-8 input must fit in one RSA block. Longer
			// strings throw inside the try, and the method returns null.
			byte[] result = cipher.doFinal(str.getBytes("UTF-8"));
			re = Base64.encode(result);
		}catch(Exception e) {
		}finally {
			if (inPublic != null) {
				try {
					inPublic.close();
				}catch(Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		
		return re;
		
	}
	
	public static String decryptByRsaKey(Context context, String str) {
		Log.i(TAG, str);
		String re = null;
		ObjectInputStream inPrivate = null;
		ByteArrayOutputStream bos = null;
		try {
			// Null or empty input skips all work and returns null.
			if (!Utils.isNullOrEmpty(str)) {
				InputStream in = context.getAssets().open(
						"wccpproxy_public.key");
				inPrivate = new ObjectInputStream(in);
				Key privateKey = (Key) inPrivate.readObject();
				Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
				cipher.init(Cipher.DECRYPT_MODE, privateKey);
				byte[] dataBytes = Base64.decode(str);
				bos = new ByteArrayOutputStream();
				int inputLen = dataBytes.length;
				int offSet = 0;
				byte[] cache;

				// 按分块长度逐段解密
				while (inputLen - offSet > 0) {
					cache = Arrays.copyOfRange(dataBytes, offSet,
							Math.min(offSet + RSA_MAX_DECRYPT_LEN, inputLen));
					byte[] recover = cipher.doFinal(cache);
					bos.write(recover);
					// Advancing by cache.length rather than the constant keeps the loop correct
					// when the last chunk is shorter.
					offSet += cache.length;
				}
				re = new String(bos.toByteArray(), "UTF-8");
				Log.i(TAG, re);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage().toString());
		} finally {
			if (inPrivate != null) {
				try {
					inPrivate.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return re;

	}
	
	
}
