package com.oa.eastfirst.misc;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.liantong.browser.R;
import com.oa.eastfirst.activity.DownloadManagerActivity;
import com.oa.eastfirst.callback.ActionCallback;
import com.oa.eastfirst.entity.ApkInfo;
import com.oa.eastfirst.entity.FileInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Installs, opens and downloads apps for the browser, and picks the push service the device
 * supports.
 */
public class ApkInstaller {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /** The Content-Disposition header each download address answered with. */
    private static final Map<String, String> contentDispositions = new HashMap<String, String>();

    /** Xiaomi's own push service is used on Xiaomi devices, JPush elsewhere. */
    public static boolean shouldUseMiPush(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void putContentDisposition(String url, String disposition) {
        contentDispositions.put(url, disposition);
    }

    /** The name the server gave the file (Content-Disposition "filename="), else the last segment of its address. */
    public static String getFileName(String url) {
        String disposition = contentDispositions.get(url);
        Matcher matcher = Pattern.compile("filename=\"?([^\";\\]]+)").matcher(disposition == null ? "" : disposition);
        if (matcher.find()) {
            return matcher.group(1).trim();
        }
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Where a download from url is saved: the app's package folder. */
    public static String getFilePath(String url) {
        return AppConstants.apkPath + "/" + getFileName(url);
    }

    /**
     * A file already downloaded from url is opened (an APK installs); otherwise the system's
     * download manager fetches it into the package folder, with a notification that opens it.
     */
    public static void startDownload(String url, Context context) {
        File file = new File(getFilePath(url));
        if (file.isFile()) {
            installApk(context, file.getPath());
            return;
        }
        file.getParentFile().mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(file.getName());
        request.setDestinationUri(Uri.fromFile(file));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        showInstallPrompt(context);
    }

    public static void showInstallPrompt(Context context) {
        ToastUtils.show(context, R.string.download_in_background);
    }

    /** The app's download manager page. */
    public static void openDownloadManager(Context context) {
        context.startActivity(new Intent(context, DownloadManagerActivity.class));
    }

    /** Opens a downloaded file with the app for its type: an APK (or a file of unknown type) goes to the package installer. */
    public static void installApk(Context context, String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", new File(path));
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type != null ? type : APK_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** Starts an installed app; nothing happens when it has no launcher screen. */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The package an APK file holds; null when the file is no readable APK. */
    public static ApkInfo getApkInfo(Context context, String path) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (packageInfo == null) {
            return null;
        }
        ApkInfo info = new ApkInfo();
        info.setPkg(packageInfo.packageName);
        return info;
    }

    public static String getPackageName(Context context, String path) {
        ApkInfo info = getApkInfo(context, path);
        return info == null ? null : info.getPkg();
    }

    /** Adds the size of the file at path, as the download list shows it, to info. */
    public static FileInfo buildFileInfo(Context context, String path, FileInfo info) {
        info.setSize(Formatter.formatFileSize(context, new File(path).length()));
        return info;
    }

    /** Runs the action for a click on view and ignores further taps on it for half a second, so a double tap acts once. */
    public static void handleClick(final View view, ActionCallback action) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 500);
        action.onAction();
    }
}
