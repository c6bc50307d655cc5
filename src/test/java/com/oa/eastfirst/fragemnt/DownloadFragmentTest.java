/*
 * Drives the download manager page as the menu opens it. Two recorded tasks, each with a file on
 * disk, are listed. A long press enters selection so the first can be deleted, which removes both
 * its file and its record. Selecting the remaining row and pressing clear removes its file and
 * starts DownLoadService with its URL. The service is then run against a served body; the test
 * waits for the install view intent and checks the new file and the recorded size.
 */
package com.oa.eastfirst.fragemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.liantong.browser.R;
import com.oa.eastfirst.DownLoadService;
import com.oa.eastfirst.activity.DownloadManagerActivity;
import com.oa.eastfirst.db.DownloadTaskManager;
import com.oa.eastfirst.entity.FileInfo;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/** The download manager page, as the menu opens it: delete and download again. */
public class DownloadFragmentTest extends AppTestCase {
    /**
     * Robolectric's application, shared by the managers and by the shadow lookups of started
     * services and activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a three-byte file "old" under the apk folder and records a status "0" task whose path
     * points at it. The page then has a real file to delete or replace.
     */
    private File task(String name) throws Exception {
        File file = new File(AppConstants.apkPath, name);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write("old");
        }
        FileInfo info = new FileInfo();
        info.setUrl("http://apps.example/" + name);
        info.setPath(file.getPath());
        info.setName(name);
        info.setStatus("0");
        new DownloadTaskManager(app).saveFileInfo(info);
        return file;
    }

    @Test
    public void selectedFilesAreDeletedOrDownloadedAgain() throws Exception {
        File first = task("first.apk");
        File second = task("second.apk");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is built from the intent the menu action started, so the test covers that
        // intent as well as the page.
        ApkInstaller.openDownloadManager(main);
        Activity page = Robolectric.buildActivity(DownloadManagerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) page.findViewById(R.id.download_list);
        assertEquals(2, list.getAdapter().getCount());

        // A long press on row 0 must select it and bring up the delete button.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.download_delete).getVisibility());
        page.findViewById(R.id.download_delete).performClick();
        assertFalse(first.exists());
        // Delete removes the record as well as the file, leaving one task in storage and one row
        // in the adapter.
        assertEquals(1, new DownloadTaskManager(app).queryAll().size());
        assertEquals(1, list.getAdapter().getCount());

        // Selects the remaining row through its select view; clear must then delete its file and
        // ask for a new download.
        list.getAdapter().getView(0, null, list).findViewById(R.id.download_select).performClick();
        page.findViewById(R.id.download_clear).performClick();
        assertFalse(second.exists());
        // The download is requested as a started service whose url extra is the task's URL.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://apps.example/second.apk", download.getStringExtra("url"));

        // The served body "new" is three bytes, so a length of 3 below shows the file was written
        // from this response.
        serve("http://apps.example/second.apk", "new");
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        // The service downloads in the background, so the test polls until the install activity
        // has been started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(3, second.length());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // After the download, the task record has a non-empty size.
        assertTrue(new DownloadTaskManager(app).queryAll().get(0).getSize().length() > 0);
    }
}
