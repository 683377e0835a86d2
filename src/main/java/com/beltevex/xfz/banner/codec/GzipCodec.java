/*
 * Compresses and decompresses whole byte arrays in memory using the GZIP format. Both methods
 * return null or empty input unchanged, without touching any stream.
 */
package com.beltevex.xfz.banner.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 *         GZIP解压缩
 */
public final class GzipCodec {

    /**
     * @param bytes
     *            uncompressed bytes
     * @return compressed bytes, or the input itself when null or empty
     */
    public static byte[] compress(byte[] bytes) throws IOException {
        if (bytes != null && bytes.length != 0) {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bs);
            gzip.write(bytes);
            // close finishes the deflater and writes the GZIP trailer, so it must come before
            // toByteArray or the output would be incomplete.
            gzip.close();

            bytes = bs.toByteArray();
        }
        return bytes;
    }

    /**
     * @param bytes
     *            compressed bytes
     * @return uncompress bytes
     */
    public static byte[] decompress(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ByteArrayInputStream is = new ByteArrayInputStream(bytes);
        // Input that lacks a GZIP header makes this constructor throw IOException.
        GZIPInputStream gzip = new GZIPInputStream(is);
        byte[] buf = new byte[1024];
        int size;
        // read returns -1 at the end of the data, so the loop copies at most 1024 bytes per pass
        // until then.
        while ((size = gzip.read(buf)) >= 0) {
            os.write(buf, 0, size);
        }
        return os.toByteArray();
    }
}
