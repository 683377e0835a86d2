package com.solretix.android.offers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 encoder and decoder.
 */
public class Base642 {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/" //$NON-NLS-1$
			.toCharArray();

	/**
	 * Maps a Base64 character to its 6-bit value.
	 * 
	 * @param ch
	 *            The encoded character
	 * 
	 * @return The value, 0 for padding, or -1 for an unexpected character
	 */
	private static int decodeChar(char ch) {
		int rc = -1;
		if (ch >= 'A' && ch <= 'Z') {
			rc = ch - 'A';
		} else if (ch >= 'a' && ch <= 'z') {
			rc = ch - 'a' + 26;
		} else if (ch >= '0' && ch <= '9') {
			rc = ch - '0' + 26 + 26;
		} else {
			switch (ch) {
			case '+':
				rc = 62;
				break;
			case '/':
				rc = 63;
				break;
			case '=':
				rc = 0;
				break;
			default:
				System.out.println("unexpected code:"); //$NON-NLS-1$
			}
		}

		return rc;
	}

	/**
	 * BASE 64 encode the given byte array, inserting a space after every
	 * 15 groups of four characters.
	 * 
	 * @param bytes
	 *            The byte array to encode
	 * 
	 * @return The encoded string
	 */
	public static String encode(byte[] bytes) {
		int ix = 0;
		int lineLength = 0;

		int size = bytes.length;

		StringBuffer output = new StringBuffer(bytes.length * 3 / 2);

		for (ix = 0; ix <= size - 3; ix += 3) {
			int i = ((bytes[ix] & 0xFF) << 16) | ((bytes[ix + 1] & 0xFF) << 8)
					| (bytes[ix + 2] & 0xFF);

			output.append(ALPHABET[(i >> 18) & 0x3F]);
			output.append(ALPHABET[(i >> 12) & 0x3F]);
			output.append(ALPHABET[(i >> 6) & 0x3F]);
			output.append(ALPHABET[i & 0x3F]);

			if (lineLength >= 14) {
				output.append(" "); //$NON-NLS-1$
				lineLength = 0;
			} else {
				lineLength++;
			}
		}

		if (ix == size - 2) {
			int i = ((bytes[ix] & 0xFF) << 16) | ((bytes[ix + 1] & 0xFF) << 8);
			output.append(ALPHABET[(i >> 18) & 0x3F]);
			output.append(ALPHABET[(i >> 12) & 0x3F]);
			output.append(ALPHABET[(i >> 6) & 0x3F]);
			output.append("="); //$NON-NLS-1$
		} else if (ix == size - 1) {
			int i = ((bytes[ix] & 0xFF) << 16);
			output.append(ALPHABET[(i >> 18) & 0x3F]);
			output.append(ALPHABET[(i >> 12) & 0x3F]);
			output.append("=="); //$NON-NLS-1$
		}

		return output.toString();
	}

	/**
	 * Decode the given text.
	 * 
	 * @param str
	 *            The text to decode
	 * @param output
	 *            The stream to write the output to
	 * 
	 * @throws IOException
	 *             when i/o errors occur
	 */
	private static void decodeStream(String str, OutputStream output)
			throws IOException {
		int idx = 0;
		int length = str.length();

		while (true) {
			while (idx < length && str.charAt(idx) <= ' ')
				idx++;
			if (idx == length)
				break;

			int i = decodeChar(str.charAt(idx)) << 18;

			i += decodeChar(str.charAt(idx + 1)) << 12;
			i += decodeChar(str.charAt(idx + 2)) << 6;
			i += decodeChar(str.charAt(idx + 3));

			output.write((i >> 16) & 255);
			if (str.charAt(idx + 2) == '=')
				break;
			output.write((i >> 8) & 255);
			if (str.charAt(idx + 3) == '=')
				break;
			output.write(i & 255);

			idx += 4;
		}
	}

	/**
	 * Decode the given text.
	 * 
	 * @param str
	 *            The text to decode
	 * @return The decoded bytes
	 */
	public static byte[] decode(final String str) {
		byte[] data = null;

		ByteArrayOutputStream result = new ByteArrayOutputStream();
		try {
			decodeStream(str, result);
		} catch (IOException e) {
			// do nothing, can't happen for ByteArrayOutputStream
		}
		data = result.toByteArray();

		try {
			result.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString()); //$NON-NLS-1$
		}

		return data;
	}
}
