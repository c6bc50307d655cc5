/*
 * Parses a data: URL once in the constructor into a MIME type and the decoded bytes, which the
 * getters return. Run isDataUrl first, because the constructor needs the comma that isDataUrl
 * requires.
 */
package com.oa.eastfirst.view.browser;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The file a data: URL carries (RFC 2397, data:[type][;params][;base64],data): base64 data when
 * the header ends in ";base64", URL-encoded bytes otherwise; the type is text/plain when none is
 * given.
 */
public class DownloadResource {
    private final String mimeType;
    private final byte[] data;

    public DownloadResource(String url) {
        int comma = url.indexOf(',');
        // Skips the five-character scheme; for data:image/png;base64,AAAA the header is
        // image/png;base64 and the payload is AAAA.
        String header = url.substring("data:".length(), comma);
        String payload = url.substring(comma + 1);
        // The marker is matched case-insensitively, so ;BASE64 also counts, while the type keeps
        // its own case.
        boolean base64 = header.toLowerCase(Locale.US).endsWith(";base64");
        if (base64) {
            header = header.substring(0, header.length() - ";base64".length());
        }
        int semicolon = header.indexOf(';');
        // Parameters after the first semicolon, such as ;charset=utf-8, are dropped from the type.
        String type = semicolon < 0 ? header : header.substring(0, semicolon);
        mimeType = type.isEmpty() ? "text/plain" : type;
        data = base64 ? Base64.decode(payload, Base64.DEFAULT) : percentDecode(payload);
    }

    /** A data: URL with its comma between header and data. */
    public static boolean isDataUrl(String url) {
        return url != null && url.regionMatches(true, 0, "data:", 0, 5) && url.indexOf(',') > 0;
    }

    public byte[] getData() {
        return data;
    }

    public String getMimeType() {
        return mimeType;
    }

    private static byte[] percentDecode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length()) {
                // A full escape gives one byte, for example %20 gives 32; non-hex digits throw
                // NumberFormatException.
                out.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                // Any other character goes in as its UTF-8 bytes.
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }
}
