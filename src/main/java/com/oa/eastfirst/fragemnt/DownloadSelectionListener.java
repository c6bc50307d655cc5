package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.adapter.DownloadAdapter;
import com.oa.eastfirst.entity.FileInfo;

/**
 * 下载文件选择监听器
 * 监听文件选择状态变化
 */
class DownloadSelectionListener implements DownloadAdapter.FileSelectionCallback {
    final DownloadFragment fragment;

    DownloadSelectionListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(boolean selected, FileInfo info) {
        // Passes each change, with the file and its selected flag, straight to the fragment.
        fragment.onFileSelectionChanged(selected, info);
    }
}
