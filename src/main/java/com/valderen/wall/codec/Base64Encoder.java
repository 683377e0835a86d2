package com.valderen.wall.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Standard Base64 ("A-Za-z0-9+/", "=" padding): 1-3 bytes to 4 characters.
 */
public final class Base64Encoder extends BaseEncoder
{
    private static final char[] ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    protected void encodeLine(OutputStream output, byte[] bytes, int offset, int length) throws IOException
    {
        int bits = (bytes[offset] & 0xff) << 16;
        if(length > 1)
            bits |= (bytes[offset + 1] & 0xff) << 8;
        if(length > 2)
            bits |= bytes[offset + 2] & 0xff;
        output.write(ALPHABET[(bits >> 18) & 0x3f]);
        output.write(ALPHABET[(bits >> 12) & 0x3f]);
        output.write(length > 1 ? ALPHABET[(bits >> 6) & 0x3f] : '=');
        output.write(length > 2 ? ALPHABET[bits & 0x3f] : '=');
    }
}
