package com.oa.eastfirst;

class PostResultTask
	implements Runnable
{

	final PostTask postTask;
	private final String message;

	PostResultTask(PostTask posttask, String s)
	{
		this.postTask = posttask;
		message = s;
	}

	@Override
	public void run()
	{
		// The dialog is dismissed before the activity handles the result message.
		postTask.activity.progressDialog.dismiss();
		postTask.activity.onPostResult(message);
	}
}
