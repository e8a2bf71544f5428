/*
 * Standard Base64 encoder with '=' padding. A static block fills the 64-character alphabet and a
 * reverse lookup table, and every encode overload ends in the offset/length variant, which packs
 * each three input bytes into four output characters.
 */
package com.xf.utils;

/**
 * Base64 编码
 *
 */
public class Base64 {  
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final char[] ALPHABET = new char[64];
    private static final byte[] DECODE_TABLE = new byte[128];

	static {
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++) {
			ALPHABET[i] = c;
			i++;
		}
		for (char c = 'a'; c <= 'z'; c++) {
			ALPHABET[i] = c;
			i++;
		}
		for (char c = '0'; c <= '9'; c++) {
			ALPHABET[i] = c;
			i++;
		}
		ALPHABET[i] = '+';
		ALPHABET[i + 1] = '/';
		for (int j = 0; j < DECODE_TABLE.length; j++) {
			DECODE_TABLE[j] = -1;
		}
		for (int j = 0; j < 64; j++) {
			// Each alphabet character maps to its own index; every other entry stays -1.
			DECODE_TABLE[ALPHABET[j]] = (byte) j;
		}
	}
	public static String encode(String s) {
        // String.getBytes uses the platform default charset.
        return new String(encode(s.getBytes()));
    }
	public static char[] encode(byte[] data) {
        return encode(data, 0, data.length);
    }
	public static char[] encode(byte[] data, int offset, int length) {
		// outLength counts the characters that carry data: 4 bytes give 6 of the 8 slots, so slots
		// 6 and 7 become '='.
		int outLength = (length * 4 + 2) / 3;
		char[] out = new char[(length + 2) / 3 * 4];
		int ip = offset;
		int op = 0;
		int end = offset + length;
		while (ip < end) {
			int b0 = data[ip++] & 0xFF;
			// Missing trailing bytes are read as zero so the shifts below still work on a final
			// partial group.
			int b1 = ip < end ? data[ip++] & 0xFF : 0;
			int b2 = ip < end ? data[ip++] & 0xFF : 0;
			int o0 = b0 >>> 2;
			int o1 = (b0 & 0x3) << 4 | b1 >>> 4;
			int o2 = (b1 & 0xF) << 2 | b2 >>> 6;
			int o3 = b2 & 0x3F;
			out[op++] = ALPHABET[o0];
			out[op++] = ALPHABET[o1];
			out[op] = op < outLength ? ALPHABET[o2] : '=';
			op++;
			out[op] = op < outLength ? ALPHABET[o3] : '=';
			op++;
		}
		return out;
    }
}
