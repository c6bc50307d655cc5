/*
 * Builds an auto-advancing image banner from a list of ads. attach turns each AdItem into a
 * clickable image page, wraps the pages in MyPagerAdapter on a RuleViewPager, and adds the pager
 * to a container. When there is more than one ad, it queues message 1 on an AutoScrollHandler, and
 * setPaused(false) schedules it again. The theme methods change the pager background and the
 * pages' alpha.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.liantong.browser.R;
import com.mobilewindowlib.control.RoundAngleImageView;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.callback.ActionCallback;
import com.oa.eastfirst.entity.AdItem;
import com.oa.eastfirst.misc.ImageLoader;
import com.oa.eastfirst.ui.widget.RuleViewPager;

import java.util.ArrayList;
import java.util.List;

public class AdPagerManager {

	private LinearLayout container;

	Context context;

	RuleViewPager viewPager;

	/**
	 * Page views in ad order. The adapter is given this same list object rather than a copy.
	 */
	private ArrayList<View> views = new ArrayList<View>();

	/**
	 * Message code 1 is the only code this class queues.
	 */
	Handler handler = new AutoScrollHandler(this);

	private MyPagerAdapter pagerAdapter;

	boolean autoScrollPaused;

	public AdPagerManager(Context context) {
		this.context = context;
		viewPager = new RuleViewPager(context);
	}

	public RuleViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * Unpausing removes any queued message 1 before queuing a new one 5000 ms later, so unpausing
	 * leaves exactly one pending. Pausing only sets the flag; messages already queued stay.
	 */
	public void setPaused(boolean autoScrollPaused) {
		this.autoScrollPaused = autoScrollPaused;
		if (autoScrollPaused == false) {
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 5000);
		}
	}

	/**
	 * 绑定广告网址
	 * 
	 * @param ads
	 */
	public void attach(List<AdItem> ads, LinearLayout container) {
		// Pages are created before the adapter that receives them. With zero or one ad, no message
		// is queued.
		this.container = container;
		createPageViews(ads);
		pagerAdapter = new MyPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCanScroll(true);
		viewPager.setTag("app");
		attachToLayout(container);
		if (ads.size() > 1) {
			// 启动自动滚动效果
			handler.sendEmptyMessageDelayed(1, 4000);
		}
	}

	/**
	 * 将ViewPager挂载到容器中
	 * 
	 * @param container
	 */
	private void attachToLayout(LinearLayout container) {
		final int height = context.getResources().getDimensionPixelSize(
				R.dimen.top_layout_height);
		int dp10 = context.getResources().getDimensionPixelSize(
				R.dimen.padding_textscan);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
		viewPager.setLayoutParams(lp);
		if (BaseApplication.isNightMode) {
			viewPager.setBackgroundResource(R.color.bg_titlebar_night);
		} else {
			viewPager.setBackgroundResource(R.color.bg_titlebar);
		}
		// Half the dimension on every side; for example, 20 px gives a 10 px inset.
		viewPager.setPadding(dp10 / 2, dp10 / 2, dp10 / 2, dp10 / 2);
		container.addView(viewPager);
	}

	/**
	 * 创建ViewPage的子页
	 * 
	 * @param ads
	 */
	private void createPageViews(List<AdItem> ads) {
		for (int i = 0; i < ads.size(); i++) {
			views.add(createImageView(ads.get(i), i));
		}
	}

	/**
	 * Each image is created at the banner height and gets a click listener holding this manager,
	 * its ad and its index.
	 */
	private ImageView createImageView(AdItem ad, int position) {
		final int height = context.getResources().getDimensionPixelSize(
				R.dimen.top_layout_height);
		ImageView imageView;
		imageView = new RoundAngleImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height));

		ImageLoader.loadImage(context, ad.imageUrl, imageView);
		imageView.setOnClickListener(new BannerClickListener(this, ad, position));
		return imageView;
	}

	public void applyDayTheme(ActionCallback callback) {
		getViewPager().setBackgroundResource(R.color.bg_titlebar);
		updateItemAlpha();
	}

	/**
	 * In theme mode every page is opaque; otherwise night mode dims pages to 0.5 and day mode
	 * keeps them at 1.
	 */
	private void updateItemAlpha() {
		if (views == null || views.size() == 0) {
			return;
		}
		for (View view : views) {
			if (BaseApplication.isThemeMode) {
				view.setAlpha(1.0f);
			} else {
				if (BaseApplication.isNightMode) {
					view.setAlpha(0.5f);
				} else {
					view.setAlpha(1.0f);
				}
			}
		}
	}

	public void applyNightTheme(ActionCallback callback) {
		getViewPager().setBackgroundResource(R.color.bg_titlebar_night);
		updateItemAlpha();
	}

	public void applyThemeMode(ActionCallback callback) {
		// A transparent background lets the themed backdrop show through.
		getViewPager().setBackgroundColor(Color.TRANSPARENT);
		updateItemAlpha();
	}

	public class MyPagerAdapter extends PagerAdapter {
		private ArrayList<View> pages = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> pages) {
			super();
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (pages.get(position) != null) {
				((ViewPager) container).removeView(pages.get(position));
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (pages.get(position) != null
					&& pages.get(position).getParent() != null) {
				((ViewPager) container).removeView(pages.get(position));
			}
			View page = pages.get(position);
			if (BaseApplication.isNightMode) {
				page.setAlpha(0.5f);
			} else {
				page.setAlpha(1f);
			}
			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// The inherited result keeps every existing page in place when the data set changes.
			return super.getItemPosition(object);
		}
	}

}
