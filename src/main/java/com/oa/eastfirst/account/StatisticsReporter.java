/*
 * Builds statistic records from app, device and account fields and sends them by several routes.
 * Share and URL reports are queued as Runnables on TaskExecutor. Playback lines are tab-separated
 * and sent by AQuery through postLog. Push status is posted by HttpHelper as form parameters. The
 * install report uses stored preferences to choose a first-install or upgrade line, then sends an
 * online line.
 */
package com.oa.eastfirst.account;

import android.util.Log;

import com.androidquery.AQuery;
import com.mobilewindowlib.mobiletool.HttpHelper;
import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.CommonUtils;
import com.oa.eastfirst.misc.DeviceInfo;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.misc.NetworkUtils;
import com.oa.eastfirst.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

public class StatisticsReporter {
    public static void reportShare(String text) {
        TaskExecutor.getInstance()
                .execute(new ShareStatisticsTask(
                        text));
    }

    /**
     * The arguments are swapped to match ShareUrlTask's constructor, which takes the text first.
     */
    public static void reportShareUrl(String url, String text) {
        TaskExecutor.getInstance()
                .execute(new ShareUrlTask(
                        text, url));
    }

    /**
     * Queues a plain fetch of the URL, which only happens when the device is connected.
     */
    public static void reportSimple(String url) {
        TaskExecutor.getInstance()
                .execute(new UrlReportTask(
                        url));
    }

    /**
     * Produces a single line of 22 tab-separated fields in a fixed order, so the receiver reads
     * them by position. Null arguments appear as the text "null" because StringBuilder appends
     * null that way.
     */
    public static void reportPlayback(String newsType, String type, String idx, String videoLink, String totalTime, String playTime, String currentTime, String action, String playPos) {
        StringBuilder sb = new StringBuilder();
        sb.append(AppConstants.appId)
                .append("\t").append(BaseApplication.ime)
                .append("\t").append("ltbAndroid")
                .append("\t").append("ltbrowser")
                .append("\t").append(newsType)
                .append("\t").append(type)
                .append("\t").append("Android");

        sb.append("\t").append(idx)
                .append("\t").append("ltbAndroid")
                .append("\t").append(videoLink)
                .append("\t").append(totalTime)
                .append("\t").append(playTime)
                .append("\t").append(currentTime)
                .append("\t").append(action)
                .append("\t").append(playPos)
                .append("\t").append(BaseApplication.ime)
                .append("\t").append(AppConstants.appQidKey)
                .append("\t").append("ltbrowser")
                .append("\t").append(DeviceInfo.getModel())
                .append("\t").append(DeviceInfo.getBrand())
                .append("\t").append(DeviceInfo.getResolution())
                .append("\t").append(DeviceInfo.getOsVersion());

        Log.e("cxh", "duration:" + totalTime + " playingTime:" + playTime + " currentTime:" + currentTime);
        postLog(AppConstants.videoActivityUrl, sb.toString());
    }

    /**
     * The whole line is URL-encoded with Setting.UrlEncode and sent as the param query value. A
     * new AQuery is created for each call.
     */
    public static void postLog(String url, String content) {
        AQuery aq = new AQuery(AppContextHolder.getContext());
        Log.e("xx", "日志上报：" + content);
        String encoded = Setting.UrlEncode(content);
        StringBuffer logUrl = new StringBuffer();
        logUrl.append(url).append("?param=").append(encoded);
        aq.ajax(logUrl.toString(), String.class, new LogAjaxCallback());
    }

