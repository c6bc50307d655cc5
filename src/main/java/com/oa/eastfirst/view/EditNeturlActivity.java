/*
 * A screen for editing a title and a URL. Both fields are filled from the "title" and "url" extras
 * of the starting intent, and on leaving, the current texts are returned in a result intent under
 * the same keys. The confirm view gets a ConfirmClickListener, and the back key goes to doBack.
 */
package com.oa.eastfirst.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.misc.AppContextHolder;

public class EditNeturlActivity extends BaseXINActivity {


    private EditText titleEdit;
    private TextView confirmText;
    private EditText urlEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_neturl_layout);
        // The status bar background follows the night or day theme.
        if(BaseApplication.isNightMode){
            AppContextHolder.setStatusBarBackground(this, R.color.white_night, false);
        }else {
            AppContextHolder.setStatusBarBackground(this, R.drawable.bg_white_xml, false);

        }

        final Intent intent = getIntent();
        titleEdit = (EditText) findViewById(R.id.title_edittext);
        confirmText = (TextView) findViewById(R.id.confirm);
        urlEdit = (EditText) findViewById(R.id.url_edittext);
        // A missing intent, missing extras or a missing view leaves the matching field unchanged.
        if (intent != null) {
            Bundle bun = intent.getExtras();
            if (bun != null) {
                if (titleEdit != null) {
                    titleEdit.setText(bun.getString("title"));
                }
                if (urlEdit != null) {
                    urlEdit.setText(bun.getString("url"));
                }
            }
        }

        if (confirmText != null) {
            confirmText.setOnClickListener(new ConfirmClickListener(this));
        }
    }

    /**
     * Returns the current field text; only confirm reports RESULT_OK (the bookmark is saved), back
     * cancels.
     */
    @Override
    public void doBack(View view) {
        // Both texts are returned even when the result is a cancel.
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("title",titleEdit.getText().toString());
        bundle.putString("url",urlEdit.getText().toString());
        intent.putExtras(bundle);
        // For example, the back key passes null, which is not confirmText, so the result is
        // RESULT_CANCELED.
        setResult(view == confirmText ? RESULT_OK : RESULT_CANCELED,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through doBack, which cancels.
        doBack(null);
    }
}
