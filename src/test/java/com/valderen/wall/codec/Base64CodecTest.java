package com.valderen.wall.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Random;

import org.junit.Test;

public class Base64CodecTest {
    private static byte[] decode(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Base64Decoder().decodeStream(new ByteArrayInputStream(text.getBytes("ISO-8859-1")), out);
        return out.toByteArray();
    }

    @Test
    public void encodesAndDecodesStandardBase64() throws Exception {
        Random random = new Random(6);
        for (int n = 0; n <= 130; n++) {
            byte[] data = new byte[n];
            random.nextBytes(data);
            String encoded = new Base64Encoder().encode(data);
            assertEquals(Base64.getEncoder().encodeToString(data), encoded.replace("\n", ""));
            assertArrayEquals(decode(encoded), data);
        }
    }

    @Test
    public void rejectsTextThatIsNotBase64() throws Exception {
        for (String bad : new String[] {"QUJD!", "QUJ"}) {
            try {
                decode(bad);
                fail(bad);
            } catch (CodecException expected) {
            }
        }
    }
}
