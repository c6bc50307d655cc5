/*
 * Shows the earnings screen: a header with the user's name, avatar and today's count, a fixed
 * three-cell function grid, and a grid of bandwidth amounts the user can exchange for. onCreate
 * inflates the layout and wires the views through initView. Each onResume reloads the login info,
 * draws the header through initData, which then calls initSettingData to pick the bandwidth list,
 * and starts LoginInfoUpdateThread. Grid item clicks go to separate listener classes that receive
 * this activity, while the header and help text are handled in onClick.
 */
package com.oa.eastfirst;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.mobilewindowcenter.util.PhoneEncoder;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.activity.UserCenterActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.ui.widget.GridViewEX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益页面
 */
public class IntegralActivity extends BaseXINActivity implements View.OnClickListener {

	private GridViewEX functionGrid;
	private GridViewEX recordGrid;
	private RelativeLayout userInfoLayout;
	private ImageView iconView;
	private TextView nickNameView;
	private TextView helpView;
	/**
	 * Reset to false at the start of every onResume.
	 */
	private boolean pendingRefresh;
	/**
	 * Login record reloaded from AccountManager in every onResume; initData reads it, and a null
	 * value makes the header show the not-logged-in state.
	 */
	private LoginInfo loginInfo;
	/**
	 * Kept so initSettingData can notify it after replacing bandwidthList; it stays null until
	 * initView runs.
	 */
	private ExchangeRecordAdapter recordAdapter;

	/**
	 * Backing data of ExchangeRecordAdapter; initSettingData replaces it with a fixed-size
	 * Arrays.asList view of one of the bandwidth arrays, so items can't be added or removed
	 * afterwards.
	 */
	List<String> bandwidthList = new ArrayList<String>();

	/**
	 * Parallel to functionIcons: index i gives the title and icon of grid cell i, and
	 * FunctionGridAdapter's count is this array's length, so both arrays must keep the same
	 * length.
	 */
	private int[] functionTitles = { R.string.my_intergral, R.string.exchange_record, R.string.jifen_store };

	private int[] functionIcons = { R.drawable.icon_jifen, R.drawable.icon_duihuan, R.drawable.icon_jifenguize };

	/**
	 * Filled by pareseJson and emptied in onDestroy.
	 */
	public List<ExchangeRecord> exchangeList = new ArrayList<ExchangeRecord>();
	int tabIndex = 0;
	/** 总收益、昨日收益、今日收益 */
	TextView totalProfitView, yesterdayProfitView, todayProfitView;
	private ScrollView scrollView;
	Handler uiHandler = new Handler();
	/**
	 * Handler bound to this activity; after onDestroy the field is null, so anything posting to it
	 * later gets a null reference.
	 */
	public Handler handler = new IntegralMessageHandler(this);
	/** 账户 */
	AccountManager accountManager;
	public static boolean isGo = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages with what 0 before the handler reference is released.
		handler.removeMessages(0);
		handler = null;
		if (exchangeList != null) {
			exchangeList.clear();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = View.inflate(this, R.layout.mefragment_layout, null);
		// Top padding equal to the status bar height keeps the content below the transparent
		// status bar applied next.
		root.setPadding(0, BaseApplication.sStatusBarHight, 0, 0);
		setContentView(root);
		AppContextHolder.applyStatusBar(this, R.color.transparent);
		initView();
	}

	public void initView() {
		scrollView = (ScrollView) this.findViewById(R.id.scrollview);
		// Makes the scroll view fill its RelativeLayout parent in both directions, whatever size
		// the layout file gave it.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollView.setLayoutParams(layoutParams);
		userInfoLayout = (RelativeLayout) this.findViewById(R.id.tx);
		helpView = (TextView) this.findViewById(R.id.text_help);
		userInfoLayout.setOnClickListener(this);
		functionGrid = (GridViewEX) this.findViewById(R.id.function_gridView);
		functionGrid.setOnItemClickListener(functionClickListener);
		FunctionGridAdapter functionAdapter = new FunctionGridAdapter();
		functionGrid.setAdapter(functionAdapter);
		recordGrid = (GridViewEX) this.findViewById(R.id.listView);
		recordAdapter = new ExchangeRecordAdapter();
		recordGrid.setAdapter(recordAdapter);
		recordGrid.setOnItemClickListener(recordClickListener);
		totalProfitView = (TextView) this.findViewById(R.id.total_profit);
		yesterdayProfitView = (TextView) this.findViewById(R.id.yesterday_profit);
		todayProfitView = (TextView) this.findViewById(R.id.today_profit);
		nickNameView = (TextView) this.findViewById(R.id.nick_name_tv);
		iconView = (ImageView) this.findViewById(R.id.icon);
		helpView.setOnClickListener(this);
	}

