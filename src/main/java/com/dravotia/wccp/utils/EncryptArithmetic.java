/*
 * XOR is its own inverse, so one private routine serves both directions.
 */
package com.dravotia.wccp.utils;

/**
 * 文件内容的异或加解密：第i个字节与key[i % key.length]异或，加密和解密是同一运算。
 * key为空时数据不变。
 */
public class EncryptArithmetic {

	/**
	 * 对data的前len个字节异或加密，返回新数组
	 */
	public static byte[] XOREncrypt(byte[] data, int len, byte[] key) {
		return xor(data, len, key);
	}

	/**
	 * 对data的前len个字节异或解密，返回新数组
	 */
	public static byte[] XORDecrypt(byte[] data, int len, byte[] key) {
		return xor(data, len, key);
	}

	private static byte[] xor(byte[] data, int len, byte[] key) {
		// Exactly len bytes are produced, and len must not exceed data.length. Example: with key
		// {0x0F}, byte 0x35 becomes 0x3A, and a second pass restores 0x35.
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			// The empty-key check also keeps i % key.length from dividing by zero.
			if (key.length == 0) {
				result[i] = data[i];
			} else {
				result[i] = (byte) (data[i] ^ key[i % key.length]);
			}
		}
		return result;
	}
}
