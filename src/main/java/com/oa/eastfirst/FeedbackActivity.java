package com.oa.eastfirst;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.liantong.browser.R;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.ToastUtils;

/**
 * The user's feedback, with a way to reach them, sent to the feedback server by PostTask. The
 * server's answer is shown and the screen closes; a failure is shown and the text stays.
 */
public class FeedbackActivity extends BaseXINActivity implements View.OnClickListener {
    Dialog progressDialog;
    private EditText contentEdit;
    private EditText contactEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        AppContextHolder.applyStatusBar(this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_feedback);
        TextView submit = (TextView) findViewById(R.id.title_action);
        submit.setText(R.string.submit);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        contactEdit = (EditText) findViewById(R.id.feedback_contact);
    }

    @Override
    public void onClick(View v) {
        String content = contentEdit.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtils.show(this, R.string.feedback_empty);
            return;
        }
        progressDialog = ProgressDialog.show(this, null, getString(R.string.posting));
        new PostTask(this).post(content, contactEdit.getText().toString().trim());
    }

    /** The server's answer to the feedback: shown (or a thank-you when it is empty), then the screen closes. */
    void onPostResult(String message) {
        ToastUtils.show(this, TextUtils.isEmpty(message) ? getString(R.string.feedback_thanks) : message, Toast.LENGTH_SHORT);
        AppContextHolder.getMainHandler().postDelayed(new FeedbackFinishTask(this), 500);
    }
}
