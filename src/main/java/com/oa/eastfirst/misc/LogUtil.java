/*
 * Writes a non-null throwable to the error log, using the tag as both tag and message.
 */
package com.oa.eastfirst.misc;

import android.util.Log;

public class LogUtil {
   private static boolean enabled;
	
	static {
		   enabled = true;		   
	}
	
	
	public static void logError(String tag, Throwable throwable) {
		if (enabled) {
			if (throwable != null)
				Log.e(tag, tag, throwable);
		}
	}

}
