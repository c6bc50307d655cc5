/*
 * Binds download rows from a list shared with ArrayAdapter, with each FileInfo holding its own
 * selected flag. getView fills a recycled row and wires its check box to that row's FileInfo
 * through the view tag. onCheckedChanged writes the new state back and forwards it to the optional
 * callback. setEditMode toggles the check boxes and, when leaving edit mode, clears every flag
 * before redrawing.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.entity.FileInfo;

import java.util.List;

/**
 * The rows of the download manager: name, size and whether the app in it is installed; in edit
 * mode a check box selects the file. Leaving edit mode clears the selection.
 */
public class DownloadAdapter extends ArrayAdapter<FileInfo> implements CompoundButton.OnCheckedChangeListener {
    public interface FileSelectionCallback {
        void onSelectionChanged(boolean selected, FileInfo info);
    }

    private final Context context;
    private final List<FileInfo> files;
    /**
     * Read by getView only, so a change shows once notifyDataSetChanged rebinds the rows.
     */
    private boolean editMode;
    private FileSelectionCallback callback;

    public DownloadAdapter(Context context, List<FileInfo> files) {
        super(context, 0, files);
        this.context = context;
        this.files = files;
    }

    public void setCallback(FileSelectionCallback callback) {
        this.callback = callback;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // The !editMode test in the condition makes the loop run only when leaving edit mode;
        // entering it keeps earlier selections, and the callback is not told of the cleared flags.
        for (int i = 0; !editMode && i < files.size(); i++) {
            files.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_download, null);
        }
        FileInfo info = files.get(position);
        ((TextView) convertView.findViewById(R.id.download_name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.download_size)).setText(info.getSize());
        ((TextView) convertView.findViewById(R.id.download_status)).setText(
                "1".equals(info.getStatus()) ? R.string.download_installed : R.string.download_install);
        CheckBox select = (CheckBox) convertView.findViewById(R.id.download_select);
        // Detached first because a recycled box still carries the previous row's tag, so
        // setChecked would otherwise flip that other FileInfo's flag and fire the callback for it.
        select.setOnCheckedChangeListener(null);
        select.setChecked(info.isSelected());
        select.setTag(info);
        select.setOnCheckedChangeListener(this);
        select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        FileInfo info = (FileInfo) button.getTag();
        info.setSelected(checked);
        // The callback is optional; without one only the FileInfo changes.
        if (callback != null) {
            callback.onSelectionChanged(checked, info);
        }
    }
}
