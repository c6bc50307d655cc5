/*
 * Shows one text tab per page of a bound ViewPager in a horizontally scrolling strip and keeps the
 * two in step. setViewPager makes the indicator the pager's page-change listener, and populateTabs
 * rebuilds one TabButton per adapter page. setCurrentItem is the central step: it moves the pager,
 * restyles the newly and previously selected tabs, and posts a TabSelector for the chosen button.
 * Pager events are handled here first, then forwarded to an optional outer listener.
 * setCurrentItem and populateTabs need a bound pager; setCurrentItem throws until one is set.
 */
package com.oa.eastfirst.ui.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.liantong.browser.R;
import com.mobilewindowlib.control.FontedButton;
import com.oa.eastfirst.application.BaseApplication;

/**
 * This widget implements the tab behavior for a ViewPager.
 */
public class TabPageIndicator extends HorizontalScrollView implements
		PageIndicator {

	/**
	 * The single pending TabSelector, kept so it can be cancelled when replaced or on detach, and
	 * posted again on attach.
	 */
	Runnable tabSelector;

	/**
	 * One listener is shared by every tab button; each button carries its own position.
	 */
	private final View.OnClickListener tabClickListener = new TabClickListener(
			this);

	/**
	 * Text colour for unselected tabs. addTab resets it from the theme for each tab it adds, so a
	 * value from setTextColor lasts only until the next populateTabs.
	 */
	int textColor =  Color.DKGRAY;

	/**
	 * The scroll view's only child, holding the buttons in adapter order, so getChildAt(i) is tab
	 * i.
	 */
	private final TabLayout tabLayout;

	ViewPager viewPager;

	private ViewPager.OnPageChangeListener pageChangeListener;

	private Drawable tabIndicatorDrawable;

	/**
	 * 选中Tab的字体号
	 */
	private int selectedTextSize;

	/**
	 * Tab字号
	 */
	private int tabTextSize = 17;

	/**
	 * 选中Tab的索引
	 */
	private int selectedTab;

	/**
	 * Tab的Padding
	 */
	private int tabPaddingH = 11;

	/**
	 * 最大Tab宽度
	 */
	private int tabMaxWidth;

	OnTabReselectedListener reselectedListener;

	private static final CharSequence EMPTY_TITLE = "";

	public interface OnTabReselectedListener {
		/**
		 * Callback when a tab that is already selected is chosen again by the
		 * user.
		 * 
		 * @param position
		 *            Position of the tab.
		 */
		public void onTabReselected(int position);
	}

	/**
	 * Dimensions are read before any tab exists because addTab applies them. The layout wraps its
	 * width and fills the height.
	 */
	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDimensions();
		setHorizontalScrollBarEnabled(false);

		tabLayout = new TabLayout(context, R.attr.vpiTabPageIndicatorStyle);
		addView(tabLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public TabPageIndicator(Context context) {
		this(context, null);
		initDimensions();
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		reselectedListener = listener;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// The strip is stretched to the viewport only when the parent fixes the width exactly.
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);

		final int childCount = tabLayout.getChildCount();
		if (childCount > 1
				&& (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			// With a 1000 px limit, three or more tabs are each capped at 400 px and two tabs at
			// 500 px. A single tab, or an unspecified width, gives -1, which turns the cap off.
			if (childCount > 2) {
				tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			tabMaxWidth = -1;
		}

		// The width before measuring is compared with the width after it to detect a size change.
		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		if (lockedExpanded && oldWidth != newWidth) {
			// Recenter the tab display if we're at a new (scrolled) position.
			setCurrentItem(selectedTab);
		}
	}

	/**
	 * 初始化尺寸
	 */
	private void initDimensions() {
		// Sizes are pixel values, so the text sizes are later applied with COMPLEX_UNIT_PX.
		tabPaddingH = getContext().getResources().getDimensionPixelSize(
				R.dimen.setting_item_image_size);
		tabTextSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.text_16);
		selectedTextSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.text_18);
	}

	/**
	 * Optional guard asked whether a tab change may happen; null until setDisableTabChange sets
	 * one.
	 */
	TabChangeGuard tabChangeGuard;

	/**
	 * 设置Tab切换守卫
	 * 
	 * @param guard
	 */
	public void setDisableTabChange(TabChangeGuard guard) {
		tabChangeGuard = guard;
	}

	public interface TabChangeGuard {
		/**
		 * 是否可以切换Tab
		 * 
		 * @param position
		 *            切换的Page索引
		 * 
		 * @return true, 可以切换
		 */
		public boolean canChangeTab(int position);
	}

	/**
	 * Removing the previous runnable before posting means only the latest TabSelector runs.
	 * Posting runs it later on the UI thread rather than during the current call.
	 */
	private void scrollToTab(int tabPosition) {
		final TabButton button = (TabButton) tabLayout.getChildAt(tabPosition);

		if (tabSelector != null) {
			removeCallbacks(tabSelector);
		}
		tabSelector = new TabSelector(this, button);
		post(tabSelector);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching removed the pending runnable, so it is posted again once the view is back in a
		// window.
		if (tabSelector != null) {
			post(tabSelector);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (tabSelector != null) {
			removeCallbacks(tabSelector);
		}
	}

	// 设置Tab字体颜色
	public void setTextColor(int colorId) {
		textColor = colorId;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View viewChild = tabLayout.getChildAt(i);
			if (viewChild instanceof TabButton) {
				TabButton tabButton = (TabButton) viewChild;
				if (tabButton != null && i != selectedTab) {
					tabButton.setTextColor(colorId);
				}
			}
		}
	}

	/**
	 * Tab按钮
	 */
	class TabButton extends FontedButton {

		public TabButton(Context context) {
			super(context, null, R.attr.vpiTabPageIndicatorStyle);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Measures naturally first, then remeasures at exactly the cap if the result is too
			// wide. For example, a natural width of 520 px with a 400 px cap is remeasured at 400
			// px.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			if (tabMaxWidth > 0 && getMeasuredWidth() > tabMaxWidth) {
				super.onMeasure(
						MeasureSpec.makeMeasureSpec(tabMaxWidth,
								MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}

		public int getPosition() {
			return position;
		}

		/**
		 * Index of the adapter page this button stands for, set by addTab.
		 */
		private int position;

	}

	/**
	 * 添加一个Tab
	 * 
	 * @param position
	 *            添加的位置索引
	 * @param text
	 *            Tab文字
	 * @param iconResId
	 *            Tab图标资源
	 */
	private void addTab(int position, CharSequence text, int iconResId) {
		final TabButton tabButton = new TabButton(getContext());
		tabButton.position = position;
		tabButton.setFocusable(true);
		tabButton.setOnClickListener(tabClickListener);
		tabButton.setText(text);

		tabButton.setGravity(Gravity.CENTER);

		// tabTextSize is already in pixels, so the px unit keeps it from being scaled again.
		tabButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
		tabButton.setSingleLine();
		// The text is kept to one line of at most four ems, with a marquee for longer titles.
		tabButton.setMaxEms(4);
		tabButton.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		tabButton.setPadding(tabPaddingH, 0, tabPaddingH, 0);
		if (BaseApplication.isNightMode) {
			textColor = 0xFF999999;
		} else {
			textColor = getContext().getResources().getColor(
					R.color.subscribe_icon_day);
		}
		tabButton.setTextColor(textColor);
		// Zero width with weight 1 lets every tab take an equal share of any width the layout has
		// to spare.
		tabLayout.addView(tabButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	/**
	 * The tab is updated before the outer listener hears of the change. The pager is already on
	 * this page, so setCurrentItem's pager call does not move it.
	 */
	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing, so tabs are not rebuilt.
		if (viewPager == view) {
			return;
		}
		// The old pager's listener is cleared so it no longer drives this indicator.
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		// The adapter is checked before any field changes, so a failed call leaves the previous
		// binding intact.
		final PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		viewPager = view;
		view.setOnPageChangeListener(this);
		populateTabs();
	}

	/**
	 * Discards all buttons and creates new ones from the current adapter count and titles. A null
	 * title becomes an empty one.
	 */
	public void populateTabs() {
		tabLayout.removeAllViews();
		TabIconProvider iconProvider = null;

		PagerAdapter adapter = viewPager.getAdapter();

		if (adapter instanceof TabIconProvider) {
			iconProvider = (TabIconProvider) adapter;
		}
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}
			int iconResId = 0;
			if (iconProvider != null) {
				iconResId = iconProvider.getTabIcon(i);
			}
			addTab(i, title, iconResId);
		}
		// Keeps the selection inside the new tab count (0 when there is no tab).
		if (selectedTab >= count) {
			selectedTab = Math.max(count - 1, 0);
		}
		// The selection styling is applied again because the new buttons start unstyled.
		setCurrentItem(selectedTab);
		requestLayout();
	}

	/**
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 *            the ViewPager
	 * @param initialPosition
	 *            the initial position
	 */
	public void bindViewPager(ViewPager view, int initialPosition) {
		// setViewPager already selects the remembered tab; the second call then moves to the
		// requested position.
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int position) {
		if (viewPager == null) {
			throw new IllegalStateException(
					"ViewPager has not been bound.");
		}
		// The position is not range-checked here; a missing button is handled below.
		final int tabIndex = position;
		final int oldSelected = selectedTab;
		selectedTab = tabIndex;
		// false jumps straight to the page without a scroll animation.
		viewPager.setCurrentItem(tabIndex, false);

		final TabButton selected = (TabButton) tabLayout.getChildAt(tabIndex);
		// A pager with no pages has no tab to select.
		if (selected == null) {
			return;
		}
		selected.setSelected(true);
		scrollToTab(tabIndex);
		if (BaseApplication.isNightMode) {
			tabIndicatorDrawable = getContext().getResources().getDrawable(
					R.drawable.bg_tab_main_shape_night);
		} else {
			tabIndicatorDrawable = getContext().getResources().getDrawable(
					R.drawable.bg_tab_main_shape);
		}
		// The indicator is 5 px tall and as wide as the button's current width, which is 0 before
		// the button has been laid out.
		tabIndicatorDrawable.setBounds(0, 0, selected.getWidth(), 5);
		// Drawn as a bottom compound drawable, so it sits under the text like an underline.
		selected.setCompoundDrawables(null, null, null, tabIndicatorDrawable);

		selected.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
		selected.setTextColor(getContext().getResources().getColor(
				R.color.bg_button));

		// When the selection is unchanged, the old button is the new one, so skipping this keeps
		// the styles just applied.
		if (oldSelected != tabIndex) {
			final TabButton oldSelectedButton = (TabButton) tabLayout
					.getChildAt(oldSelected);
			oldSelectedButton.setSelected(false);
			oldSelectedButton.setTextColor(textColor);
			oldSelectedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					tabTextSize);
			oldSelectedButton.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * The pager's single listener slot is taken by this indicator, so outside code receives page
	 * events through this listener.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}
}
