/*
 * Converts between bytes and standard Base64 text with '=' padding. encode packs each 3 bytes into
 * a 24-bit value and emits four 6-bit alphabet characters, adding a space after every 15 groups.
 * decode collects the bytes that decodeInto writes; decodeInto skips characters at or below space
 * and reads 4-character groups through decodeChar, stopping at the end of input or at padding.
 */
package com.beltevex.xfz.banner.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 *         Base64 编解密器
 */
public final class Base64Codec {

    /** Contains the Base64 values 0..63 as ASCII chars */
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps one character to its 6-bit value, e.g. 'a' gives 0 + 26 = 26 and '0' gives 52. '='
     * counts as 0 so padding adds no bits, and any character outside the alphabet throws.
     */
    private static int decodeChar(char in) {

        int out;

        if (in >= 'A' && in <= 'Z') {
            out = in - 'A';
        } else if (in >= 'a' && in <= 'z') {
            out = in - 'a' + 26;
        } else if (in >= '0' && in <= '9') {
            out = in - '0' + 26 + 26;
        } else {
            switch (in) {
            case '+':
                out = 62;
                break;
            case '/':
                out = 63;
                break;
            case '=':
                out = 0;
                break;
            default:
                throw new RuntimeException("unexpected code: " + in);
            }
        }
        return out;
    }

    /**
     * 加密：字节数组转成base64字符串
     */
    public static String encode(byte[] message) {
        int messageRead = 0;
        StringBuffer na = null;
        int len = message.length;
        int linebreak = 0;

        na = new StringBuffer(len * 3 / 2);

        while (len - messageRead > 2) {
            // Each byte is masked with 0xFF to stop sign extension; '&' binds tighter than '|', so
            // the third byte is masked too. Example: bytes 0x4D 0x61 0x6E form 0x4D616E, giving
            // indexes 19, 22, 5, 46, which is "TWFu".
            int thiswrite = (message[messageRead] & 0xFF) << 16 | (message[messageRead + 1] & 0xFF) << 8 | message[messageRead + 2]
                    & 0xFF;

            na.append(ALPHABET[(thiswrite >> 18) & 0x3F]).append(ALPHABET[(thiswrite >> 12) & 0x3F])
                    .append(ALPHABET[(thiswrite >> 6) & 0x3F]).append(ALPHABET[thiswrite & 0x3F]);
            messageRead += 3;

            // The counter is checked before it is incremented, so the space follows the 15th group
            // and then every 15 groups after that.
            if (linebreak++ >= 14) {
                linebreak = 0;
                na.append(" ");
            }
        }
        // Two bytes are left here, 16 bits, which fill three characters plus one '='. When the
        // length is a multiple of 3, neither branch runs.
        if (messageRead == len + 0 - 2) {
            // There will be 1 byte of padding at the end.
            int thiswrite = (message[messageRead] & 0xFF) << 16 | (message[messageRead + 1] & 0xFF) << 8;

            na.append(ALPHABET[(thiswrite >> 18) & 0x3F]).append(ALPHABET[(thiswrite >> 12) & 0x3F])
                    .append(ALPHABET[(thiswrite >> 6) & 0x3F]).append("=");

        } else if (messageRead == len + 0 - 1) {
            // There will be 2 bytes of padding at the end.
            int thiswrite = (message[messageRead] & 0xFF) << 16;

            na.append(ALPHABET[(thiswrite >> 18) & 0x3F]).append(ALPHABET[(thiswrite >> 12) & 0x3F]).append("==");

        }
        return na.toString();
    }

    /**
     * 解密：BASE64转成byte
     */
    private static void decodeInto(String in, OutputStream out) throws IOException {
        int inputIdx = 0;
        int len = in.length();
        while (true) {
            while (inputIdx < len) {
                if (in.charAt(inputIdx) > ' ') {
                    break;
                }
                inputIdx++;
            }
            if (inputIdx == len) {
                return;
            }

            // The four characters of a group must be adjacent, with no whitespace inside; a
            // remainder shorter than four makes charAt throw.
            char char0 = in.charAt(inputIdx);
            char char1 = in.charAt(inputIdx + 1);
            char char2 = in.charAt(inputIdx + 2);
            char char3 = in.charAt(inputIdx + 3);

            int thiswrite = (decodeChar(char0) << 18) + (decodeChar(char1) << 12) + (decodeChar(char2) << 6) + decodeChar(char3);
            out.write(((thiswrite >> 16) & 0xFF));

            // A '=' in the third position means the group held one byte, so decoding ends here and
            // any text after it is ignored.
            if (in.charAt(inputIdx + 2) == '=') {
                return;
            }

            out.write(((thiswrite >> 8) & 0xFF));

            if (in.charAt(inputIdx + 3) == '=') {
                return;
            }
            out.write((thiswrite & 0xFF));

            inputIdx += 4;
        }
    }

    /**
     * 解密：BASE64转成byte
     */
    public static byte[] decode(String in) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeInto(in, bos);
        } catch (IOException e) {
            // The IOException is rethrown as an unchecked exception, so callers of decode need no
            // throws clause.
            throw new RuntimeException();
        }
        byte[] out = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return out;
    }
}
