/*
 * Converts between big-endian byte arrays and short or int values for network messages. The read
 * methods take a start offset into an existing array, while the write methods return new arrays.
 * So intToByteArr followed by byteArrToInt at offset 0 gives back the original value.
 */
package com.dravotia.wccp.utils;

import java.util.Arrays;

/**
 * 此类根据网络协议提供将byte[] 和 基本类型互相转换功能
 * */
public class ByteNetUtils {

	private ByteNetUtils() {
		
	}
	
	/**
	 * 将2个字节(byte), 转换为short(short).
	 * 
	 * @param byteArr 
	 * @return short
	 */
	public static short byteArrToShort(byte[] byteArr, int begin) {
		// Masking with 0xFF stops sign extension, so byte 0x80 becomes 128 rather than -128 before
		// the shift.
		int b1 = byteArr[begin] & 0xFF;
		int b2 = byteArr[begin+1] & 0xFF;
		int s1 = b1 << 8;
		short result = (short) (s1 | b2);
		return result;
	}
	
	/**
	 * Reads four bytes from begin, most significant first; {0,0,1,2} gives 258. begin+3 must lie
	 * inside the array.
	 */
	public static int byteArrToInt(byte[] byteArr, int begin) {
		int b1 = byteArr[begin] & 0xFF;
		int b2 = byteArr[begin+1] & 0xFF;
		int b3 = byteArr[begin+2] & 0xFF;
		int b4 = byteArr[begin+3] & 0xFF;
		int result = b1 << 24 | b2 << 16 | b3 << 8 | b4;
		return result;
	}
	
	/**
	 * The unsigned shift and the byte cast keep 8 bits from each half: 32767 gives {127, -1}.
	 */
	public static byte[] shortToByteArr(short s) {
		byte[] re = new byte[2];
		re[0] = (byte) (s >>> 8);
		re[1] = (byte) s;
		return re;
	}
	
	public static byte[] intToByteArr(int i) {
		byte[] re = new byte[4];
		re[0] = (byte) (i >>> 24);
		re[1] = (byte) (i >>> 16);
		re[2] = (byte) (i >>> 8);
		re[3] = (byte) i;
		return re;
	}
	
	public static void main(String[] args) {
		byte[] arr = shortToByteArr((short) 32767);
		System.out.println(Arrays.toString(arr));
		int s = byteArrToShort(arr, 0);
		System.out.println(s);
	}
}
