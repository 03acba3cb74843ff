/*
 * Loads URLs and a debug flag from assets/config.properties once per process and serves them
 * through a lazily built shared instance. getInstance is synchronized, so concurrent first calls
 * build one instance. If opening the asset fails, it logs, returns null and tries again on the
 * next call.
 */
package com.mz.earn.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
	private String hostUrl;
	private String apkInfoUrl;
	private String fyberUrl;
	
	private boolean isDebug;
	
	private static Config config;
	
    public Config(InputStream inStream) {
        Properties configFile = new Properties();
        try {
            configFile.load(inStream);
        } catch (IOException e) {
            // A stream that cannot be read aborts construction, so no half-filled instance is
            // stored.
            throw new RuntimeException("Load properties error");
        }
        
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing DEBUG key
        // gives false; missing URL keys leave null.
        isDebug = Boolean.valueOf(configFile.getProperty("DEBUG"));
        apkInfoUrl = configFile.getProperty("URL_APKINFO");
        hostUrl = configFile.getProperty("URL_HOST");
        fyberUrl = configFile.getProperty("URL_FYBER");
        
    }
    
    public static synchronized Config getInstance(Context context) {
    	if(config == null) {
			InputStream inStream = null;
			try {
				inStream = context.getAssets().open("config.properties");
				config = new Config(inStream);
			} catch (IOException e) {
				Log.w("", e);
			} finally {
				try {
					inStream.close();
				} catch (Exception ignore) {
				}
			}
		}
    	
    	return config;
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

	public String getFyberUrl() {
		return fyberUrl;
	}
}