	public void initData() {
		// The user's details are shown only when logged in, online and loginInfo was loaded;
		// otherwise the header falls back to the not-logged-in text and default avatar. Both paths
		// end in initSettingData, so the bandwidth list is refreshed either way.
		if (AccountManager.getInstance(IntegralActivity.this).isLoggedIn() && loginInfo != null && AccountManager.getInstance(IntegralActivity.this).isOnline()) {
			// Falls back to the account string when no nickname is set.
			if (loginInfo.getNickname() != null) {
				nickNameView.setText(loginInfo.getNickname());
			} else {
				nickNameView.setText(loginInfo.getAccount());
			}
			// Sex code 0 gives the default avatar, 1 the boy icon and 2 the girl icon; any other
			// value leaves the current background unchanged.
			if (loginInfo.getSex() == 0) {
				iconView.setBackgroundResource(R.drawable.headicon_default);
			} else if (loginInfo.getSex() == 1) {
				iconView.setBackgroundResource(R.drawable.headico_boy);
			} else if (loginInfo.getSex() == 2) {
				iconView.setBackgroundResource(R.drawable.headico_girl);
			}
			// Today's figure is the stored share_count preference, or 0 if it was never stored.
			int share = PreferenceUtils.getInt(AppContextHolder.getContext(), "share_count", 0);
			todayProfitView.setText(String.valueOf(share));
		} else {

			nickNameView.setText(R.string.drawer_right_tip_no_login);
			iconView.setBackgroundResource(R.drawable.headicon_default);

		}
		initSettingData();
	}

	// 不同的用户不同的兑换产品带宽
	String[] defaultBandwidths = new String[] { "10M", "30M", "70M", "150M", "500M" };
	String[] secondBandwidths = new String[] { "20M", "50M", "100M", "200M", "500M" };
	String[] thirdBandwidths = new String[] { "10M", "30M", "50M", "100M", "200M", "500M" };

	/**
	 * 设置兑换列表
	 */
	public void initSettingData() {
		// Reads the login info again from AccountManager rather than using the field. The
		// bandwidth tier comes from comparing the encoded phone with PhoneEncoder's constants:
		// SECOND_CODE gives five entries from 20M, THIRD_CODE gives six entries from 10M, and any
		// other code, as well as the offline state, gives the default five.
		LoginInfo loginInfo = AccountManager.getInstance(AppContextHolder.getContext()).getLoginInfo(IntegralActivity.this);
		if (AccountManager.getInstance(AppContextHolder.getContext()).isOnline()) {
			// Starting from DEFAULT_CODE sends a null login to the default list.
			String encodephone = PhoneEncoder.DEFAULT_CODE;
			if (loginInfo != null) {
				encodephone = PhoneEncoder.encode(loginInfo.getAccount());
			}
			if (encodephone.equals(PhoneEncoder.SECOND_CODE)) {
				bandwidthList = Arrays.asList(secondBandwidths);
			} else if (encodephone.equals(PhoneEncoder.THIRD_CODE)) {
				bandwidthList = Arrays.asList(thirdBandwidths);
			} else {
				bandwidthList = Arrays.asList(defaultBandwidths);
			}
		}else {
			bandwidthList = Arrays.asList(defaultBandwidths);
		}
		// Guards calls made before initView creates the adapter; the adapter reads bandwidthList
		// on every call, so notifying is enough to show the new list.
		if (recordAdapter!=null) {
			recordAdapter.notifyDataSetChanged();
		}
		
	}

