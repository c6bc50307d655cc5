/*
 * Polls for push messages on a background thread and posts them as notifications. onCreate starts
 * NotifyThread, which every 20 seconds, if notify_toggle is on and the local hour is 7 to 22,
 * calls fetchPushMessage to run PushNotifyRunnable on TaskExecutor; while is_first_notify is true,
 * each cycle also fetches after an extra 5 seconds. parseMessage turns JSON into a TuisongInfo and
 * builds the tap intent, and showNotification posts it using the builder and manager that
 * onStartCommand sets up. onDestroy stops the thread.
 */
package com.oa.eastfirst;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.liantong.browser.R;
import com.oa.eastfirst.domain.TuisongInfo;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.task.TaskExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageService extends PerceptibleService {
	private TuisongInfo currentMessage;
	private TuisongInfo parsedMessage;
	private NotifyThread workerThread = null;

	private Intent contentIntent = null;
	private PendingIntent pendingContent = null;
	/**
	 * Cycles through 10000 to 10004, so at most five notifications are kept and the sixth reuses
	 * the first slot's id.
	 */
	private int notifyId = 10000;
	private Notification notification = null;
	private NotificationCompat.Builder mBuilder;
	private NotificationManager notificationManager = null;

	/**
	 * Loops while running is true; onDestroy clears running and interrupts, so a sleeping thread
	 * wakes, the catch prints the trace and the loop test ends it.
	 */
	class NotifyThread extends Thread {
		MessageService service;
		public boolean running;

		@Override
		public void run() {
			while (running) {
				try {

					if (PreferenceUtils.getBoolean(AppContextHolder.getContext(), "is_first_notify", true)) {// 是否第一次推送
						// 第一次推送在5S后
						Thread.sleep(5 * 1000L);
						service.fetchPushMessage();
					}
					// 工作线程休眠时间20秒，也就是说要以20秒的频率发送获取未打开的消息请求
					Thread.sleep(20 * 1000L);
					if (PreferenceUtils.getBoolean(AppContextHolder.getContext(), "notify_toggle", true)) {// 是否开启通知栏
						long current = System.currentTimeMillis();
						// "HH" gives 0 to 23 in the default time zone; the range 7 to 22 inclusive
						// allows fetches from 07:00 up to 22:59.
						int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date(current)));
						if (hour >= 7 && hour <= 22) {// 有开启通知栏时，到达时间段开启通知栏
							service.fetchPushMessage();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Returns the communication channel to the service.
	 * 
	 * @return The communication channel to the service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Called when the service is being created.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// The service is assigned before start so run can call fetchPushMessage on it.
		workerThread = new NotifyThread();
		workerThread.service = this;
		workerThread.running = true;
		workerThread.start();
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		System.out.println("onTaskRemoved");
	}

	/**
	 * Called when the service is being started.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Set up on each start command; on API 26 and later the "push" channel must exist before a
		// notification on it can appear.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel("push", getString(R.string.product_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
		mBuilder = new NotificationCompat.Builder(AppContextHolder.getContext(), "push");
		mBuilder.setSmallIcon(R.drawable.icon_notify);
		// showNotification builds each notification with this builder and the manager, so it needs
		// onStartCommand to have run first.
		mBuilder.setAutoCancel(true).setTicker(getString(R.string.product_name)).setDefaults(Notification.DEFAULT_SOUND);

		return super.onStartCommand(intent, flags, startId);
	}

	public void fetchPushMessage() {
		// Moves the fetch off the polling thread onto the shared executor, handing
		// PushNotifyRunnable this service.
		TaskExecutor.getInstance().execute(new PushNotifyRunnable(this));
	}

	protected void showNotification(TuisongInfo info) {
		if (info == null || "".equals(info))
			return;
		// Uses the pendingContent last built by parseMessage, so parseMessage must run first for
		// the notification to open this message's URL.
		notification = mBuilder.setContentTitle(getResources().getString(R.string.product_name)).setContentText(info.getTopic()).setContentIntent(pendingContent).build();
		notification.when = System.currentTimeMillis();
		notificationManager.notify(notifyId, notification);
		notifyId++;
		if (notifyId >= 10005) {
			notifyId = 10000;
		}
	}

	private void buildContentIntent() {
		contentIntent = new Intent(this, NotifyNewsDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", currentMessage.getUrl());
		bundle.putString("type", "messageservice");
		contentIntent.putExtra("topnewsinfo", bundle);
		// Using notifyId as the request code keeps the PendingIntents of different slots apart,
		// since extras alone don't distinguish PendingIntents.
		pendingContent = PendingIntent.getActivity(this, notifyId, contentIntent, PendingIntent.FLAG_IMMUTABLE);

	}

	/**
	 * Returns null when parsing gives no message; otherwise it also rebuilds the tap intent from
	 * the message's URL before returning it.
	 */
	TuisongInfo parseMessage(String rawMessage) {
		TuisongInfo parsed = null;
		currentMessage = this.parseJsonMessage(rawMessage);
		if (null == currentMessage) {
			parsed = null;
		} else {
			buildContentIntent();
			parsed = currentMessage;
		}
		return parsed;
	}

	/**
	 * Any exception from Gson, such as malformed JSON or a type mismatch, is caught and reported
	 * as null.
	 */
	private TuisongInfo parseJsonMessage(String jsonMessage) {
		try {
			Gson gson = new Gson();
			parsedMessage = gson.fromJson(jsonMessage, TuisongInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			parsedMessage = null;
		}
		return parsedMessage;
	}

	@Override
	public void onDestroy() {
		workerThread.running = false;
		workerThread.interrupt();
		super.onDestroy();
	}
}
