package com.valderen.wall.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding counterpart of BaseEncoder: reads the text one atom at a time until the input ends.
 * A subclass decodes one atom; it throws CodecEndException when no input is left and
 * CodecException when the text is not in its format.
 */
public abstract class BaseDecoder
{
    protected abstract void decodeAtom(InputStream input, OutputStream output) throws IOException;

    /** next character of the text, line breaks skipped; -1 at the end */
    protected static int readChar(InputStream input) throws IOException
    {
        int c;
        do
        {
            c = input.read();
        }
        while(c == '\n' || c == '\r');
        return c;
    }

    public void decodeStream(InputStream input, OutputStream output) throws IOException
    {
        try
        {
            while(true)
                decodeAtom(input, output);
        }
        catch(CodecEndException end)
        {
            output.flush();
        }
    }
}
