/*
 * Switches the download list between normal and edit mode on each click by flipping the shared
 * DownloadFragment.isEditMode flag, relabelling the edit, delete and clear buttons to match, and
 * telling the adapter last.
 */
package com.oa.eastfirst.fragemnt;

import android.graphics.Color;
import android.view.View;

import com.liantong.browser.R;

/**
 * 下载编辑按钮点击监听器
 * 处理编辑状态的切换
 */
class DownloadEditClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    DownloadEditClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag lives on the fragment, so the long-click listener, which sets it to true, and
        // this toggle stay in step.
        fragment.isEditMode = !fragment.isEditMode;
        if (fragment.isEditMode) {
            // In edit mode the clear button is relabelled as re-download and the delete button is
            // shown.
            fragment.editButton.setText(fragment.getString(R.string.complete));
            fragment.deleteButton.setVisibility(View.VISIBLE);
            fragment.deleteButton.setText(fragment.getString(R.string.favorite_btn_delete));
            fragment.deleteButton.setTextColor(Color.parseColor("#dedede"));
            fragment.clearButton.setText(fragment.getString(R.string.re_download));
            fragment.clearButton.setTextColor(Color.parseColor("#dedede"));
        } else {
            fragment.editButton.setText(fragment.getString(R.string.favorite_btn_edit));
            // Leaving edit mode hides the delete button with GONE, so it takes no space, and
            // restores the clear-all label and colour.
            fragment.deleteButton.setVisibility(View.GONE);
            fragment.clearButton.setText(fragment.getString(R.string.clear_all));
            fragment.clearButton.setTextColor(Color.parseColor("#52585c"));
        }
        // The adapter is updated after the buttons, with the flag's new value, so the rows show or
        // hide their selection state to match.
        fragment.downloadAdapter.setEditMode(fragment.isEditMode);
    }
}
