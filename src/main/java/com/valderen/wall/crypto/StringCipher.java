/*
 * Encrypts text byte by byte: each UTF-8 byte is XORed with a padding value, its two 4-bit halves
 * are replaced through a 16-entry table, and the padding is appended as a final byte before the
 * whole is Base64-encoded with three characters swapped. decryptText reverses these steps, reading
 * the padding from the last byte. The encoder and decoder are shared static instances, used only
 * inside synchronized blocks.
 */
package com.valderen.wall.crypto;

import com.valderen.wall.codec.Base64Decoder;
import com.valderen.wall.codec.Base64Encoder;
import com.valderen.wall.codec.BaseDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class StringCipher {

	private static Base64Encoder base64Encoder;
	private static Base64Decoder base64Decoder;

	static {
		base64Encoder = new Base64Encoder();
		base64Decoder = new Base64Decoder();
	}

	// The padding value is stored as the last character of the encrypted data
	public static String encryptText(int addValue, String encText, int[] sBox,
			boolean isUrlSafe) throws UnsupportedEncodingException {
		byte[] utf8Bytes = encText.getBytes("utf-8");

		char[] utf8Chars = bytesToChars(utf8Bytes);

		char[] addValueChars = new char[utf8Chars.length + 1];

		// Leaves 0 to 255 unchanged, so the 10 to 249 from RequestSigner pass through as they are.
		addValue %= 256;
		// Only the low 8 bits survive, since charsToBytes later keeps just those.
		addValueChars[utf8Chars.length] = (char) ((byte) addValue);

		int sBoxPos1, sBoxPos2, sBoxPosC;
		for (int i = 0; i < utf8Chars.length; ++i) {
			// For byte 0x41 and padding 10, 0x41 ^ 0x0A = 0x4B, so the high half 4 and low half 11
			// are looked up and the output is (sBox[4] << 4) + sBox[11].
			sBoxPosC = (utf8Chars[i] ^ addValue) & 0xFF;
			sBoxPos1 = sBoxPosC % 16;
			sBoxPos2 = sBoxPosC / 16;
			addValueChars[i] = (char) ((sBox[sBoxPos2] << 4) + sBox[sBoxPos1]);
		}
		// The output has one more byte than the input: the padding at the end.
		return toUrlSafeBase64(charsToBytes(addValueChars), true);
	}

	public static String decryptText(String encText, int[] sBox,
			boolean isUrlSafe) throws IOException {
		char[] encChars = bytesToChars(fromUrlSafeBase64(encText, true));
		// Empty input decodes to "" rather than reading a padding byte that is not there.
		if (encChars.length > 0) {
			char[] utf8Chars = new char[encChars.length - 1];
			int addValue = (int) encChars[utf8Chars.length];
			if (addValue < 0)
				addValue += 256;

			int sBoxPos1, sBoxPos2;
			for (int i = 0; i < utf8Chars.length; ++i) {
				// Here the table is applied before the XOR, the reverse of encryptText's order, so
				// the table passed must undo the one used to encrypt.
				sBoxPos1 = encChars[i] % 16;
				sBoxPos2 = encChars[i] / 16;
				utf8Chars[i] = (char) (((addValue ^ ((sBox[sBoxPos2] << 4) + sBox[sBoxPos1])) & 0xFF));
			}
			return new String(charsToBytes(utf8Chars), "utf-8");
		} else
			return "";
	}

	private static String toUrlSafeBase64(byte[] bytes, boolean isUrlSafe) {
		String base64Str;
		// Locked because BaseEncoder keeps per-call state in a field of this shared instance.
		synchronized (base64Encoder) {
			base64Str = base64Encoder.encode(bytes);
		}
		// Swaps +, / and = for *, - and ., and removes every newline the encoder wrote between
		// lines.
		if (isUrlSafe)
			return base64Str.replace('+', '*').replace('/', '-')
					.replace('=', '.').replace("\n", "");
		else
			return base64Str;
	}

	private static byte[] fromUrlSafeBase64(String base64Str, boolean isUrlSafe)
			throws IOException {
		// Reverses the three swaps; removed newlines are not restored.
		if (isUrlSafe)
			base64Str = base64Str.replace('.', '=').replace('*', '+')
					.replace('-', '/');

		byte[] result;
		synchronized (base64Decoder) {
			BaseDecoder decoder = base64Decoder;
			byte[] toProcess = new byte[base64Str.length()];
			// This String.getBytes form keeps only the low 8 bits of each char, which covers
			// Base64 text.
			base64Str.getBytes(0, base64Str.length(), toProcess, 0);
			ByteArrayInputStream input = new ByteArrayInputStream(toProcess);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			decoder.decodeStream(input, output);
			result = output.toByteArray();
		}
		return result;
	}

	/**
	 * Keeps the low 8 bits of each char, so 0xFFC8 becomes the byte 0xC8.
	 */
	private static byte[] charsToBytes(char[] bytes) {
		byte[] result = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			result[i] = (byte) bytes[i];
		return result;
	}

	/**
	 * Maps signed bytes to 0 to 255, so -56 becomes 200, which keeps the nibble arithmetic
	 * non-negative.
	 */
	private static char[] bytesToChars(byte[] bytes) {
		char[] result = new char[bytes.length];
		int toconvert;
		for (int i = 0; i < bytes.length; i++)
			if ((toconvert = (int) bytes[i]) < 0)
				result[i] = (char) (toconvert + 256);
			else
				result[i] = (char) toconvert;
		return result;
	}
}
