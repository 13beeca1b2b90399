/*
 * Converts hex text, two ASCII characters per byte, into raw bytes.
 */
package com.privetia.history.common;

/**
 * 十六进制文本与字节的转换
 */
public class CryptHelper {

	/**
	 * 把十六进制文本（每两个字符一个字节）转成 outLen 个字节
	 */
	public static byte[] DSP_2_HEX(byte[] hexAscii, int outLen) {
		byte[] out = new byte[outLen];
		for (int i = 0; i < outLen; i++) {
			// Byte i comes from characters 2i and 2i+1, so the input needs at least 2*outLen
			// characters. E.g. "4F" gives 4<<4 | 15 = 0x4F.
			int high = Character.digit(hexAscii[2 * i], 16);
			int low = Character.digit(hexAscii[2 * i + 1], 16);
			out[i] = (byte) ((high << 4) | low);
		}
		return out;
	}
}
