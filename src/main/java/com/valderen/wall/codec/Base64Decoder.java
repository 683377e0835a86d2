package com.valderen.wall.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Standard Base64 ("A-Za-z0-9+/", "=" padding): 4 characters to 1-3 bytes.
 */
public final class Base64Decoder extends BaseDecoder
{
    private static int value(int c) throws CodecException
    {
        if(c >= 'A' && c <= 'Z') return c - 'A';
        if(c >= 'a' && c <= 'z') return c - 'a' + 26;
        if(c >= '0' && c <= '9') return c - '0' + 52;
        if(c == '+') return 62;
        if(c == '/') return 63;
        throw new CodecException("not a Base64 character: " + (char) c);
    }

    @Override
    protected void decodeAtom(InputStream input, OutputStream output) throws IOException
    {
        int[] chars = new int[4];
        for(int i = 0; i < 4; i++)
        {
            chars[i] = readChar(input);
            if(chars[i] == -1)
            {
                if(i == 0)
                    throw new CodecEndException();
                throw new CodecException("Base64 text ends inside a group");
            }
        }
        int bits = (value(chars[0]) << 18) | (value(chars[1]) << 12);
        output.write(bits >> 16);
        if(chars[2] == '=')
            return;
        bits |= value(chars[2]) << 6;
        output.write((bits >> 8) & 0xff);
        if(chars[3] == '=')
            return;
        bits |= value(chars[3]);
        output.write(bits & 0xff);
    }
}
