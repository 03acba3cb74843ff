package com.mz.earn;

import android.app.Application;
import android.content.res.Resources;

import com.mz.earn.data.AccountInfo;
import com.mz.earn.data.DataCache;
import com.mz.earn.util.Config;

import java.io.IOException;
import java.io.InputStream;

/**
 * Application object. Gives static access to the application context, its resources and the
 * in-memory DataCache, and holds the API base URL.
 */
public class MyApplication extends Application {

    /**
     * assets/config.properties, read in a static initialiser through the class loader (the
     * "assets/" entry of the APK, or of the test classpath), because Constants builds its URLs
     * from URL_BASE when it is first loaded and no Context may exist yet.
     */
    static final Config CONFIG = loadConfig();

    /**
     * API base URL: config.properties key URL_HOST.
     */
    public static String URL_BASE = CONFIG.getHostUrl();

    /**
     * Fyber offer API base URL (FragEarnApi): config.properties key URL_FYBER.
     */
    public static String URL_FYBER = CONFIG.getFyberUrl();

    /**
     * Null until onCreate. Before then, getAppResource throws NullPointerException.
     */
    private static MyApplication application;

    /**
     * Null until onCreate. Application.onCreate runs before any activity is created, so
     * BaseActivity.onResume finds it set.
     */
    private static DataCache dataCache;

    /**
     * CONFIG is declared above URL_BASE and URL_FYBER because static fields initialise in textual
     * order. A throw here fails MyApplication's class initialisation, so its first use throws
     * ExceptionInInitializerError.
     */
    private static Config loadConfig() {
        // getResourceAsStream returns null, not an exception, when the entry is absent.
        InputStream in = MyApplication.class.getClassLoader().getResourceAsStream("assets/config.properties");
        if (in == null) {
            throw new IllegalStateException("assets/config.properties not found by the class loader");
        }
        try {
            // The stream is closed once new Config returns or throws. A failure while closing is
            // ignored.
            return new Config(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        dataCache = new DataCache();
        // LoginMgr.saveAuthResult fills the cached AccountInfo without creating one.
        dataCache.setAccountInfo(new AccountInfo());
    }

    public static MyApplication getApplication() {
        return application;
    }

    public static DataCache getDataCache() {
        return dataCache;
    }

    public static Resources getAppResource() {
        return application.getResources();
    }
}
