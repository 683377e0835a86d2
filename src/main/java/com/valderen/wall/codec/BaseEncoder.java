/*
 * Turns a byte array into text by passing it to a subclass's encodeLine in groups of at most three
 * bytes, with a line break after each full 57-byte block. encode wraps the array in in-memory
 * streams and reads the result back as ISO-8859-1.
 */
package com.valderen.wall.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BaseEncoder
{

    /**
     * Rebuilt on each encodeStream call around the current output, so one instance must not run
     * two encodes at once.
     */
    private PrintStream printstream;

  

    protected abstract void encodeLine(OutputStream output, byte[] bytes, int offset, int length) throws IOException;


    /**
     * Returns how many bytes it filled before end of stream, so a count below the buffer size
     * means the input ended.
     */
    private static int readBlock(InputStream input, byte[] bytes)
        throws IOException
    {
        int i;
        for(i = 0; i < bytes.length; i++)
        {
            int j = input.read();
            if(j == -1)
                return i;
            bytes[i] = (byte)j;
        }

        return bytes.length;
    }

    // Encodes in lines of 57 input bytes, 3 bytes at a time
    private void encodeStream(InputStream input, OutputStream output)
        throws IOException
    {
        byte buffer[] = new byte[57];
        printstream = new PrintStream(output);
        do
        {
            // With 58 input bytes, the first block gives 19 calls of 3 bytes and a line break, the
            // second gives one call of length 1 and stops since 1 < 57; exactly 57 bytes ends with
            // a trailing break, and empty input gives nothing.
            int i = readBlock(input, buffer);
            if(i == 0)
                break;
            
            for(int j = 0; j < i; j += 3)
                if(j + 3 <= i)
                    encodeLine(output, buffer, j, 3);						
                else
                    encodeLine(output, buffer, j, i - j);

            if(i < 57)
                break;
            printstream.println();
        } 
        while(true);
        
    }

    public final String encode(byte[] bytes)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayInputStream input = new ByteArrayInputStream(bytes);
        try{
        	encodeStream(input, output);
            return output.toString("8859_1");
        }catch(Exception exception){
            // Any failure, including an unknown charset name, surfaces as an Error instead of a
            // checked exception.
            throw new Error("CharacterEncoder.encode internal error");
        }        
    }
}
