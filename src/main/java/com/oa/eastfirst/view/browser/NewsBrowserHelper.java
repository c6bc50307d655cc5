/*
 * Controls the web page shown by the first fragment of MainActivity's newsPager. getSaveUrlBO,
 * reset and resume each check isWebPageShowing and then walk NewsFragment, ScrollWebView,
 * WebPageView and WebPageController, stopping quietly at the first null. stop skips that walk and
 * instead finds the web view inside the third page view. The first fragment is always cast to
 * NewsFragment.
 */
package com.oa.eastfirst.view.browser;

import android.view.View;

import com.liantong.browser.R;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.base.BaseFragment;
import com.oa.eastfirst.domain.SaveUrlBO;
import com.oa.eastfirst.fragemnt.NewsFragment;
import com.oa.eastfirst.pager.NewsPager;
import com.oa.eastfirst.view.ScrollWebView;
import com.oa.eastfirst.view.WebPageController;
import com.oa.eastfirst.view.WebPageView;

import java.util.ArrayList;

public class NewsBrowserHelper {
	MainActivity activity;
	NewsPager newsPager;
	
	/**
	 * newsPager is read once here; a null activity leaves it null, so the activity's newsPager
	 * must already be set when this helper is built.
	 */
	public NewsBrowserHelper(MainActivity activity) {
		if(activity !=null){
			newsPager = activity.newsPager;
		}
		this.activity = activity;
	}
	
	/**
	 * Returns the controller's save info, or null when there are no fragments, no page is showing,
	 * or any link in the chain is missing.
	 */
	public  SaveUrlBO getSaveUrlBO(){
		  ArrayList<BaseFragment> arrayList = 	newsPager.getFragments();
		 if(arrayList.size() > 0 ){
			 NewsFragment newsFragment = (NewsFragment) arrayList.get(0);
			 if(newsFragment.isWebPageShowing()){
				   ScrollWebView scrollWebView = newsFragment.getWebView();
				   if(scrollWebView != null){
					   WebPageView webPageView = scrollWebView.webPageView;
					   if(webPageView != null){
						   WebPageController webPageController = webPageView.webController;
						   if(webPageController != null){
							   return webPageController.getSaveUrlInfo();
						   }
					   }
				   }
			 }
		 }
		return null;
	}

	/**
	 * Pauses the showing page's WebView; this is the only method here that also tolerates a null
	 * fragment list.
	 */
	public void reset() {
		ArrayList<BaseFragment> arrayList = newsPager.getFragments();
		if(arrayList == null || arrayList.size() <= 0){
			return;
		}
		NewsFragment newsFragment = (NewsFragment) arrayList.get(0);
		if (newsFragment.isWebPageShowing()) {
			ScrollWebView scrollWebView = newsFragment.getWebView();
			if (scrollWebView != null) {
				WebPageView webPageView = scrollWebView.webPageView;
				if (webPageView != null) {
					WebPageController webPageController = webPageView.webController;
					if (webPageController != null) {
						webPageController.pauseWebView();
					}

				}
			}
		}
	}

	/**
	 * Resumes the WebView first, then reactivates DOM objects through the X5 extension when the
	 * web view provides one.
	 */
	public void resume(){
		ArrayList<BaseFragment> arrayList = 	newsPager.getFragments();
		if(arrayList.size() > 0){
			NewsFragment newsFragment = (NewsFragment) arrayList.get(0);
			if(newsFragment.isWebPageShowing()){
				ScrollWebView scrollWebView = newsFragment.getWebView();
				if(scrollWebView != null){
				     WebPageView webPageView	= scrollWebView.webPageView;
				     if(webPageView != null){
						  WebPageController webPageController  =	webPageView.webController;
						  if(webPageController != null){
							  webPageController.resumeWebView();
						  }
						  if (webPageController != null && webPageController.webView.getX5WebViewExtension() != null) {
							  webPageController.webView.getX5WebViewExtension().onResumeActiveDomObject();
							  webPageController.webView.getX5WebViewExtension().active();
						  }
					 }
				}
			}
		}
	}
	/**
	 * Expects the web page at index 2 of pageViews, so it does nothing unless there are at least
	 * three page views; it does not check isWebPageShowing.
	 */
	public void stop(){
		ArrayList<BaseFragment> arrayList = 	newsPager.getFragments();
		if(arrayList.size() > 0){
			NewsFragment newsFragment = (NewsFragment) arrayList.get(0);
			ArrayList<View> pageViews = newsFragment.pageViews;
			if(pageViews != null && pageViews.size() > 2){
				View view = pageViews.get(2);
				if(view != null){
					ScrollWebView webView = (ScrollWebView) view.findViewById(R.id.webview);
					if(webView !=null){
						if (webView.getX5WebViewExtension() != null) {
							webView.getX5WebViewExtension().onPauseNativeVideo();
							webView.getX5WebViewExtension().pauseAudio();
							webView.getX5WebViewExtension().onPauseActiveDomObject();
						}
						// Media and DOM objects are paused through the extension before the view
						// itself is paused and unfocused.
						webView.onPause();
						webView.clearFocus();
					}
				}
			}
		}
	}

	
}
