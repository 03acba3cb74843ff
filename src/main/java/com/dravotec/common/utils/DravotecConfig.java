/*
 * Loads three settings (a debug flag, the APK info URL and the host URL) from the
 * config.properties asset. They are held in a single lazily created instance shared by the whole
 * process.
 */
package com.dravotec.common.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DravotecConfig {

	private String apkInfoUrl;
	private boolean isDebug;
	private String hostUrl;

	private static DravotecConfig dravotecConfig;

	public DravotecConfig(InputStream configProperties) {

		Properties p = new Properties();
		try {
			p.load(configProperties);
		} catch (IOException e) {
			throw new RuntimeException("Load properties error");
		}
		// A DEBUG value that is missing or not "true" gives false. Missing URL keys leave those
		// fields null.
		isDebug = Boolean.valueOf(p.getProperty("DEBUG"));
		apkInfoUrl = p.getProperty("URL_APKINFO");
		hostUrl = p.getProperty("URL_HOST");
	}

	public static synchronized DravotecConfig getInstance(Context ctx) {
		// If opening the asset fails, the instance stays null and null is returned; the next call
		// then tries again.
		if (null == dravotecConfig) {
			InputStream is = null;
			try {
				is = ctx.getAssets().open("config.properties");
				dravotecConfig = new DravotecConfig(is);

			} catch (IOException e) {
				Log.w("", e);
			} finally {
				try {
					// is is still null when open itself threw; the catch below absorbs that
					// failure.
					is.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
		return dravotecConfig;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public String getApkInfoUrl() {
		return apkInfoUrl;
	}
}
