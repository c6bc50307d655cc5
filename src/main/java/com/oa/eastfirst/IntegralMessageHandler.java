package com.oa.eastfirst;

import android.os.Handler;
import android.os.Message;

/**
 * IntegralActivity内部Handler类
 */
class IntegralMessageHandler extends Handler
{

	final IntegralActivity activity;

	IntegralMessageHandler(IntegralActivity integralactivity)
	{
		super();
		activity = integralactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		// No message codes are handled; every message falls to default and is ignored.
		switch (message.what)
		{
			default:
				return;
		}
	}
}
