package com.mz.earn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mz.earn.ui.start.FirstActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The program's start (README "Start"), not a test: runs the server stand-in and the launcher
 * activity, FirstActivity, follows the activities the app starts by itself, then prints the texts
 * of the screen it lands on and saves its picture to target/screen.png. The app's preferences are
 * kept in target/app-state.json from one run to the next, so a second run starts as a phone does
 * after the first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    /**
     * Relative paths, resolved against the working directory the run starts in.
     */
    private static final File STATE = new File("target/app-state.json");
    private static final File SCREEN = new File("target/screen.png");
    /** The app's preferences (DravotecPreferenceUtil.SETTING) and the stand-ins' own. */
    private static final String[] PREFS = {"preference_globl_setting", "standin_gms_advertising_id", "standin_appsflyer"};
    /** A screen counts as landed when it starts nothing for this long (its server calls answered). */
    private static final long SETTLE_MS = 5000;

    @Test
    public void start() throws Exception {
        // Restored before FirstActivity is built, so the app reads the last run's preferences from
        // its first line.
        restorePrefs();
        Activity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Each started Intent becomes the next screen; the loop ends on the first screen that
        // starts nothing for SETTLE_MS.
        for (Intent next = settle(screen); next != null; next = settle(screen)) {
            screen = launch(next);
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream(SCREEN)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(decor, true)) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + SCREEN.getAbsolutePath());
        // Saved last, so a run that throws earlier leaves the previous state file as it was.
        savePrefs();
    }

    /** Runs the main looper until the activity starts another one (returned) or settles (null). */
    private static Intent settle(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + SETTLE_MS;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper by 100 ms so delayed posts run; the sleep below gives
            // Volley's threads time to answer.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity takes the Intent off the queue, so the same start is never
            // followed twice.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static SharedPreferences prefs(String name) {
        return MyApplication.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Each value with its type's simple name, for restorePrefs. */
    private static void savePrefs() throws Exception {
        JSONObject all = new JSONObject();
        for (String name : PREFS) {
            JSONObject values = new JSONObject();
            for (Map.Entry<String, ?> e : prefs(name).getAll().entrySet()) {
                // Stored as [simple type name, text]; an int 3, for example, becomes ["Integer",
                // "3"].
                values.put(e.getKey(), new JSONArray().put(e.getValue().getClass().getSimpleName()).put(String.valueOf(e.getValue())));
            }
            all.put(name, values);
        }
        Files.write(STATE.toPath(), all.toString(2).getBytes("UTF-8"));
    }

    private static void restorePrefs() throws Exception {
        if (!STATE.exists()) {
            return;
        }
        JSONObject all = new JSONObject(new String(Files.readAllBytes(STATE.toPath()), "UTF-8"));
        for (String name : PREFS) {
            // Every name in PREFS must be in the file, since getJSONObject throws on a missing
            // one.
            JSONObject values = all.getJSONObject(name);
            SharedPreferences.Editor editor = prefs(name).edit();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                String type = values.getJSONArray(key).getString(0);
                String value = values.getJSONArray(key).getString(1);
                if (type.equals("Integer")) {
                    editor.putInt(key, Integer.parseInt(value));
                } else if (type.equals("Long")) {
                    editor.putLong(key, Long.parseLong(value));
                } else if (type.equals("Float")) {
                    editor.putFloat(key, Float.parseFloat(value));
                } else if (type.equals("Boolean")) {
                    editor.putBoolean(key, Boolean.parseBoolean(value));
                } else {
                    editor.putString(key, value);
                }
            }
            // commit writes synchronously, so the values are in place before FirstActivity reads
            // them.
            editor.commit();
        }
    }
}
