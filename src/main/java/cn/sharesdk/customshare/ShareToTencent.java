/*
 * Turns a ShareSDK ShareParams into the Bundle keys the Tencent SDK reads, and starts QQ or QZone
 * shares with it. CustomShare calls packQQParams or packQZoneParams to get a Bundle tagged with
 * type. QQShareActivity then makes a new instance, sets that Bundle back in and calls shareToQQ or
 * shareToQZone. Each instance holds its own Bundle, while the Tencent client is static and shared.
 */
package cn.sharesdk.customshare;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.oa.eastfirst.misc.AppContextHolder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class ShareToTencent {

	String mAppid = "YOUR_QQ_APP_ID";
	/**
	 * Created by the first instance with that instance's Activity and reused by all later ones.
	 */
	public static Tencent mTencent;

	static int defaultQQShareType = 1;
	int defaultQZoneShareType = 1;
	Activity context;
	Bundle shareParams;
	public ShareToTencent(Activity context) {
		this.context = context;
		shareParams = new Bundle();
		init();
	}

	public void init() {

		if (mTencent == null) {
			mTencent = Tencent.createInstance(mAppid, context);
		}
	}

	/**
	 * These Bundle overloads replace the held Bundle outright instead of copying keys, so later
	 * setters write into the passed Bundle.
	 */
	public void setQQShareParams(Bundle shareParams) {
		this.shareParams = shareParams;
	}

	public void setQZoneShareParams(Bundle shareParams) {
		this.shareParams = shareParams;
	}

	public void setQQShareParams(Platform.ShareParams shareParams) {
		setShareType(defaultQQShareType);
		setTitle(shareParams.getTitle());
		if (!TextUtils.isEmpty(shareParams.getImageUrl())) {
			setImageUrl(shareParams.getImageUrl());
		}
		// Both image fields go to imageUrl, so a local image path wins over a URL when both are
		// set.
		if (!TextUtils.isEmpty(shareParams.getImagePath())) {
			setImageUrl(shareParams.getImagePath());
		}
		setText(shareParams.getText());
		setTitleUrl(shareParams.getTitleUrl());
	}
	
	public Bundle packQQParams(Platform.ShareParams shareParams) {
		setQQShareParams(shareParams);
		// QQShareActivity reads type to choose the target: 0 here, 1 for QZone.
		this.shareParams.putInt("type", 0);
		return this.shareParams;
	}
	
	public Bundle packQZoneParams(Platform.ShareParams shareParams) {
		setQZoneShareParams(shareParams);
		this.shareParams.putInt("type", 1);
		return this.shareParams;
	}
	
	public void setQZoneShareParams(Platform.ShareParams shareParams) {
		setShareType(defaultQZoneShareType);
		setTitle(shareParams.getTitle());
		setText(shareParams.getText());
		setTitleUrl(shareParams.getTitleUrl());
		ArrayList<String> imgUrls = new ArrayList<String>();
		// QZone takes a list holding one image: the path when set, otherwise the URL, which may be
		// null.
		if (!TextUtils.isEmpty(shareParams.getImagePath())) {
			imgUrls.add(shareParams.getImagePath());
		} else {
			imgUrls.add(shareParams.getImageUrl());
		}
		setImageUrls(imgUrls);
	}
	/**
	 * 分享到QQ的title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		shareParams.putString("title", title);
	}

	/**
	 * 分享到QQ的targeturl， 必须填写
	 * 
	 * @param url
	 */
	public void setTitleUrl(String url) {
		shareParams.putString("targetUrl", url);
	}

	/**
	 * 分享到QQ的text
	 * 
	 * @param text
	 */
	public void setText(String text) {
		shareParams.putString("summary", text);
	}

	/**
	 * 分享图片Url(支持本地路径与网络地址)
	 * 
	 * @param url
	 */
	public void setImageUrl(String url) {

		shareParams.putString("imageUrl", url);
	}

	/**
	 * 分享图片Path(支持本地路径与网络地址)
	 * 
	 * @param imagePath
	 */
	public void setImagePath(String imagePath) {

        shareParams.putString("imageUrl", imagePath);
	}

	/**
	 * 分享到QQ的图片url集合，用ArrayList<String>
	 * 
	 * @param urls
	 */
	public void setImageUrls(ArrayList<String> urls) {

		// Uses the same imageUrl key as the string setters, so it replaces whatever was stored
		// there.
		shareParams.putStringArrayList("imageUrl", urls);
	}

	/**
	 * 分享到QQ时连带显示的应用名称
	 * 
	 * @param appname
	 */
	public void setAppName(String appname) {

		shareParams.putString("appName", appname);
	}

	/**
	 * 分享到qq的类型
	 * 
	 * @param type
	 */
	public void setShareType(int type) {

		if (shareParams.containsKey("req_type")) {

			shareParams.remove("req_type");
		}
		shareParams.putInt("req_type", type);
	}

	/**
	 * 其他扩展的内容（cflag）
	 *
	 */
	public void setEXTINT(int flag) {

		shareParams.putInt("cflag", flag);
	}

	/**
	 * 分享到qq
	 * 
	 * @param listener
	 */
	public void shareToQQ(final IUiListener listener) {
		// Posted to run later, so the Bundle is read when the runnable runs; with a null client
		// nothing is shared and the listener gets no callback.
		AppContextHolder.post(new Runnable() {
			@Override
			public void run() {
				if (mTencent != null) {
					mTencent.shareToQQ(context, shareParams, listener);
				}
			}
		});
	}

	/**
	 * 分享到qqzone
	 * 
	 * @param listener
	 */
	public void shareToQZone(final IUiListener listener) {
		AppContextHolder.post(new Runnable() {
			@Override
			public void run() {
				if (mTencent != null) {
					mTencent.shareToQzone(context, shareParams, listener);
				}
			}
		});
	}
}
