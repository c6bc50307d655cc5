package com.mobilewindowlib.mobiletool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the maker's library HTTP helper (not served by any registry): a form POST on a
 * background thread whose outcome reaches the callback on the main thread.
 */
public class HttpHelper {
    public enum RequestError { NETWORK, HTTP }

    public interface Callback<T> {
        void onStart(String url);

        void onCancel(String url);

        void onSuccess(T result, String url);

        void onError(RequestError error, String url, String message);
    }

    public static <T> void post(Context context, final String url, final Map<String, Object> params,
            Class<T> type, boolean cache, final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(url);
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, Object> e : params.entrySet()) {
                        if (body.length() > 0) body.append('&');
                        body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    final int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        main.post(new Runnable() {
                            public void run() { callback.onError(RequestError.HTTP, url, "HTTP " + code); }
                        });
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1;) bytes.write(buf, 0, n);
                    in.close();
                    final T text = (T) bytes.toString("UTF-8");
                    main.post(new Runnable() {
                        public void run() { callback.onSuccess(text, url); }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        public void run() { callback.onError(RequestError.NETWORK, url, e.toString()); }
                    });
                }
            }
        }).start();
    }
}
