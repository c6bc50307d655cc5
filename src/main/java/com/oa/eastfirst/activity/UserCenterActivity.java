package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.domain.LoginInfo;

/**
 * The signed-in user's account: avatar, nickname (else the account) and account; logging out
 * takes the account offline (AccountManager tells its observers, action 2) and closes the screen
 * with RESULT_OK.
 */
public class UserCenterActivity extends BaseXINActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        AccountManager manager = AccountManager.getInstance(this);
        LoginInfo info = manager.getLoginInfo(this);
        if (info != null) {
            ((ImageView) findViewById(R.id.iv_head)).setImageBitmap(manager.getAvatar(this));
            ((TextView) findViewById(R.id.tv_nickname)).setText(TextUtils.isEmpty(info.getNickname()) ? info.getAccount() : info.getNickname());
            ((TextView) findViewById(R.id.tv_account)).setText(info.getAccount());
        }
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AccountManager.getInstance(this).logout(this);
        setResult(RESULT_OK);
        finish();
    }
}
