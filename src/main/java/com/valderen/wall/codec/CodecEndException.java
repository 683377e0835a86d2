/*
 * A final IOException subtype that carries no message.
 */
package com.valderen.wall.codec;

import java.io.IOException;

public final class CodecEndException extends IOException
{

    public CodecEndException()
    {
    }
}
