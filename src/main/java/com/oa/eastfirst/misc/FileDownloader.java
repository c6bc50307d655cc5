/*
 * Fetches one URL into a file named after the address's last segment, and posts progress,
 * completion and error callbacks to the main thread. startDownload may ask for confirmation first
 * when off Wi-Fi, while beginDownload starts a worker thread running download. That thread and its
 * callers share the volatile stopped flag: pauseOrCancel sets it, and the read loop checks it
 * before every read. Bytes already in the file become the Range start of the next attempt.
 */
package com.oa.eastfirst.misc;

import android.app.AlertDialog;
import android.content.Context;

import com.liantong.browser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into AppConstants.apkPath, on its own thread; a paused download goes on
 * where it stopped. The listener hears about it on the main thread.
 */
public class FileDownloader {
    /**
     * onProgress(url, savePath, total size in bytes, percent) while the file arrives;
     * onFailure(url, savePath) once the whole file is at savePath; onSuccess(url, savePath,
     * message) when the download stopped on an error, with its message.
     */
    public interface DownloadListener {
        void onProgress(String url, String savePath, String size, int percent);

        void onSuccess(String url, String savePath, String msg);

        void onFailure(String url, String savePath);
    }

    private final Context context;
    private final String url;
    private final boolean askOffWifi;
    private final File file;
    private DownloadListener listener;
    private volatile boolean stopped = true;
    /** Set when the user refused the download off Wi-Fi, or the last attempt failed. */
    public boolean hasError;

    /** askOffWifi: on a mobile network the user is asked before the download starts. */
    public FileDownloader(Context context, String url, boolean askOffWifi) {
        this.context = context;
        this.url = url;
        this.askOffWifi = askOffWifi;
        // The name is the text after the last slash, with any query cut off. For example,
        // .../files/app.apk?v=2 saves as app.apk; with no slash, the whole address is used.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        file = new File(AppConstants.apkPath, query < 0 ? name : name.substring(0, query));
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void startDownload() {
        // Without askOffWifi, or on Wi-Fi, the download starts at once. Otherwise the dialog's
        // confirm button starts it, and its cancel button only sets hasError.
        if (askOffWifi && !NetworkUtils.isWifiConnected(context)) {
            new AlertDialog.Builder(context).setTitle(R.string.Tips)
                    .setMessage(com.mobilewindowlib.R.string.no_wifi)
                    .setPositiveButton(R.string.Confirm, new ConfirmDownloadClickListener(this))
                    .setNegativeButton(R.string.Cancel, new CancelDownloadClickListener(this)).show();
        } else {
            beginDownload();
        }
    }

    public void beginDownload() {
        // stopped is cleared before the thread starts, so isStopped is already false when this
        // returns.
        stopped = false;
        new Thread(new Runnable() {
            public void run() {
                download();
            }
        }).start();
    }

    public void resumeDownload() {
        beginDownload();
    }

    public void pauseOrCancel() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    private void download() {
        final String path = file.getAbsolutePath();
        try {
            file.getParentFile().mkdirs();
            // These are bytes kept from an earlier paused attempt; when there are any, only the
            // rest is requested with a Range header.
            long done = file.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // A 200 answer sends the whole file, so the count restarts at 0 and the stream below
            // overwrites the file instead of appending.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            }
            long length = conn.getContentLength();
            // A 206 length covers only the rest: for example, 400 bytes kept and 600 sent give a
            // total of 1000. With no known length, total is 0 and every percent is 0.
            final long total = length < 0 ? 0 : done + length;
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, done > 0);
            byte[] buf = new byte[8192];
            int lastPercent = -1;
            for (int n; !stopped && (n = in.read(buf)) != -1;) {
                out.write(buf, 0, n);
                done += n;
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // A progress event is posted once per change of the whole percent, not once per 8
                // KB buffer.
                if (percent != lastPercent && listener != null) {
                    lastPercent = percent;
                    AppContextHolder.post(new Runnable() {
                        public void run() {
                            listener.onProgress(url, path, String.valueOf(total), percent);
                        }
                    });
                }
            }
            out.close();
            in.close();
            // stopped still being false means read returned -1 and the file is complete. After a
            // pause or cancel the loop ends with no callback, and the partial file stays for a
            // resume.
            if (!stopped) {
                stopped = true;
                if (listener != null) {
                    AppContextHolder.post(new Runnable() {
                        public void run() {
                            listener.onFailure(url, path);
                        }
                    });
                }
            }
        } catch (final Exception e) {
            // Any failure, including a code other than 200 or 206 turned into an IOException
            // above, marks the downloader stopped and in error, and hands the exception text to
            // the listener.
            stopped = true;
            hasError = true;
            if (listener != null) {
                AppContextHolder.post(new Runnable() {
                    public void run() {
                        listener.onSuccess(url, path, e.toString());
                    }
                });
            }
        }
    }
}
