/*
 * Puts the download list into edit mode on a long press and marks the pressed entry as selected,
 * setting the same button labels as the edit toggle. The fragment's fileList, isEditMode and
 * buttons are shared with DownloadEditClickListener.
 */
package com.oa.eastfirst.fragemnt;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.liantong.browser.R;
import com.oa.eastfirst.entity.FileInfo;

/**
 * 下载项长按监听器
 * 长按下载项时进入编辑模式并选中该项
 */
class DownloadItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadFragment fragment;

    DownloadItemLongClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fileList directly, so it must match the adapter's row order.
        FileInfo fileInfo = fragment.fileList.get(position);
        // Selects the pressed entry, also when an earlier one has the same file name.
        for (int i = 0; i < fragment.fileList.size(); i++) {
            FileInfo f = fragment.fileList.get(i);
            // Matching is by reference (==), not equals, so exactly the pressed object is marked.
            if (f == fileInfo) {
                f.setSelected(true);
                break;
            }
        }
        // Unlike the edit toggle, this always enters edit mode and never leaves it, even if edit
        // mode is already on.
        fragment.isEditMode = true;
        fragment.editButton.setText(fragment.getString(R.string.complete));
        fragment.deleteButton.setVisibility(View.VISIBLE);
        fragment.deleteButton.setText(fragment.getString(R.string.favorite_btn_delete));
        fragment.deleteButton.setTextColor(Color.parseColor("#dedede"));
        fragment.clearButton.setText(fragment.getString(R.string.re_download));
        fragment.clearButton.setTextColor(Color.parseColor("#dedede"));
        // These two calls come after the earlier colour settings, so the buttons end with these
        // colours.
        fragment.deleteButton.setTextColor(Color.parseColor("#52585c"));
        fragment.clearButton.setTextColor(Color.parseColor("#52585c"));
        // The adapter is told last, after the item's selected flag is set, so the redrawn rows
        // include the new selection.
        fragment.downloadAdapter.setEditMode(fragment.isEditMode);
        // Returning false reports the long press as not consumed to the AdapterView.
        return false;
    }
}
