/*
 * Application class that sets up global state when the process starts. It records the main thread,
 * handler and context, creates folders on external storage, reads device and version info, copies
 * a bundled icon, stores the install date, and picks and starts a push service. Its many public
 * static fields hold flags and values shared across the app, and the static getters for context,
 * handler and main thread return null until onCreate has run. For push, initPush chooses Xiaomi
 * push or JPush; for JPush it sets the schedule, the silence window, the alias and the tag.
 */
package com.oa.eastfirst.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.AppStartupHelper;
import com.oa.eastfirst.account.StatisticsReporter;
import com.oa.eastfirst.domain.ListADRuler;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.InstallInfoReporter;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.misc.SettingsStore;
import com.songheng.framework.util.DeviceIdProvider;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 
 *         文件内容：参数设定和初始化类
 * 
 */
public class BaseApplication extends Setting {
	public static float mPixelDensityF;
	public static int screenWidth;
	public static int screenHeight;
	public static boolean mHasPostOpenLog = false;
	/* 日间模式切换标识 true时为夜间模式 */
	public static boolean isNightMode = true;
	public static boolean needClearCache = false;
	public static boolean isAdfiltering = false;
	/* 字号设置标识 */
	public static boolean isFongSizeChanged = false;
	/* 夜间模式设置成功标识 */
	public static boolean iSnightModeChanged = false;
	public static List<Boolean> pagesToRestyle = new ArrayList<Boolean>();
	public static boolean ISLOADING = false;
	public static boolean isLoadingWebsite = false; 
	public static String account_id = null;
	public static boolean isChangeChannel = false;
	public static boolean isThemeMode = false;		//皮肤 
	public static boolean debug = true;// 调试模式
	public static String TAG = "tag0";
	public static int sStatusBarHight;
	public static boolean isAppRunning = false;
	public static String newsType;
	public static ListADRuler ruler;
	public static String url;
	public static String currentUrl;
	public static String currentType;
	public static boolean sAutoCreateShortcut = false;
	public static boolean isShow = false;
	public static List<String> rowKey = new ArrayList<String>();
	private static Context appContext;
	private static int mainThreadId;
	private static Thread mainThread;
	private static Handler mainHandler;
	public static boolean isNewsPager = true;
	public static String osversion = null; // 系统版本号
	public static String APPVER = "010606";// 软件版本号
	public static String sUrlGetFlow = "";
	public static String ime;
	public static boolean isSurportMSC = true;   //是否能加载 msc 库

