/*
 * Saving the same FileInfo twice leaves a single stored record carrying the second save's status
 * and package name. Each step uses a fresh DownloadTaskManager, so the result must come from
 * storage and not from one manager instance.
 */
package com.oa.eastfirst.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.oa.eastfirst.entity.FileInfo;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A download is recorded when it starts and updated when it is done. */
public class DownloadTaskManagerTest extends AppTestCase {
    @Test
    public void taskIsRecordedThenUpdated() {
        Application app = RuntimeEnvironment.getApplication();
        FileInfo info = new FileInfo();
        info.setUrl("http://host/app.apk");
        info.setPath("/sdcard/app.apk");
        info.setName("app.apk");
        info.setStatus("0");
        new DownloadTaskManager(app).saveFileInfo(info);
        info.setStatus("1");
        info.setPackageName("com.example.app");
        // This second save changes status from "0" to "1" and adds a package name. It must update
        // the record made by the first save.
        new DownloadTaskManager(app).saveFileInfo(info);

        List<FileInfo> tasks = new DownloadTaskManager(app).queryAll();
        // One row, not two: the second save updated the first record instead of adding another.
        assertEquals(1, tasks.size());
        assertEquals("app.apk", tasks.get(0).getName());
        assertEquals("1", tasks.get(0).getStatus());
        assertEquals("com.example.app", tasks.get(0).getPackageName());
    }
}
