/*
 * A final IOException subtype whose only constructor takes the message text.
 */
package com.valderen.wall.codec;

import java.io.IOException;

public final class CodecException extends IOException
{

    public CodecException(String s)
    {
        super(s);
    }

}