	/* (non-Javadoc)
	 * @see com.mobilewindowlib.mobiletool.Setting#onCreate()
	 */
	@Override
	public void onCreate() {
		// The handler is created here on the main thread, so getHandler posts work to the main
		// looper; the main thread id and Thread are captured at the same moment.
		mainHandler = new Handler();
		appContext = getApplicationContext();
		mainThreadId = android.os.Process.myTid();
		mainThread = Thread.currentThread();
		// 初始化存储路径
		initStorageDirs();
		super.onCreate();
		// initAppInfo must set ime before initPush below uses it as the push alias, and
		// copyAssetToFiles needs appContext from above.
		initAppInfo();
		copyAssetToFiles("icon_east.png"); 
		AppContextHolder.init();
		// Every screen opened first, not only the main one, gets the user's day or night look.
		isNightMode = PreferenceUtils.getString(AppContextHolder.getContext(), "mode", "").equals("night");
		// Runs after AppContextHolder.init because it writes the install date through
		// AppContextHolder.getContext().
		initInstallDate(this);
		isSurportMSC(this);
		// Passing false means nothing is stopped here when notifications are turned off; only a
		// forced call unregisters push.
		initPush(this, false);
		// Built once per process, so getCollectDataUtil returns null before this point.
		if(collectDataUtil == null){ 
			collectDataUtil = new InstallInfoReporter(this);       
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Application#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebroadcasts every configuration change as "action_ConfigurationChanged" so that
		// receivers registered for that action can react.
		sendBroadcast(new Intent("action_ConfigurationChanged"));
	}  
	
	private InstallInfoReporter collectDataUtil;
	
	public InstallInfoReporter getCollectDataUtil(){
		return collectDataUtil;
	}
	
	/**
	 * 初始化小米push
	 */
	private static void initMiPush(Context context) {
		// Only the main process sets the Xiaomi push alias and registers; other processes of the
		// app skip both steps.
		if (isMainProcess(context)) {
			MiPushClient.setAlias(context, ime, null);
			MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
		}
	}

	/**
	 * 判断当前进程是否是主进程
	 * 
	 * @param context
	 * @return
	 */
	private static boolean isMainProcess(Context context) {
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		int myPid = android.os.Process.myPid();
		// A process counts as the main one when its pid is this process's and its name equals the
		// package name, which is the name Android gives the main process by default.
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * When the notify_toggle preference is on (its default is true), this reports status 1 and
	 * starts Xiaomi push if ApkInstaller.shouldUseMiPush says so, and JPush otherwise. When the
	 * toggle is off, only a forced call reports status 0 and stops the service that would have
	 * been chosen.
	 */
	public static void initPush(Context context, boolean isForceDisablePush) {
		if (PreferenceUtils.getBoolean(AppContextHolder.getContext(), "notify_toggle", true)) {
			// 用于更新推送开关状态
			StatisticsReporter.reportStatus(1);
			if (ApkInstaller.shouldUseMiPush(context)) {
				initMiPush(context);
			} else {
				initJpush();
			}
		} else {
			if (isForceDisablePush) {
				// 用于更新推送开关状态
				StatisticsReporter.reportStatus(0);
				if (ApkInstaller.shouldUseMiPush(context)) {
					MiPushClient.unregisterPush(context);
				} else {
					stopJPush(context);
				}
			}
		}
	}
	
	private static void stopJPush(Context context) {
		JPushInterface.stopPush(context);
	}
	
	public static void initJpush() {
		// Checks the toggle again because this public method can be called without going through
		// initPush.
		if (PreferenceUtils.getBoolean(AppContextHolder.getContext(), "notify_toggle", true)) {
			JPushInterface.setDebugMode(false);
			JPushInterface.init(appContext);
			// The seven day values 0 to 6 allow pushes on every day, between hours 7 and 22.
			Set<Integer> days = new HashSet<Integer>();
			days.add(0);
			days.add(1);
			days.add(2);
			days.add(3);
			days.add(4);
			days.add(5);
			days.add(6);
			JPushInterface.setPushTime(appContext, days, 7, 22);
			// Silences pushes from 23:10 to 7:10 and keeps at most 3 recent notifications shown.
			JPushInterface.setSilenceTime(appContext, 23, 10, 7, 10);
			JPushInterface.setLatestNotificationNumber(AppContextHolder.getContext(), 3);
			// The alias is the device id from initAppInfo; setJpushAliasAndTags then sets the same
			// alias again, together with the single tag taken from TAG.
			JPushInterface.setAlias(appContext, ime, new InitAliasCallback());
			setJpushAliasAndTags(TAG);
		} else {
			JPushInterface.stopPush(appContext);
		}
	}
	
	private static void setJpushAliasAndTags(String tag) {
		Set<String> tags = new HashSet<String>();
		tags.add(tag);
		JPushInterface.setAlias(appContext, ime,
				new AliasCallback());
		JPushInterface.setTags(appContext, tags,
				new TagsCallback());
	}

	private void initInstallDate(Context context) {
		// Only the first launch stores a date, as six yyMMdd digits, and later launches keep it,
		// so the value marks the install day.
		String installDate = PreferenceUtils.getString(context, "install_date", null);
		if (TextUtils.isEmpty(installDate)) {
			long time = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
			installDate = sdf.format(new Date(time));
			PreferenceUtils.putString(AppContextHolder.getContext(),
					"install_date", installDate);
		}
		// The date is read back from storage so that both paths use the stored value; appQidKey
		// becomes the channel text followed by those six digits.
		installDate = PreferenceUtils.getString(this, "install_date",
				null);
		AppConstants.appQidKey = new StringBuilder(String.valueOf(AppStartupHelper.readChannel(this)))
				.append(installDate).toString();
	}
	
	private void initAppInfo() {
		// Caches the channel, device id, OS release and screen metrics in static fields for the
		// rest of the app, and resets is_first_open_notify to 0 on each process start.
		AppConstants.appId = AppStartupHelper.readChannel(appContext);
		isAppRunning = true;
		 PreferenceUtils
		 .putInt(AppContextHolder.getContext(), "is_first_open_notify", 0);
		osversion = Build.VERSION.RELEASE;
		ime = DeviceIdProvider.getDeviceId(this);
		mPixelDensityF = AppContextHolder.getContext().getResources()
				.getDisplayMetrics().density;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// The formatted version name replaces the default "010606" in both APPVER and
		// AppConstants.appVersion.
		AppConstants.appVersion = APPVER = getAppVersionName(this);
	}
	
	/**
	 * 获取应用的版本号名字
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A missing or empty version name gives "". Otherwise each dot becomes 0 and a leading
			// 0 is added, so "2.5" becomes "0205" and "2.5.1" becomes "020501".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
			versionName = "0" + versionName.replace(".", "0");
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
	
	private void copyAssetToFiles(String assetName) {
		File filesDir = appContext.getFilesDir();
		File file = new File(filesDir, assetName);
		// Copies the asset only when the file is absent, so it is written once into internal
		// storage and later launches reuse it. The copy moves 1 KB chunks until read returns -1.
		if (!file.exists()) {
			InputStream is = null;
			FileOutputStream fos = null;
			int len = 0;
			byte[] buf = new byte[1024];
			try {
				fos = new FileOutputStream(file);
				is = appContext.getAssets().open(assetName);
				while ((len = is.read(buf)) != -1) {
					fos.write(buf, 0, len);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fos.close();
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 初始化存储路径
	 */
	private void initStorageDirs() {

		// Each AppConstants path starts as a suffix and is appended to the external storage root.
		// It is created with mkdir, which makes only one level, so its parent must already exist.
		// The suffix is then replaced by the absolute path, so running this twice would add the
		// root a second time.
		SDCardDir = "/ltbrowser";
		File dir = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ AppConstants.appDirName);
		if (!dir.exists()) {
			dir.mkdir();
		}
		// SDCardDir ends up as the app's root folder, overwriting the value set just above.
		SDCardDir = AppConstants.appDirName = dir.getAbsolutePath();

		dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + AppConstants.webIconCachePath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		AppConstants.webIconCachePath = dir.getAbsolutePath();

		dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + AppConstants.otherFilesPath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		AppConstants.otherFilesPath = dir.getAbsolutePath();

		dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + AppConstants.apkPath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		AppConstants.apkPath = dir.getAbsolutePath();

		dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + AppConstants.h5CachePath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		AppConstants.h5CachePath = dir.getAbsolutePath();

		dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + AppConstants.imagePath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		AppConstants.imagePath = dir.getAbsolutePath();

		dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + AppConstants.videoPath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		AppConstants.videoPath = dir.getAbsolutePath();
	}
	public static Handler getHandler() {
		return mainHandler;
	}
	/**
	 * 获取全局上下文
	 * 
	 * @return
	 */
	public static Context getContext() {
		return appContext;
	}
	public static int getMainThreadId() {
		return mainThreadId;
	}
	/**
	 * 获取主线程对象
	 *
	 * @return
	 */
	public static Thread getMainThread() {
		return mainThread;
	}
	
	public static boolean isSurportMSC(Context context){
		// An empty stored value means the msc library has not been probed yet. The first probe
		// saves "true" or "false", with a successful load keeping the default true, and later
		// launches read that value instead of loading the library again.
		String stored = SettingsStore.getString(context, "isSurportMSC"); 
		if(stored.equals("")){ 
			try {
				System.loadLibrary("msc");
			} catch (Exception e) { 
				isSurportMSC = false;
			} catch (UnsatisfiedLinkError e) {
				isSurportMSC = false;
			}
			SettingsStore.putValue(context, "isSurportMSC", isSurportMSC + "");
		} else{
			isSurportMSC = stored.toLowerCase(Locale.getDefault()).equals("true");
		}
			
		
		return isSurportMSC;
	}
}
