/*
 * Thin wrapper over android.util.Log in which every call depends on the compile-time flag DebugOn.
 * With DebugOn false, as it is here, every method returns without any output.
 */
package com.dravotec.common.utils;

import android.util.Log;

/**
 * 日志工具类
 * 
 */

public class Trace
{
	private static final String TAG = "Log";
	private static final boolean DebugOn = false; // true:print debug;
																// false:print
																// nodebug
	private static final String dirPath = "Mobikr/log"; // 日志目录

	public static void e(String tag, String msg)
	{
		if (DebugOn)
		{
			Log.e(tag, msg);
			// Only the two-argument forms also pass the message to toFile; the single-argument
			// forms log under the tag "Log".
			toFile(tag, msg);
		}
	}

	public static void w(String tag, String msg)
	{
		if (DebugOn)
		{
			Log.w(tag, msg);
			toFile(tag, msg);
		}
	}

	public static void i(String tag, String msg)
	{
		if (DebugOn)
		{
			Log.i(tag, msg);
			toFile(tag, msg);
		}
	}

	public static void d(String tag, String msg)
	{
		if (DebugOn)
		{
			Log.d(tag, msg);
			toFile(tag, msg);
		}
	}

	public static void e(String msg)
	{
		if (DebugOn)
		{
			Log.e(TAG, msg);
		}
	}

	public static void d(String msg)
	{
		if (DebugOn)
		{
			Log.d(TAG, msg);
		}
	}

	public static void toFile(String tag, String msg)
	{
	}

}
