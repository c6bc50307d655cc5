/*
 * Hosts a MainUserPage inside the ll_content frame of the activity_integral layout, applies the
 * status bar style, and calls load on the page after adding it.
 */
package com.oa.eastfirst;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.liantong.browser.R;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.view.MainUserPage;

public class MineActivity extends BaseActivity {

	private MainUserPage userPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		AppContextHolder.applyStatusBar(this);
		FrameLayout frameLayout=(FrameLayout) findViewById(R.id.ll_content);
		userPage=new MainUserPage(this);
		frameLayout.addView(userPage);
		userPage.load();
	}
	
	
}
