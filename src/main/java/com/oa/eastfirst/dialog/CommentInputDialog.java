package com.oa.eastfirst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.liantong.browser.R;

/**
 * The input for a comment, at the bottom of the screen: send hands the text to the listener,
 * cancel tells it; the listener closes the dialog.
 */
public class CommentInputDialog extends Dialog {
    public interface CommentInputListener {
        void onSend(String comment);

        void onCancel();
    }

    private CommentInputListener inputListener;

    public CommentInputDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setInputListener(CommentInputListener listener) {
        inputListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_input);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText input = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.tv_send).setOnClickListener(v -> inputListener.onSend(input.getText().toString()));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> inputListener.onCancel());
    }
}
