/*
 * Lists the records from DownloadTaskManager and acts on them. onCreateView wires the buttons and
 * the list, then loadTasks refills fileList from the database and notifies the adapter.
 * onFileSelectionChanged recolours the buttons, onClick deletes or re-downloads files and then
 * reloads, and isEditMode decides whether the buttons touch the selected files or all of them.
 */
package com.oa.eastfirst.fragemnt;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.DownLoadService;
import com.oa.eastfirst.adapter.DownloadAdapter;
import com.oa.eastfirst.db.DownloadTaskManager;
import com.oa.eastfirst.entity.FileInfo;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download manager page: the downloaded files, each opened (an installed app starts, a file
 * installs) with a tap. In edit mode (the edit button, or a long press that selects the row) the
 * selected files are deleted or downloaded again; outside it, clear all deletes every file.
 */
public class DownloadFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    boolean isEditMode;
    TextView editButton;
    TextView deleteButton;
    TextView clearButton;
    DownloadAdapter downloadAdapter;
    /**
     * The same list object is given to the adapter, and loadTasks refills it in place rather than
     * replacing it.
     */
    List<FileInfo> fileList = new ArrayList<FileInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_download, container, false);
        ((TextView) root.findViewById(R.id.title_text)).setText(R.string.download_manage);
        root.findViewById(R.id.title_back).setOnClickListener(this);
        editButton = (TextView) root.findViewById(R.id.download_edit);
        editButton.setOnClickListener(new DownloadEditClickListener(this));
        deleteButton = (TextView) root.findViewById(R.id.download_delete);
        deleteButton.setOnClickListener(this);
        clearButton = (TextView) root.findViewById(R.id.download_clear);
        clearButton.setOnClickListener(this);
        downloadAdapter = new DownloadAdapter(getActivity(), fileList);
        downloadAdapter.setCallback(new DownloadSelectionListener(this));
        ListView listView = (ListView) root.findViewById(R.id.download_list);
        listView.setAdapter(downloadAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new DownloadItemLongClickListener(this));
        // Must come after the adapter is built, because loadTasks calls notifyDataSetChanged on
        // it.
        loadTasks();
        return root;
    }

    private void loadTasks() {
        fileList.clear();
        fileList.addAll(new DownloadTaskManager(getActivity()).queryAll());
        downloadAdapter.notifyDataSetChanged();
    }

    /** Delete and download again look usable only while some file is selected. */
    void onFileSelectionChanged(boolean selected, FileInfo info) {
        // The buttons turn dark when the caller reports a selection or any file in the list is
        // still selected, and grey otherwise.
        int color = Color.parseColor(selected || !selectedFiles().isEmpty() ? "#52585c" : "#dedede");
        deleteButton.setTextColor(color);
        clearButton.setTextColor(color);
    }

    private List<FileInfo> selectedFiles() {
        List<FileInfo> selected = new ArrayList<FileInfo>();
        for (FileInfo info : fileList) {
            if (info.isSelected()) {
                selected.add(info);
            }
        }
        return selected;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            getActivity().finish();
            return;
        }
        // In edit mode only the selected files are touched. Outside edit mode a copy of the whole
        // list is used, so the delete and clear buttons both remove every file.
        List<FileInfo> files = isEditMode ? selectedFiles() : new ArrayList<FileInfo>(fileList);
        boolean download = v == clearButton && isEditMode;
        DownloadTaskManager manager = new DownloadTaskManager(getActivity());
        for (FileInfo info : files) {
            new File(info.getPath()).delete();
            // Both branches delete the file on disk. Re-downloading keeps the database record,
            // while a plain delete also drops the record by its address.
            if (download) {
                info.setSelected(false);
                getActivity().startService(new Intent(getActivity(), DownLoadService.class).putExtra("url", info.getUrl()));
            } else {
                manager.delete(info.getUrl());
            }
        }
        // The prompt shows once per click, and only when at least one file was sent to download
        // again.
        if (download && !files.isEmpty()) {
            ApkInstaller.showInstallPrompt(getActivity());
        }
        // Reloading builds fresh FileInfo objects whose selected flag starts false, so afterwards
        // nothing is selected and the next line greys the buttons. For example, pressing clear in
        // edit mode with two files selected gives two service starts, one prompt and two
        // unselected rows.
        loadTasks();
        onFileSelectionChanged(false, null);
    }

    /** Outside edit mode a file opens: its app starts when installed, else the file installs. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isEditMode) {
            return;
        }
        FileInfo info = fileList.get(position);
        // The null check keeps a record without a package from being looked up. If the path is not
        // an existing file either, the tap does nothing.
        if (info.getPackageName() != null && CommonUtils.isAppInstalled(getActivity(), info.getPackageName())) {
            ApkInstaller.launchApp(getActivity(), info.getPackageName());
        } else if (new File(info.getPath()).isFile()) {
            ApkInstaller.installApk(getActivity(), info.getPath());
        }
    }
}