    /**
     * Line order: ltbrowser, ltbAndroid, ime, appQidKey, ltbrowser, channel, "Android" joined to
     * the OS version with no tab (OS "9" gives "Android9"), accid, app version, network type. When
     * no one is logged in, accid is null and appears as "null" in the line.
     */
    public static void reportStatus(int status) {

        String ime = BaseApplication.ime;
        String cid = CommonUtils.getChannelId(AppContextHolder.getContext());
        String os = DeviceInfo.getOsVersion();
        String net = NetworkUtils.getConnectType(AppContextHolder.getContext());

        String accid = AccountManager
                .getInstance(AppContextHolder.getContext()).getAccid();
        StringBuilder sb = new StringBuilder();
        sb.append("ltbrowser").append("\t")
                .append("ltbAndroid").append("\t")
                .append(ime).append("\t")
                .append(AppConstants.appQidKey).append("\t");


        sb.append("ltbrowser").append("\t")
                .append(cid).append("\t")
                .append("Android").append(os).append("\t")
                .append(accid).append("\t")
                .append(BaseApplication.APPVER)
                .append("\t").append(net);


        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ime", ime);
        params.put("ttaccid", accid);
        params.put("status", status);
        String param = sb.toString();
        params.put("param", param);
        // The same line also goes as the param form field, next to ime, ttaccid and the integer
        // status.
        HttpHelper.post(AppContextHolder.getContext(),
                AppConstants.jpushStatusUrl, params, String.class,
                false, new PushLogCallback());
    }

    public static void reportInstallState() {
        String ime = BaseApplication.ime;
        String id = AppConstants.appId;
        String cid = CommonUtils.getChannelId(AppContextHolder.getContext());
        String os = DeviceInfo.getOsVersion();
        String net = NetworkUtils.getConnectType(AppContextHolder.getContext());
        // Two (String) null appends write the text "null", so those two columns always read null
        // in the online line.
        StringBuilder sb = new StringBuilder();
        sb.append(ime).append("\t")
                .append(id).append("\t")
                .append("ltbrowser").append("\t")
                .append("ltbAndroid").append("\t")
                .append(cid).append("\t").append("Android")
                .append("\t").append(os).append("\t")
                .append((String) null).append("\t")
                .append((String) null).append("\t")
                .append(net).append("\t")
                .append(BaseApplication.APPVER).append("\t")
                .append(0);

        // Eleven fields ending with ltbrowser. A twelfth flag is added when sent: 0 for a first
        // install, 1 for an upgrade.
        StringBuilder installSb = new StringBuilder();
        installSb.append(ime).append("\t")
                .append(id).append("\t")
                .append("ltbrowser").append("\t")
                .append("ltbAndroid").append("\t")
                .append(cid).append("\t")
                .append("Android").append("\t")
                .append(os).append("\t")
                .append(net).append("\t")
                .append(BaseApplication.APPVER)
                .append("\t").append(0).append("\t")
                .append("ltbrowser");
        String installLine = installSb.toString();
        // install_app defaults to true when the preference is absent, so a fresh install takes the
        // first branch once. That branch then stores app_ver and flips the flag to false.
        boolean isFristInstall = PreferenceUtils
                .getBoolean(AppContextHolder.getContext(), "install_app", true);
        String appver = PreferenceUtils.getString(AppContextHolder.getContext(),
                "app_ver", null);
        // 0 = first install, 1 = upgrade to a new version
        if (isFristInstall) {
            reportShareUrl(AppConstants.installStatUrl,
                    installLine +  "\t" + 0);
            PreferenceUtils.putString(
                    AppContextHolder.getContext(), "app_ver",
                    BaseApplication.APPVER);
            PreferenceUtils.putBoolean(AppContextHolder.getContext(),
                    "install_app", false);
        } else {
            // An upgrade is detected when the stored app_ver differs from APPVER, including when
            // it is null. With the same version, no install line is sent.
            if (!BaseApplication.APPVER.equals(appver)) {
                PreferenceUtils.putString(
                        AppContextHolder.getContext(), "app_ver",
                        BaseApplication.APPVER);
                reportShareUrl(
                        AppConstants.installStatUrl,
                        installLine +  "\t" + 1);
            }
        }

        // The online line is sent on every call, whichever install branch ran.
        reportShareUrl(AppConstants.onlineStatUrl, sb
                .toString());
    }
}
