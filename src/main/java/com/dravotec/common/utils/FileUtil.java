/*
 * Picks an app storage folder, copies one file to another path, reads a whole file into a byte
 * array, and shows a toast for out-of-space I/O errors. The methods are static and hold no state.
 * getCacheDirectory calls isDiskCacheAviable to choose between external storage, used when
 * mounted, and the internal files folder.
 */
package com.dravotec.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	public static final String FOLDER_CACHE = "cache";
	public static final String FOLDER_FILES = "files";
	public static final String FOLDER_ZIP = "zip";
	public static final String tag = "FileUtil";

	public static File getCacheDirectory(final Context context, final String name) {
		File appCacheDir = null;
		if (!isDiskCacheAviable()) {
			appCacheDir = new File(context.getFilesDir(), name);
		}else {
			// FROYO is API 8, and getExternalFilesDir exists only from API 8 on, so older devices
			// build the same path under the external storage root by hand.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
				appCacheDir = new File(Environment.getExternalStorageDirectory(),
						String.format("/Android/data/%s/files/%s", context.getPackageName(), name));
			} else {
				appCacheDir = context.getExternalFilesDir(name);
			}
		}
		// mkdirs also creates missing parent folders; its result is ignored, so the folder may
		// still be absent on return.
		if (!appCacheDir.exists()) {
			appCacheDir.mkdirs();
		}
		return appCacheDir;
	}

	/**
	 * Check SD is available
	 */
	public static final boolean isDiskCacheAviable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static boolean copyFile(String srcPath,String desPath) {
		boolean flag = false;
		File srcFile = new File(srcPath);
		File desFile = new File(desPath);
		if (srcFile.exists()) {
			try {
				FileInputStream in = new FileInputStream(srcFile);
				FileOutputStream out = new FileOutputStream(desFile);
				int temp = 0;
				byte[] bytes = new byte[1024];
				// Copies in 1 KB chunks; FileOutputStream truncates an existing destination before
				// writing.
				while ((temp = in.read(bytes)) != -1) {
					out.write(bytes,0,temp);
				}
				out.close();
				in.close();
				// The flag is true only once the whole copy finishes; a missing source or any
				// IOException leaves it false.
				flag = true;
			} catch (IOException e) {
				Trace.d(tag, e.getMessage());
			}
		}else {
			Trace.d(tag, ""+srcPath+"is not exist");
		}
		return flag;
	}

	public static boolean handleIOException(Context context,IOException e) {
		String msg = e.getMessage();
		// Matches on message text, so only errors whose message contains "No space left" count;
		// the return value tells the caller whether a toast was shown.
		if (msg != null && msg.contains("No space left")){
			Toast.makeText(context, "Sd FULL", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
	public static byte[] getBytesByFile(String pathStr) {
		File file = new File(pathStr);
		FileInputStream inputStream;
		try {
			inputStream = new FileInputStream(file);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
			byte[] b = new byte[1024];
			int n = 0;
			while ((n = inputStream.read(b)) != -1){
				outputStream.write(b, 0 , n);
			}
			inputStream.close();
			byte[] out = outputStream.toByteArray();
			outputStream.close();
			return out;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, a missing file included, gives null rather than an empty array.
			return null;
		}
	}

}
