/*
 * Runnable that dismisses the posting activity's progress dialog, then passes the reply message to
 * onPostResult.
 */
package com.oa.eastfirst;

class PostResultTask
	implements Runnable
{

	final PostTask postTask;
	private final String message;

	PostResultTask(PostTask postTask, String message)
	{
		this.postTask = postTask;
		this.message = message;
	}

	@Override
	public void run()
	{
		postTask.activity.progressDialog.dismiss();
		postTask.activity.onPostResult(message);
	}
}
