package com.oa.eastfirst.newsmanager;

import static org.junit.Assert.assertEquals;

import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;

/** Config decoding: the server's token is decoded into the key once, then kept. */
public class ConfigDecoderTest extends AppTestCase {
    @Test
    public void tokenIsDecodedOnceAndKept() throws Exception {
        serve("http://www.browser-site.example/config.php", "[\"Q7f3a9c21Xk5M\",\"other\"] trailing");
        // Token parts "7f3" (padded "7f37f") and reversed "12c9a", told apart byte by byte (M % 4 = 1):
        // 06 34 30 02 05 -> 0x0634300205000000 = 447035048248475648, then MD5 of "toutiao" + that + token.
        String key = "a41d96efc3125203c2291f1eec5b0b30";
        assertEquals(key, new ConfigDecoder().getConfig());
        serve("http://www.browser-site.example/config.php", "[\"Z0000000000zz\"]");
        assertEquals(key, new ConfigDecoder().getConfig());
        assertEquals(1, server.getRequests().stream().filter(r -> r.url.contains("config.php")).count());
    }
}
