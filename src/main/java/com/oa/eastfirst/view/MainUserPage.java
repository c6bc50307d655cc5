/*
 * Shows the signed-in account's avatar and name, or a default head and a no-login tip, and
 * refreshes the points panel each time load runs. The page is registered with AccountManager only
 * while it is attached to a window, and any notification from it runs load again. inviteFriends is
 * static and needs no instance of the page.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.misc.AppConstants;

import java.util.Observable;
import java.util.Observer;

import cn.sharesdk.customshare.CustomShare;

/**
 * The user page: the account header (a tap opens the user centre, or login), the points panel
 * (MainIntegralPage) and inviting friends. It shows the account again whenever the login changes.
 */
public class MainUserPage extends LinearLayout implements Observer {
    /**
     * Kept for the AccountManager calls and the invite share.
     */
    Context context;
    private final ImageView headView;
    private final TextView nameView;
    private final MainIntegralPage integralPage;

    public MainUserPage(final Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_user_page, this);
        headView = (ImageView) findViewById(R.id.iv_head);
        nameView = (TextView) findViewById(R.id.tv_name);
        integralPage = (MainIntegralPage) findViewById(R.id.integral_page);
        findViewById(R.id.rl_user).setOnClickListener(new UserCenterClickListener(this));
        findViewById(R.id.rl_invite).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                inviteFriends(context);
            }
        });
    }

    public void load() {
        AccountManager manager = AccountManager.getInstance(context);
        LoginInfo info = manager.getLoginInfo(context);
        // All three must hold; a stored login that is offline still shows the logged-out header.
        if (manager.isLoggedIn() && manager.isOnline() && info != null) {
            headView.setImageBitmap(manager.getAvatar(context));
            // A null or empty nickname falls back to the account name.
            nameView.setText(TextUtils.isEmpty(info.getNickname()) ? info.getAccount() : info.getNickname());
        } else {
            headView.setImageResource(R.drawable.headicon_default);
            nameView.setText(R.string.drawer_right_tip_no_login);
        }
        // The points panel reloads whichever header was chosen.
        integralPage.getData();
        integralPage.refreshViews();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The notification's data is not read; the account is queried again.
        load();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal on detach, so a page taken off the window stops
        // reacting to login changes.
        AccountManager.getInstance(context).addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AccountManager.getInstance(context).deleteObserver(this);
    }

    /** Shares an invitation to the app (its home address) through the share dialog. */
    public static void inviteFriends(Context context) {
        CustomShare share = new CustomShare(context, "invite", null);
        share.setTitle(context.getString(R.string.app_name));
        // The home address is appended straight after the invite text, and is also given as the
        // title link and the share link.
        share.setText(context.getString(R.string.invite_text) + AppConstants.webHomeUrl);
        share.setTitleUrl(AppConstants.webHomeUrl);
        share.setUrl(AppConstants.webHomeUrl);
        share.setDefaultShareType();
        share.show();
    }
}