	public void getData() {
	}

	/**
	 * Appends one ExchangeRecord per array element to exchangeList without clearing it first; a
	 * JSONException on any element, such as a missing "time" key, ends the loop but keeps the
	 * records already added.
	 */
	public void pareseJson(JSONArray array) {
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				ExchangeRecord record = new ExchangeRecord();
				record.setAccount(object.getString("account"));
				record.setTime(object.getString("time"));
				record.setName(object.getString("name"));
				exchangeList.add(record);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when both logged in and online, the same test that onClick and initData use.
	 */
	final boolean isLoggedIn() {
		return AccountManager.getInstance(AppContextHolder.getContext()).isLoggedIn() && AccountManager.getInstance(AppContextHolder.getContext()).isOnline();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tx:
			// Logged-in, online users go to the user center with type 1, and everyone else goes to
			// login; both screens are started with request code 1.
			if (AccountManager.getInstance(IntegralActivity.this).isLoggedIn() && AccountManager.getInstance(IntegralActivity.this).isOnline()) {
				Intent intent = new Intent(IntegralActivity.this, UserCenterActivity.class);
				intent.putExtra("type", 1);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				startActivityForResult(new Intent(this, LoginActivity.class), 1);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;
		case R.id.text_help:
			// Opens the IntegralActivity of the message package, a different class with the same
			// simple name, and passes the help page address as its "url" extra.
			Intent intent = new Intent(IntegralActivity.this, com.oa.eastfirst.message.IntegralActivity.class);
			intent.putExtra("url", "http://www.browser-help.example/help.php");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			break;
		default:
			break;
		}
	}

	/**
	 * getItem returns null, so click handling has to work from the position. Row views are
	 * recycled through ViewHolder.
	 */
	private class FunctionGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return functionTitles.length;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(IntegralActivity.this, R.layout.profit_function_grid_item, null);
				viewHolder = new ViewHolder();
				viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.taskCountView = (TextView) convertView.findViewById(R.id.task_count);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Hidden on every bind, recycled views included.
			viewHolder.taskCountView.setVisibility(View.GONE);
			viewHolder.nameView.setText(functionTitles[position]);
			viewHolder.iconView.setBackgroundResource(functionIcons[position]);
			return convertView;
		}
	}

	/**
	 * Reads bandwidthList on each call, so replacing the field and notifying the adapter changes
	 * what is shown; every item id is 0.
	 */
	class ExchangeRecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bandwidthList.size();
		}

		@Override
		public Object getItem(int position) {
			return bandwidthList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String bandwidth = bandwidthList.get(position);
			ViewHolder viewHolder;

			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflates with a null parent, so the layout params on the item's root are not
				// applied.
				convertView = getLayoutInflater().inflate(R.layout.grid_item_wall, null);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.nameView.setText(bandwidth);
			return convertView;
		}

	}

	/**
	 * Shared by both adapters; ExchangeRecordAdapter fills only nameView.
	 */
	class ViewHolder {
		public ImageView iconView;
		public TextView nameView;
		public TextView taskCountView;
	}

	/**
	 * Field initializers run during construction, before onCreate, so both listeners exist when
	 * initView attaches them; each receives this activity.
	 */
	AdapterView.OnItemClickListener functionClickListener = new IntegralItemClickListener(this);
	AdapterView.OnItemClickListener recordClickListener = new IntegralProductClickListener(this);

	/**
	 * Plain holder of the account, time and name strings that pareseJson fills.
	 */
	class ExchangeRecord {
		public String account;
		public String time;
		public String name;

		public void setAccount(String account) {
			this.account = account;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		accountManager = AccountManager.getInstance(this.getApplicationContext());
		loginInfo = accountManager.getLoginInfo(AppContextHolder.getContext());
		pendingRefresh = false;
		// Draws the cached login state first. The login (if any) is then synced, and the totals and
		// the header are drawn from it (BonusDisplayRunnable).
		initData();
		// A new update thread is started on every resume and given the login info just read.
		new LoginInfoUpdateThread(this, loginInfo).start();
	}

}
