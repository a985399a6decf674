package com.ad;

import android.util.Log;

/**
 * The ad managers' log: android.util.Log under one tag.
 */
public class Logger
{
	private static final String TAG = "AdApi";

	public static void d(String message)
	{
		Log.d(TAG, message);
	}

	public static void i(String message)
	{
		Log.i(TAG, message);
	}

	public static void printStackTrace(Exception e)
	{
		Log.e(TAG, Log.getStackTraceString(e));
	}
}
