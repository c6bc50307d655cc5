package com.oa.eastfirst.testing;

import com.oa.eastfirst.misc.AppConstants;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that run the app under Robolectric. BaseApplication.onCreate turns the
 * storage paths of AppConstants into absolute paths once per process; Robolectric starts a new
 * application for every test in the same process, so the paths are put back after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    @After
    public void restoreStoragePaths() {
        AppConstants.appDirName = "/.ltbrowser";
        AppConstants.webIconCachePath = AppConstants.appDirName + "/.webIconCache";
        AppConstants.otherFilesPath = AppConstants.appDirName + "/其他文件";
        AppConstants.h5CachePath = AppConstants.appDirName + "/.H5cache";
        AppConstants.apkPath = AppConstants.appDirName + "/安装包";
        AppConstants.imagePath = AppConstants.appDirName + "/图片";
        AppConstants.videoPath = AppConstants.appDirName + "/视频";
    }
}
