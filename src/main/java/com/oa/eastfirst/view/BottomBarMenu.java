/*
 * Runs a browser's bottom toolbar and the grid menu that slides up from it. The constructor
 * inflates the toolbar and wires its five buttons. The grid menu is inflated from a ViewStub only
 * when getMenuView is first called, and refreshPopMenu then rebuilds the item list and binds
 * PopMenuAdapter, so getMenuView must run before any refresh or colour-mode method that touches
 * the menu views. A click on a menu row is dispatched by the title text the adapter stored on that
 * row, and usually closes the menu by broadcast and then acts on the hosting MainActivity.
 * canAddBookmark (kept in step by updateMenuState) and the global theme and night flags decide row
 * dimming, labels and colours, while the class also observes its BookmarkStore and handles the
 * save bar's callbacks.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.mobilewindowlib.mobiletool.Setting;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.oa.eastfirst.FavoritesActivity;
import com.oa.eastfirst.FeedbackActivity;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.SettingActivity;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.db.BookmarkDatabase;
import com.oa.eastfirst.db.BookmarkStore;
import com.oa.eastfirst.domain.PageHolder;
import com.oa.eastfirst.domain.SaveUrlBO;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.EventReporter;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.misc.ToastUtils;
import com.songheng.framework.util.DeviceIdProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class BottomBarMenu implements
		android.widget.AdapterView.OnItemClickListener, Observer,
		BottomSaveBar.BottomSaveBarListener {

	/**
	 * Broadcast before most menu actions so that whatever listens for it can close the menu.
	 */
	private static final String ACTION_CLOSE_MENU = "com.dftt.CLOSEMENU";

	/**
	 * Must be the hosting MainActivity, because many methods cast it to Activity or MainActivity
	 * without a check.
	 */
	Context context;
	private BookmarkStore bookmarkStore;
	ArrayList<MenuListener> clickListeners = new ArrayList<MenuListener>();
	/**
	 * Created on the first successful "add bookmark" click, anchored on homeButton, and reused
	 * after that.
	 */
	BottomSaveBar bookmarkPopup;
	ImageView mainButton;
	ImageView backButton;
	ImageView goButton;
	ImageView homeButton;
	ImageView windowButton;
	private View bottomBarView;
	private LinearLayout bottomBarLayout;
	private View popWindowView;
	/**
	 * True only while the home fragment reports a web page showing. It enables bookmarking and
	 * full screen, and the adapter draws those rows at full opacity.
	 */
	private boolean canAddBookmark;
	/**
	 * Starts true, so a first setHomeState(true) call returns without animating.
	 */
	private boolean isHomeMode = true;
	private TextView loginText;
	private View divider1;
	private View divider2;
	private ImageView headBackground;
	private ImageView headIcon;
	private RelativeLayout linearLayout;
	/**
	 * Rebuilt from scratch by buildMenuItems. Each entry maps "img" to a drawable id and "title"
	 * to a string id.
	 */
	public List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();
	public PopMenuAdapter menuAdapter;
	GridView gridView;
	/**
	 * Read from the "fullscreen_toggle" preference on each rebuild. The adapter uses it to pick
	 * the full-screen row's icon and label.
	 */
	protected boolean isFullScreen;

	public interface MenuListener {
		void clickFristButton();

		void clickSecondButton();

		void clickThirdButton();

		void clickFourthButton();

		void clickFifthButton();
	}

	public void setMenuListener(MenuListener listener) {
		clickListeners.add(listener);
	}

	/**
	 * Swaps the home button between its home and top icons with a bounce-and-fade, and only when
	 * the mode actually changes.
	 */
	public void setHomeState(boolean isHome) {

		if (isHomeMode == isHome)
			return;
		isHomeMode = isHome;
		int resId;
		float fallHeight = 0;
		if (isHome) {
			resId = BaseApplication.isThemeMode ? R.drawable.home_quick_theme
					: R.drawable.home_quick;
			// Integer division: a 97 px button gives -48, so the icon rises half its height in
			// home mode and drops by the same amount otherwise. A button not yet laid out has
			// height 0 and does not move.
			fallHeight = -homeButton.getHeight() / 2;

		} else {
			resId = BaseApplication.isThemeMode ? R.drawable.top_quick_theme
					: R.drawable.top_quick;
			fallHeight = homeButton.getHeight() / 2;

		}
		// Both animators go out and back (0 to the offset to 0, and alpha 1 to 0 to 1), so the
		// button ends where it started with only its image changed.
		final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(homeButton,
				"TranslationY", 0F, fallHeight, 0f);
		final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(homeButton,
				"Alpha", 1F, 0f, 1f);

		alphaAnimator.setupStartValues();
		// The updater is handed the new drawable id while alpha passes through 0, so the icon
		// change is hidden by the fade.
		alphaAnimator.addUpdateListener(new ImageResourceUpdater(this, resId));
		translationAnimator.setDuration(400);
		alphaAnimator.setDuration(400);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(400);// 持续时间
		animatorSet.play(translationAnimator).with(alphaAnimator);
		animatorSet.start();

	}

	public BookmarkStore getBookmarkStore() {
		return bookmarkStore;
	}

	/**
	 * Creates the bookmark store and registers this object as its observer, so that update() sees
	 * the store's notifications.
	 */
	public BottomBarMenu(Context context) {
		this.context = context;
		bookmarkStore = new BookmarkStore(context);
		bookmarkStore.addObserver(this);
		// Inflated with no parent; the caller adds the view returned by getView to its own layout.
		bottomBarView = LayoutInflater.from(context).inflate(
				R.layout.brower_bottom_bar, null);
		backButton = (ImageView) bottomBarView.findViewById(R.id.iv_back);
		homeButton = (ImageView) bottomBarView.findViewById(R.id.home);
		windowButton = (ImageView) bottomBarView.findViewById(R.id.window);
		goButton = (ImageView) bottomBarView.findViewById(R.id.iv_go);
		bottomBarLayout = (LinearLayout) bottomBarView
				.findViewById(R.id.brower_bottom);
		mainButton = (ImageView) bottomBarView.findViewById(R.id.main);
		mainButton.setOnClickListener(new ThirdButtonClickListener(this));
		backButton.setOnClickListener(new ThemeButtonClickListener(this,
				context));// back
		goButton.setOnClickListener(new GoButtonClickListener(this));
		windowButton.setOnClickListener(new WindowButtonClickListener(this));
		homeButton.setOnClickListener(new DecorCenterClickListener(this,
				context));

	}

	/**
	 * Builds the menu panel once. A ViewStub can only be inflated once, so the null check on
	 * popWindowView also keeps the stub from being looked up again.
	 */
	private void initPopWindow(Context context) {
		if (popWindowView == null) {
			ViewStub viewstub = (ViewStub) bottomBarView
					.findViewById(R.id.viewstub_pop_window);
			viewstub.setLayoutResource(R.layout.pop_up_setting);
			popWindowView = viewstub.inflate();
			popWindowView.setVisibility(View.VISIBLE);
			gridView = (GridView) popWindowView.findViewById(R.id.pop_gridView);
			linearLayout = (RelativeLayout) bottomBarView
					.findViewById(R.id.linear);
			headIcon = (ImageView) popWindowView.findViewById(R.id.head);
			headBackground = (ImageView) popWindowView
					.findViewById(R.id.iv_hearbg);
			divider1 = popWindowView.findViewById(R.id.line1);
			// divider2 and linearLayout come from the toolbar view, not the inflated panel, so
			// they are found on bottomBarView.
			divider2 = bottomBarView.findViewById(R.id.line);
			loginText = (TextView) popWindowView.findViewById(R.id.tv_login);
			refreshLoginInfo(context);

			headIcon.setOnClickListener(new IntegralClickListener(this, context));
			// A freshly inflated view that has not been laid out yet reports height 0, so this
			// offset only has an effect if the panel has already been measured.
			ViewHelper.setTranslationY(popWindowView, popWindowView.getHeight());
			popWindowView.requestLayout();

			// Only the theme colours are applied here, and they need null checks because
			// menuAdapter does not exist yet at this point.
			if (BaseApplication.isThemeMode) {
				applyThemeMode();
			}

		}
	}

	/**
	 * Shows the avatar and nickname when logged in with login info, and otherwise the default head
	 * icon and a "go login" prompt.
	 */
	private void refreshLoginInfo(Context context) {
		// 初始化登頭像资源
		// 初始化登陆及会员信息
		if (headIcon == null) {
			return;
		}
		if (AccountManager.getInstance(context).isLoggedIn()
				&& AccountManager.getInstance(context).getLoginInfo(context) != null) {
			headIcon.setImageBitmap(AccountManager.getInstance(
					AppContextHolder.getContext()).getAvatar(context));
			String nickName = AccountManager.getInstance(AppContextHolder
					.getContext()).getLoginInfo(context).getNickname();
			// A null or empty nickname is shown as an empty label.
			if (TextUtils.isEmpty(nickName)) {
				nickName = "";
			}
			loginText.setText(nickName);
		} else {
			headIcon.setImageResource(R.drawable.headicon_default);
			loginText.setText(R.string.go_login);
		}
	}

	public View getView() {

		return bottomBarView;

	}

	/**
	 * Safe to call repeatedly; only the first call inflates.
	 */
	public View getMenuView() {

		initPopWindow(context);
		return popWindowView;
	}

	public void onMenuShown() {
		refreshPopMenu();
	}

	/**
	 * gridView is assigned only in initPopWindow, so getMenuView must be called before this. The
	 * adapter reads menuItems directly, so after a rebuild notifyDataSetChanged is enough.
	 */
	public void refreshPopMenu() {
		buildMenuItems();

		// The first refresh attaches the click listener and adapter; later refreshes just redraw
		// from the rebuilt list.
		if (menuAdapter == null) {
			gridView.setOnItemClickListener(this);
			menuAdapter = new PopMenuAdapter();
			gridView.setAdapter(menuAdapter);
		} else {
			menuAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Refills menuItems with ten fixed entries in grid order. Rows are later matched by their
	 * displayed title, not by position, so reordering changes layout only.
	 */
	private void buildMenuItems() {
		if (menuItems.size() > 0) {
			menuItems.clear();
		}
		// Re-read on every rebuild so the full-screen row reflects the latest preference.
		isFullScreen = PreferenceUtils.getBoolean(
				AppContextHolder.getContext(), "fullscreen_toggle", false);
		Map<String, Object> favoriteMap = new HashMap<String, Object>();
		favoriteMap.put("img", R.drawable.ic_usr_page_item_favorite);
		favoriteMap.put("title", R.string.left_drawer_item_favorite);
		menuItems.add(favoriteMap);
		Map<String, Object> downloadMap = new HashMap<String, Object>();
		downloadMap.put("img", R.drawable.download_icon);
		downloadMap.put("title", R.string.download_manage);
		menuItems.add(downloadMap);
		Map<String, Object> inviteMap = new HashMap<String, Object>();
		inviteMap.put("img", R.drawable.ic_usr_page_item_invite_friends);
		inviteMap.put("title", R.string.ic_invite);
		menuItems.add(inviteMap);
		Map<String, Object> aboutMap = new HashMap<String, Object>();
		aboutMap.put("img", R.drawable.ic_main_item_abaut);
		aboutMap.put("title", R.string.current_version);
		menuItems.add(aboutMap);
		Map<String, Object> feebackMap = new HashMap<String, Object>();
		feebackMap.put("img", R.drawable.ic_usr_page_item_feedback);
		feebackMap.put("title", R.string.title_feedback);
		menuItems.add(feebackMap);
		Map<String, Object> bookMap = new HashMap<String, Object>();
		bookMap.put("img", R.drawable.shouc);
		bookMap.put("title", R.string.add_neturl);
		menuItems.add(bookMap);
		// This entry is relabelled as day mode by the adapter while night mode is on, which is how
		// the day-mode branch in onItemClick is reached.
		Map<String, Object> nightMap = new HashMap<String, Object>();
		nightMap.put("img", R.drawable.menu_night);
		nightMap.put("title", R.string.night_mode);
		menuItems.add(nightMap);
		Map<String, Object> settingMap = new HashMap<String, Object>();
		settingMap.put("img", R.drawable.ic_usr_page_item_setting);
		settingMap.put("title", R.string.left_drawer_item_setting);
		menuItems.add(settingMap);
		Map<String, Object> fullMap = new HashMap<String, Object>();
		fullMap.put("img", R.drawable.menu_refresh);
		fullMap.put("title", R.string.text_fullscreen);
		menuItems.add(fullMap);

		Map<String, Object> exitMap = new HashMap<String, Object>();
		exitMap.put("img", R.drawable.menu_exit);
		exitMap.put("title", R.string.quit);
		menuItems.add(exitMap);

	}

	/**
	 * Puts the toolbar into its menu-open look without animation: new back and home icons, go and
	 * window hidden, and the main button showing a down arrow.
	 */
	final void hideButtonsInstant() {

		backButton.setImageResource(R.drawable.fos_dc_tabs0_p);
		homeButton.setImageResource(R.drawable.fos_dc_tabs3_p);

		// Tags 1 and 2 mark the open-menu state on these views; showButtonsInstant restores 0 and
		// 3.
		backButton.setTag(Integer.valueOf(1));
		homeButton.setTag(Integer.valueOf(2));

		goButton.setVisibility(View.INVISIBLE);
		mainButton.setImageResource(R.drawable.down);
		windowButton.setVisibility(View.INVISIBLE);
		// Global flag recording that the menu is open; showButtonsInstant clears it.
		PageHolder.sIsShowMenu = true;
		refreshLoginInfo(context);
	}

	/**
	 * Before Honeycomb the open state is applied at once. Otherwise the buttons slide and fade for
	 * 150 ms and MenuShowAnimListener is told when the set finishes.
	 */
	public void showMenu() {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			hideButtonsInstant();
		} else {
			// Every offset is half of homeButton's width. With a 120 px button, home and go move
			// 60 px left while back and window move 60 px right, and all five buttons fade to 0.
			final ObjectAnimator homeTrans = ObjectAnimator.ofFloat(homeButton,
					"TranslationX", -homeButton.getWidth() / 2);
			final ObjectAnimator windowTrans = ObjectAnimator.ofFloat(windowButton,
					"TranslationX", homeButton.getWidth() / 2);
			final ObjectAnimator backTrans = ObjectAnimator.ofFloat(backButton,
					"TranslationX", homeButton.getWidth() / 2);
			final ObjectAnimator goTrans = ObjectAnimator.ofFloat(goButton,
					"TranslationX", -homeButton.getWidth() / 2);
			final ObjectAnimator homeAla = ObjectAnimator.ofFloat(homeButton,
					"alpha", 0f);
			final ObjectAnimator windowAla = ObjectAnimator.ofFloat(windowButton,
					"alpha", 0f);
			final ObjectAnimator backAla = ObjectAnimator.ofFloat(backButton,
					"alpha", 0f);
			final ObjectAnimator goAla = ObjectAnimator.ofFloat(goButton, "alpha",
					0f);
			final ObjectAnimator mainAla = ObjectAnimator.ofFloat(mainButton, "alpha",
					0f);
			AnimatorSet animatorSet = new AnimatorSet();
			final int duration = 150;
			animatorSet.setDuration(duration);// 持续时间
			homeTrans.setDuration(duration);
			windowTrans.setDuration(duration);
			backTrans.setDuration(duration);
			goTrans.setDuration(duration);
			homeAla.setDuration(duration);
			windowAla.setDuration(duration);
			backAla.setDuration(duration);
			goAla.setDuration(duration);
			mainAla.setDuration(duration);
			animatorSet.play(homeTrans).with(windowTrans).with(backTrans).with(goTrans)
					.with(homeAla).with(windowAla).with(backAla).with(goAla).with(mainAla);
			animatorSet.addListener(new MenuShowAnimListener(this));
			// An exception thrown by start is swallowed, so the menu may stay closed with no error
			// shown.
			try {
				animatorSet.start();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Mirrors showMenu: instant on old platforms, and otherwise a 150 ms fade of home, back and
	 * main with MenuHideAnimListener handling completion. Translations set by showMenu are not
	 * reset here.
	 */
	public void hideMenu() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

			showButtonsInstant();

		} else {
			final ObjectAnimator homeAla = ObjectAnimator.ofFloat(homeButton,
					"alpha", 0f);
			final ObjectAnimator backAla = ObjectAnimator.ofFloat(backButton,
					"alpha", 0F);
			final ObjectAnimator mainAla = ObjectAnimator.ofFloat(mainButton, "alpha",
					0F);
			AnimatorSet animatorSet = new AnimatorSet();
			final int duration = 150;
			animatorSet.setDuration(duration);// 持续时间
			homeAla.setDuration(duration);
			backAla.setDuration(duration);
			mainAla.setDuration(duration);
			animatorSet.play(homeAla).with(backAla).with(mainAla);
			animatorSet.addListener(new MenuHideAnimListener(this));
			animatorSet.start();

		}

	}

	/**
	 * Restores the normal toolbar. The icons follow the theme flag, and the home icon also follows
	 * isHomeMode so it matches the last setHomeState.
	 */
	final void showButtonsInstant() {

		if (BaseApplication.isThemeMode) {
			backButton.setImageResource(R.drawable.back_quick1_theme);
			mainButton.setImageResource(R.drawable.main_quick_theme);
		} else {
			backButton.setImageResource(R.drawable.back_quick1);
			mainButton.setImageResource(R.drawable.main_quick);
		}

		int resId = 0;

		if (isHomeMode) {
			resId = BaseApplication.isThemeMode ? R.drawable.home_quick_theme
					: R.drawable.home_quick;

		} else {
			resId = BaseApplication.isThemeMode ? R.drawable.top_quick_theme
					: R.drawable.top_quick;

		}

		homeButton.setImageResource(resId);

		backButton.setTag(Integer.valueOf(0));
		homeButton.setTag(Integer.valueOf(3));

		goButton.setVisibility(View.VISIBLE);
		windowButton.setVisibility(View.VISIBLE);

		PageHolder.sIsShowMenu = false;
	}

	/**
	 * Compares the row's displayed title, stored under R.id.title by getView, with each known
	 * string. Labels that the adapter swaps, such as full screen versus its cancel text or night
	 * versus day, each get a branch.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// A row with no title tag keeps an empty title.
		String title = "";
		Object tag = view.getTag(R.id.title);
		if (tag != null) {
			title = (String) tag;
		}

		if (title.equals(context.getString(R.string.ic_invite))) {
			context.sendBroadcast(new Intent(ACTION_CLOSE_MENU));
			MainUserPage.inviteFriends(context);

		} else if (title.equals(context
				.getString(R.string.left_drawer_item_favorite))) {
			context.sendBroadcast(new Intent(ACTION_CLOSE_MENU));
			EventReporter.report("8", null);
			// The cast requires the context to be an Activity; the same applies to the other
			// Activity and MainActivity casts below.
			Activity activity = (Activity) context;

			activity.startActivity(new Intent(context, FavoritesActivity.class));
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (title.equals(context
				.getString(R.string.left_drawer_item_setting))) {
			context.sendBroadcast(new Intent(ACTION_CLOSE_MENU));
			Activity activity = (Activity) context;
			// Started for result with request code 10.
			activity.startActivityForResult(new Intent(context, SettingActivity.class),
					10);
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (title.equals(context.getString(R.string.app_center))) {
			// the app center entry has no action
		} else if (title.equals(context.getString(R.string.title_feedback))) {
			context.sendBroadcast(new Intent(ACTION_CLOSE_MENU));
			Activity activity = (Activity) context;

			activity.startActivity(new Intent(context, FeedbackActivity.class));
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		} else if (title.equals(context.getString(R.string.current_version))) {

			((MainActivity) context).requNewVerson(true);

		} else if (title.equals(context.getString(R.string.download_manage))) {
			// Unlike the other entries, this opens the download manager first and broadcasts the
			// close afterwards.
			Activity activity = (Activity) context;
			ApkInstaller.openDownloadManager(context);
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			context.sendBroadcast(new Intent(ACTION_CLOSE_MENU));

		} else if (title.equals(context.getString(R.string.add_neturl))) {
			// canAddBookmark is set only by updateMenuState, from whether a web page is
			// showing.
			if (canAddBookmark) {
				// If homeButton is null the popup is never created, and the show call that follows
				// then has no popup to show.
				if (bookmarkPopup == null && homeButton!=null) {
					bookmarkPopup = new BottomSaveBar(
							homeButton, context, this);
				}
				bookmarkPopup.show();
				((MainActivity) context).closeOrOpenMenu(true);
			} else {
				ToastUtils.show(context, R.string.favor_website);
			}

		} else if (title.equals(context.getString(R.string.text_fullscreen))
				|| title.equals(context
						.getString(R.string.text_fullscreen_cancel))) {
			// getView draws this row at 0.8 alpha when canAddBookmark is false, so any alpha other
			// than 1 means no web page is open and only a tip is shown.
			if (ViewHelper.getAlpha(view) != 1) {
				ToastUtils.showLong(context, R.string.no_fullscreen_tips);
			} else {
				context.sendBroadcast(new Intent(ACTION_CLOSE_MENU));
				// The close broadcast is sent first, and the toggle runs 200 ms later from the row
				// view's message queue.
				view.postDelayed(new FullScreenToggleTask(this), 200);
			}
		} else if (title.equals(context.getString(R.string.quit))) {
			context.sendBroadcast(new Intent(ACTION_CLOSE_MENU));
			((MainActivity) context).setWillExit(true);
			((MainActivity) context).finish();

		} else if (title.equals(context.getString(R.string.night_mode))) {

			enterNightMode();

		} else if (title.equals(context.getString(R.string.day_mode))) {

			// Tries to restore the wallpaper that was last downloaded. Its file name is the part
			// after the last "/" of the saved URL, for example "dir/pic.jpg" gives "pic.jpg", and
			// a URL with no slash is used whole because lastIndexOf returns -1.
			String wallpaperUrl = Setting.GetConfig(context,
					"DecorCurrentWallpaperImageUrl", "mrbz");
			String fileName = wallpaperUrl.substring(wallpaperUrl.lastIndexOf("/") + 1);
			File bitmapFile = new File(Setting.decorWallpaperPath, fileName);
			// With the file on disk it becomes the current wallpaper and theme mode is re-entered;
			// without it everything falls back to the default through resetWallpaper.
			if (bitmapFile.exists()) {
				((MainActivity) context).getViewPager().setCurrentItem(0, false);
				context.sendBroadcast(new Intent(ACTION_CLOSE_MENU));
				Setting.isAtThemeMode = false;
				Setting.SetConfig(context, "DecorCurrentWallpaper",
						bitmapFile.getPath());
				((MainActivity) context).changeThemeMode(null);
			} else {
				resetWallpaper();
			}
		}

	}

	/**
	 * Leaves theme mode, returns the pager to page 0, stores "mrbz" as both the wallpaper and its
	 * URL, and applies the day look 200 ms after the close broadcast.
	 */
	public void resetWallpaper() {
		BaseApplication.isThemeMode = false;
		((MainActivity) context).getViewPager().setCurrentItem(0, false);
		context.sendBroadcast(new Intent(ACTION_CLOSE_MENU));
		Setting.SetConfig(context, "DecorCurrentWallpaper", "mrbz");
		Setting.SetConfig(context, "DecorCurrentWallpaperImageUrl", "mrbz");
		bottomBarView.postDelayed(new DayModeRunnable(this), 200);

	}

	/**
	 * Unlike resetWallpaper, this keeps DecorCurrentWallpaperImageUrl, so a later switch to day
	 * mode can still find and restore the downloaded wallpaper.
	 */
	public void enterNightMode() {
		BaseApplication.isThemeMode = false;
		BaseApplication.isNightMode = true;
		((MainActivity) context).getViewPager().setCurrentItem(0, false);
		Setting.SetConfig(context, "DecorCurrentWallpaper", "mrbz");
		context.sendBroadcast(new Intent(ACTION_CLOSE_MENU));
		bottomBarView.postDelayed(new NightModeRunnable(this), 200);
	}

	/**
	 * Needs the menu panel and adapter to exist, since loginText, menuAdapter, dividers and
	 * headBackground are used without null checks. 0xeeffffff is white at alpha 238/255, about 93%
	 * opaque.
	 */
	public void applyDayMode() {
		bottomBarLayout.setBackgroundColor(0xffffffff);
		if (linearLayout != null) {
			linearLayout.setBackgroundColor(0xeeffffff);
		}
		loginText.setTextColor(0xFFFFFFFF);
		// Redraws the rows so the icon alpha rule in getView picks up the new mode flags.
		menuAdapter.notifyDataSetChanged();
		divider1.setBackgroundColor(0xffe0e0e0);
		divider2.setBackgroundColor(0xffe0e0e0);
		headBackground.setImageResource(R.drawable.bg_shape_white);
		ViewHelper.setAlpha(headIcon, 1.0f);
		backButton.setImageResource(R.drawable.back_quick1);
		goButton.setImageResource(R.drawable.go_quick1);
		mainButton.setImageResource(R.drawable.main_quick);
		windowButton.setImageResource(R.drawable.integral);
		homeButton.setImageResource(R.drawable.home_quick);

	}

	/**
	 * Does nothing unless theme mode is on. Each menu view is null-checked so this also works
	 * before the panel is built. 0x20000000 is black at alpha 32/255, about 12.5%.
	 */
	public void applyThemeMode() {
		if (BaseApplication.isThemeMode) {
			bottomBarLayout.setBackgroundColor(0x20000000);
			if (linearLayout != null) {
				linearLayout.setBackgroundColor(0xeeffffff);
			}
			if (loginText != null) {
				loginText.setTextColor(0xffffffff);
			}
			if (menuAdapter != null) {
				menuAdapter.notifyDataSetChanged();
			}
			if (divider1 != null) {
				divider1.setBackgroundColor(0xffe0e0e0);
			}
			if (divider2 != null) {
				// Colour 0 is fully transparent, so the toolbar divider disappears over the
				// wallpaper.
				divider2.setBackgroundColor(0);
			}
			if (headBackground != null) {
				headBackground.setImageResource(R.drawable.bg_shape_white);
			}
			if (headIcon != null) {
				ViewHelper.setAlpha(headIcon, 1.0f);
			}
			backButton.setImageResource(R.drawable.back_quick1_theme);
			goButton.setImageResource(R.drawable.go_quick1_theme);
			mainButton.setImageResource(R.drawable.main_quick_theme);
			windowButton.setImageResource(R.drawable.integral_theme);
			homeButton.setImageResource(R.drawable.home_quick_theme);

		}

	}

	/**
	 * Like applyDayMode, this needs the pop window and the adapter to exist already.
	 */
	public void applyNightMode() {
		// 0xFF303030 is opaque dark grey; 0xEE303030 is the same grey at about 93% opacity for the
		// panel.
		bottomBarLayout.setBackgroundColor(0xFF303030);
		linearLayout.setBackgroundColor(0xEE303030);
		loginText.setTextColor(0xFF666666);
		menuAdapter.notifyDataSetChanged();
		ViewHelper.setAlpha(headIcon, 0.8f);
		headBackground.setImageResource(R.drawable.bg_shape_white_night);
		divider1.setBackgroundColor(0xFF363636);
		divider2.setBackgroundColor(0xFF363636);
		backButton.setImageResource(R.drawable.back_quick1);
		goButton.setImageResource(R.drawable.go_quick1);
		mainButton.setImageResource(R.drawable.main_quick);
		windowButton.setImageResource(R.drawable.integral);
		homeButton.setImageResource(R.drawable.home_quick);

	}

	/**
	 * Caches a row's icon and title views, stored as the recycled row view's plain tag.
	 */
	class MenuItemHolder {
		ImageView icon;
		TextView title;
	}

	/**
	 * Reads the outer menuItems, isFullScreen and canAddBookmark directly, so a
	 * notifyDataSetChanged is enough to reflect changes to any of them.
	 */
	public class PopMenuAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public PopMenuAdapter() {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return menuItems.size();
		}

		@Override
		public Object getItem(int position) {
			return menuItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; onItemClick relies on the title tag instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null list entry leaves an empty map in place of the item.
			Map<String, Object> map = new HashMap<String, Object>();
			if (menuItems.get(position) != null) {
				map = menuItems.get(position);
			}
			MenuItemHolder holder = null;
			if (convertView == null) {
				// 获得ViewHolder对象
				holder = new MenuItemHolder();
				// 导入布局并赋值给convertview
				convertView = inflater.inflate(R.layout.pop_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				// 为view设置标签
				convertView.setTag(holder);
			} else {
				holder = (MenuItemHolder) convertView.getTag();
			}

			// The title is stored as a string resource id and converted through toString and
			// parseInt.
			String title = context.getResources().getString(
					Integer.parseInt(map.get("title").toString()));

			if (map.get("img") != null) {
				if (title.equals(context.getString(R.string.text_fullscreen))
						|| title.equals(context
								.getString(R.string.text_fullscreen_cancel))) {

					// The full-screen row ignores its stored icon and label and shows either the
					// enter or the cancel pair, depending on the preference read at rebuild.
					if (isFullScreen) {
						holder.icon
								.setImageResource(R.drawable.ic_menu_fullscreen_unfullscreen);
						title = context.getString(R.string.text_fullscreen_cancel);
					} else {
						holder.icon.setImageResource(R.drawable.ic_menu_fullscreen);
						title = context.getString(R.string.text_fullscreen);
					}
				} else {
					holder.icon.setImageResource(Integer.parseInt(map.get(
							"img").toString()));
				}

			}

			// Bookmarking and full screen are dimmed to 0.8 when no web page is showing;
			// onItemClick reads this alpha for the full-screen row.
			if (title.equals(context.getString(R.string.add_neturl))) {
				if (canAddBookmark) {
					ViewHelper.setAlpha(convertView, 1.0f);
				} else {
					ViewHelper.setAlpha(convertView, 0.8f);
				}
			}

			if (title.equals(context.getString(R.string.text_fullscreen))
					|| title.equals(context
							.getString(R.string.text_fullscreen_cancel))) {
				if (canAddBookmark) {
					ViewHelper.setAlpha(convertView, 1.0f);
				} else {
					ViewHelper.setAlpha(convertView, 0.8f);
				}
			}

			// The night entry is shown as "day mode" while night mode is on, so the same row
			// toggles back.
			if (title.equals(context.getString(R.string.night_mode))
					|| title.equals(context.getString(R.string.day_mode))) {
				if (BaseApplication.isNightMode) {
					title = context.getString(R.string.day_mode);
				} else {
					title = context.getString(R.string.night_mode);
				}
			}

			if (map.get("title") != null) {
				holder.title.setText(title);
			}

			// Icons are dimmed to 0.8 only in night mode without a theme; theme mode takes
			// precedence.
			if (BaseApplication.isThemeMode) {
				ViewHelper.setAlpha(holder.icon, 1.0f);

			} else if (BaseApplication.isNightMode) {
				ViewHelper.setAlpha(holder.icon, 0.8f);
			} else {

				ViewHelper.setAlpha(holder.icon, 1.0f);
			}

			// The final, possibly swapped label is stored under R.id.title, separate from the
			// holder tag, because onItemClick matches on exactly this text.
			convertView.setTag(R.id.title, title);
			return convertView;
		}

	}

	/**
	 * Saves the current page as a bookmark. A page already saved only triggers an "already saved"
	 * toast unless this is an edit, in which case it is saved again with the edit flag.
	 */
	public void saveBookmark(boolean isEdit) {

		SaveUrlBO bo = ((MainActivity) context).getWebViewController()
				.getSaveUrlBO();
		// Nothing happens when the web view has no page data to save.
		if (bo == null) {
			return;
		}
		if (bookmarkStore.isSaved(bo)) {
			if (!isEdit) {
				AppContextHolder.showToast(context, context
						.getString(R.string.already_saved_neturl));
			} else {
				bookmarkStore.save(bo, isEdit);
			}
		} else {
			bookmarkStore.save(bo, isEdit);

		}
	}

	/**
	 * Handles BookmarkStore notifications. Only a map payload containing KEY_SAVED reacts: it
	 * shows a success toast unless KEY_EDIT is true, then refreshes the home page's website list.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (data == null) {
			return;
		}
		// The payload is assumed to be a HashMap; any other non-null type would fail this cast.
		HashMap<String, Object> map = (HashMap) data;
		if (map.containsKey(BookmarkStore.KEY_SAVED)) {
			if (!map.containsKey(BookmarkStore.KEY_EDIT)
					|| !((Boolean) map.get(BookmarkStore.KEY_EDIT))) {
				AppContextHolder.showToast(context, context
						.getString(R.string.save_neturl_success));
			}
			((MainActivity) context).getHomeFragment().showWebsites();

		}

	}

	/**
	 * Copies the home fragment's web-page state into canAddBookmark and redraws rows only when it
	 * changes. It returns early while the home fragment is missing.
	 */
	public void updateMenuState() {
		if (((MainActivity) context).getHomeFragment() == null) {
			return;
		}
		boolean webPageShowing = ((MainActivity) context).getHomeFragment()
				.isWebPageShowing();
		if (webPageShowing != canAddBookmark) {
			canAddBookmark = webPageShowing;
			if (menuAdapter != null) {
				menuAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Inserts the current page's title and URL into BookmarkDatabase, using the current time in
	 * milliseconds as its time text, then confirms with a toast.
	 */
	@Override
	public void onEditClick() {
		if (((MainActivity) context).getWebViewController() == null) {
			return;
		}
		SaveUrlBO bo = ((MainActivity) context).getWebViewController()
				.getSaveUrlBO();
		if (bo == null) {
			return;
		}
		WebsiteInfo info = new WebsiteInfo();
		info.setTitle(bo.getTitle());
		info.setTime("" + System.currentTimeMillis());
		info.setUrl(bo.getUrl());
		BookmarkDatabase database = new BookmarkDatabase(context, true);
		database.insert(info);
		AppContextHolder.showToast(context, context.getString(R.string.add_book_success));

	}

	/**
	 * Ignored unless a web page is showing; otherwise saves as a new bookmark, not an edit.
	 */
	@Override
	public void onBookmarkClick() {
		if (!canAddBookmark) {
			return;
		}
		saveBookmark(false);

	}

	/**
	 * Passes the current page's title and URL to DeviceIdProvider.addShortcut, and does nothing
	 * without a controller or page data.
	 */
	@Override
	public void onHomePageClick() {
		if (((MainActivity) context).getWebViewController() == null) {
			return;
		}
		SaveUrlBO bo = ((MainActivity) context).getWebViewController()
				.getSaveUrlBO();
		if (bo == null) {
			return;
		}
		DeviceIdProvider.addShortcut(context, bo.getTitle(), bo.getUrl());

	}

	/**
	 * Opens EditNeturlActivity for result with the page's title and URL as extras. Without page
	 * data, no activity starts.
	 */
	@Override
	public void onHomeIconClick() {
		if (((MainActivity) context).getWebViewController() == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, EditNeturlActivity.class);
		Bundle bundle = new Bundle();
		SaveUrlBO bo = ((MainActivity) context).getWebViewController()
				.getSaveUrlBO();
		if (bo != null) {
			bundle.putString("title", bo.getTitle());
			bundle.putString("url", bo.getUrl());
			intent.putExtras(bundle);
			((Activity) context).startActivityForResult(intent,
					MainActivity.EIDTBOOK_REQUESTCODE);
			((Activity) context).overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		}

	}

	public boolean isHomeMode() {
		return isHomeMode;
	}

}
