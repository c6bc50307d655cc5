/*
 * Search screen whose content is a SearchView built in code. onCreate reads the integer "type"
 * extra (default 0) before creating the view, passes it through setType ahead of init, shows the
 * back button and wires it to NewsSearchBackClickListener. Back presses slide the screen out to
 * the right.
 */
package com.oa.eastfirst;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.liantong.browser.R;
import com.oa.eastfirst.adapter.SearchAdapter;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.ui.widget.SearchView;

public class NewsSearchActivity extends BaseXINActivity {

	SearchView searchView;
	int type;
	public static final int RESPONSECODE1 = 20;
	public static final int RESPONSECODE2 = 30;
	public static final int RESPONSECODE3 = 40;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readType();
		searchView = new SearchView(this);
		setContentView(searchView);
		AppContextHolder.applyStatusBar(this);
		searchView.setType(type);
		searchView.init();
		searchView.backView.setVisibility(View.VISIBLE);
		setupListeners();
	}

	private void setupListeners() {
		searchView.backView.setOnClickListener(new NewsSearchBackClickListener(this));
	}
	
	private void readType() {
		type = getIntent().getIntExtra("type", 0);
	}


	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 40 (RESPONSECODE3) triggers a refresh, whatever the result code; other
		// request codes are ignored here.
		if (requestCode == RESPONSECODE3) {
			if (searchView != null) {
				SearchAdapter adapter = searchView.getSearchAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

		}

	}
	
}
