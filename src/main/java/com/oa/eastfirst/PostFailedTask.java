/*
 * Runnable for a failed post that dismisses the posting activity's progress dialog, then shows a
 * short post-failed toast.
 */
package com.oa.eastfirst;

import android.widget.Toast;

import com.liantong.browser.R;
import com.oa.eastfirst.misc.ToastUtils;

class PostFailedTask implements Runnable
{
	final PostTask postTask;

	PostFailedTask(PostTask posttask)
	{
		postTask = posttask;
	}

	@Override
	public void run()
	{
		postTask.activity.progressDialog.dismiss();
		ToastUtils.show(postTask.activity, postTask.activity.getString(R.string.post_failed), Toast.LENGTH_SHORT);
	}
}
