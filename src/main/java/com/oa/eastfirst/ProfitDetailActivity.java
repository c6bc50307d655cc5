/*
 * Lists the user's earnings records. onCreate sets up the title bar and the list with its
 * empty-text view, binds a ProfitAdapter to the favorites list, then getData builds the request
 * parameters (account id when logged in, device ids, app and OS fields, a date range and a key)
 * and starts RankBonusThread with them. paseJson turns each entry of the response's "data" array
 * into a FavoritesItem whose source line joins the formatted date and the bonus, using
 * getFormatTime for the date.
 */
package com.oa.eastfirst;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.adapter.ProfitAdapter;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.entity.FavoritesItem;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.NetworkUtils;
import com.oa.eastfirst.misc.KeyManager;
import com.oa.eastfirst.misc.DeviceInfo;
import com.songheng.framework.util.DeviceIdProvider;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	TextView emptyView;
	private TextView editView;
	private ListView listView;
	ProfitAdapter profitAdapter;
	private static String TYPE_ZERO = "0";
	private static String TYPE_ONE = "1";
	/**
	 * Passed to ProfitAdapter in onCreate and appended to by paseJson; nothing in this class
	 * clears it.
	 */
	private List<FavoritesItem> favorites = new ArrayList<FavoritesItem>();
	Handler uiHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profit);
		AppContextHolder.applyStatusBar(this);
		initView();
		// Created after initView because listView must exist before setAdapter.
		profitAdapter = new ProfitAdapter(this, favorites);
		listView.setAdapter(profitAdapter);
		getData();
	}

	public void initView() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.profit_detail_title));
		editView = (TextView) findViewById(R.id.tv_edit);
		editView.setVisibility(View.INVISIBLE);
		backButton = (ImageView) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		emptyView.setText(getString(R.string.no_profit));
		listView = (ListView) this.findViewById(R.id.listview);
		// The empty text shows whenever the adapter reports no rows, including before any data
		// arrives.
		listView.setEmptyView(emptyView);
	}

	public void getData() {
		
		AQuery aQuery = new AQuery(this);
		Map<String, String> params = new HashMap<String, String>();
		AccountManager accountManager = AccountManager.getInstance(AppContextHolder.getContext());
		LoginInfo loginInfo = accountManager.getLoginInfo(AppContextHolder.getContext());
		String accid = null;
		String is_logged = TYPE_ZERO;
		// When not logged in, accid stays null and is still sent as the "accid" parameter.
		if (accountManager.isLoggedIn()) {
			accid = loginInfo.getAccid();
			is_logged = TYPE_ONE;
		}
		System.out.println("accid=" + accid);
		Map<String, String> newParams = new HashMap<String, String>();
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("accid", accid));
		paramsList.add(new BasicNameValuePair("Uid", DeviceIdProvider.getDeviceId(AppContextHolder.getContext())));
		paramsList.add(new BasicNameValuePair("AndroidId", NetworkUtils.getAndroidId(AppContextHolder.getContext())));
		paramsList.add(new BasicNameValuePair("Appqid", AppConstants.appQidKey));
		paramsList.add(new BasicNameValuePair("Softname", "ltbrowser"));
		paramsList.add(new BasicNameValuePair("SoftID", "ltbAndroid"));
		paramsList.add(new BasicNameValuePair("os", "Android"));
		paramsList.add(new BasicNameValuePair("os_version", "Android"));
		// The model name is URL-encoded with the platform's default charset.
		paramsList.add(new BasicNameValuePair("Device", URLEncoder.encode(DeviceInfo.getModel())));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		long time = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.roll(Calendar.MONTH, -3);
		String startTime = sdf.format(calendar.getTime());
		String endTime = sdf.format(new Date());
		paramsList.add(new BasicNameValuePair("starttime","20150701"));
		// End date is today's date as eight digits: year, month, day.
		paramsList.add(new BasicNameValuePair("endtime", endTime));
		String key = KeyManager.getInstance().getKey();
		paramsList.add(new BasicNameValuePair("key", key));
		// The request runs on RankBonusThread, which receives this activity and the parameter
		// list; getData returns without waiting.
		Thread thread = new RankBonusThread(this, paramsList);
		thread.start();

	}

	/**
	 * Each data entry gives a FavoritesItem whose URL is "url", topic is "title" and source is the
	 * formatted date, the make_profit text, the bonus and the profit text. A missing key throws
	 * JSONException, which ends the loop and keeps the entries already added.
	 */
	public void paseJson(String body) {
		try {
			JSONObject object = new JSONObject(body);
			JSONArray dataArray = object.getJSONArray("data");
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject dataObject = dataArray.getJSONObject(i);
				FavoritesItem favoritesItem = new FavoritesItem();
				TopNewsInfo topNewsInfo = favoritesItem.getTopNewsInfo();
				topNewsInfo.setUrl(dataObject.getString("url"));
				topNewsInfo.setTopic(dataObject.getString("title"));
				// When the date can't be parsed getFormatTime returns null, and string
				// concatenation then puts the text "null" at the start of the line.
				topNewsInfo.setSource(getFormatTime(dataObject.getString("dt")) + getString(R.string.make_profit) + dataObject.getString("bonus") + getString(R.string.profit));
				favorites.add(favoritesItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses dt with the first pattern and formats the result with the second, which uses the same
	 * fields; a ParseException makes the method return null.
	 */
	public String getFormatTime(String dt) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyymmdd");
		Date date = null;
		try {
			date = simpleDateFormat.parse(dt);
			simpleDateFormat = new SimpleDateFormat("yyyy年mm月dd日");
			dt = simpleDateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			dt = null;
		}
		return dt;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			// The back button behaves like the system back key.
			this.onBackPressed();
			break;
		}
	}
}
