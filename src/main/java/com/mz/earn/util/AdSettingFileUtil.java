/*
 * Saves a text blob to the app-private file adSetting.json and reads it back as one string;
 * writeFile replaces the whole file, and getString returns what the last write stored.
 */
package com.mz.earn.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class AdSettingFileUtil {
	public static final String FILE_NAME = "adSetting.json";
	/**
	 * Overwrites any earlier content because MODE_PRIVATE does not append; failures are only
	 * logged, so callers cannot tell that a write failed.
	 */
	public static void writeFile(Context context, String fileContent) {

		FileOutputStream outputStream;
		try {
			outputStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);

			outputStream.write(fileContent.getBytes());

			outputStream.close();
		} catch (IOException e) {
			Log.e("adSetting",e.getMessage());
		}

	}

	public static String getString(Context context) {
		InputStreamReader inputreader = null;
		BufferedReader buffreader = null;
		String line;
		String result = "";
		try {
			inputreader = new InputStreamReader(context.openFileInput(FILE_NAME));
			buffreader = new BufferedReader(inputreader);
			// Lines are joined with no separator, so "a\nb" comes back as "ab"; a missing file
			// returns null and an empty one "".
			while ((line = buffreader.readLine()) != null)
				result += line;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try { if (inputreader != null) inputreader.close(); } catch (IOException e) {}
		}
		return result;
	}
}
