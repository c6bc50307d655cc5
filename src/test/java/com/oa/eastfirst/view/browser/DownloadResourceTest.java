/*
 * Checks that a data: URL becomes a MIME type and a byte array, both when its payload is base64
 * and when it is percent-encoded text.
 */
package com.oa.eastfirst.view.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;

/** A long-pressed image given as a data: URL is saved from the bytes the URL holds. */
public class DownloadResourceTest extends AppTestCase {
    @Test
    public void decodesBase64AndUrlEncodedData() {
        DownloadResource png = new DownloadResource("data:image/png;base64,iVBORw0KGgo=");
        assertEquals("image/png", png.getMimeType());
        // The expected bytes are the eight-byte PNG file signature, which the base64 payload must
        // decode to exactly.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, png.getData());

        // With nothing before the comma the type falls back to text/plain, and each percent escape
        // becomes one byte, so the bytes are read back as UTF-8.
        DownloadResource text = new DownloadResource("data:,a%20b%E4%B8%AD");
        assertEquals("text/plain", text.getMimeType());
        assertEquals("a b中", new String(text.getData(), java.nio.charset.StandardCharsets.UTF_8));
    }
}
