/*
 * Creates, checks for and removes home-screen shortcuts. Below API level 26, it sends the
 * launcher's INSTALL_SHORTCUT or UNINSTALL_SHORTCUT broadcasts and finds existing shortcuts by
 * querying the launcher's favorites provider by title. From API level 26, it asks ShortcutManager
 * to pin a shortcut, which needs no existence check. The public addShortcut that takes resource
 * ids turns the icon into a Bitmap and passes it to the private overload, which does the version
 * split. The other entry points each build their own intents independently.
 */
package com.mz.earn.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.mz.earn.R;
import com.mz.earn.ui.start.FirstActivity;

import java.util.List;

public class ShortCutUtil {
    private static final String TAG = "ShortcutUtils";

    /**
     * 添加快捷方式
     * 记得最后加上 <uses-permission android:name="com.android.launcher.permission.INSTALL_SHORTCUT" />
     *
     * @param activity activity
     */
    public static void addShortcut(Activity activity, int shortStrResId, int bitmapResId) {

        // decodeResource returns null when the resource is not a decodable bitmap image, for
        // example a vector or adaptive icon: that drawable is drawn into a bitmap instead.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), bitmapResId, null);
        if (bitmap == null) {
            Drawable drawable = activity.getResources().getDrawable(bitmapResId, activity.getTheme());
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
        }
        // The shortcut is labelled with the text of the string resource, and it launches the
        // calling activity's own class.
        addShortcut(activity, activity.getResources().getString(shortStrResId), bitmap);
    }

    /**
     * 添加快捷方式
     * 记得最后加上 <uses-permission android:name="com.android.launcher.permission.INSTALL_SHORTCUT" />
     *
     * @param activity   activity
     * @param shortcutName 快捷方式名称
     */
    private static void addShortcut(Activity activity,String shortcutName, Bitmap bitmap) {
        // The launch intent targets the caller's class with the MAIN action and LAUNCHER category,
        // which is the same form the launcher uses for an app's entry activity.
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClassName(activity, activity.getClass().getName());
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 判断是否存在
            boolean duplicate = isShortCutExist(activity, shortcutName);
            // If the launcher provider cannot be queried, isShortCutExist returns false, and the
            // broadcast is still sent.
            if (duplicate) {
                Log.w(TAG, "shortcut already exist.");
                return;
            }

            //正常流程
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 名称
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            // 不允许重复创建
            intent.putExtra("duplicate", false);
            // 图标
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
            // 设置关联程序
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

            activity.sendBroadcast(intent);
        } else {
            // From API level 26, the system pins the shortcut only after the user confirms. A null
            // manager means the service is unavailable, and no shortcut is created.
            ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager == null) {
                Log.e(TAG, "Create shortcut failed.ShortcutManager is null.");
                return;
            }
            // The action changes to VIEW only on this path; the broadcast path keeps MAIN.
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            // The shortcut name is also the ShortcutInfo id, so pinning again with the same name
            // refers to the same shortcut.
            ShortcutInfo info = new ShortcutInfo.Builder(activity,shortcutName)
                    .setShortLabel(shortcutName)
                    .setIcon(Icon.createWithBitmap(bitmap))
                    .setIntent(shortcutIntent)
                    .setLongLabel(shortcutName)
                    .build();
            // The system sends this PendingIntent once the pin is accepted, which starts the same
            // activity again. FLAG_UPDATE_CURRENT lets a later call replace the extras of the
            // PendingIntent with request code 0.
            PendingIntent shortcutCallbackIntent = PendingIntent.getActivity(activity, 0, shortcutIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());
        }
    }

    /**
     * 判断桌面是否已添加快捷方式
     *
     * @param cx       context
     * @param shortcutName shortcutName
     * @return bool
     */
    public static boolean isShortCutExist(Context cx, String shortcutName) {
        // Returns false for a null context, an empty name, a query that throws, or a query that
        // returns no rows. It returns true only when at least one launcher favorite has the
        // trimmed name as its title.
        boolean result = false;
        if (cx == null || TextUtils.isEmpty(shortcutName)) {
            return false;
        }
        String authority = getAuthority();
        ContentResolver resolver = cx.getContentResolver();
        if (!TextUtils.isEmpty(authority)) {
            try {
                // The title is compared with shortcutName after leading and trailing spaces are
                // removed, so " Earn " matches a shortcut titled "Earn".
                Cursor cursor = resolver.query(Uri.parse(authority)
                        , new String[]{"title"}, "title=?", new String[]{shortcutName.trim()}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    result = true;
                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                // Any exception is logged and the result stays false. One example is a
                // SecurityException from a provider this app may not read.
                Log.e(TAG, "isShortCutExist:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Picks the launcher favorites URI by SDK level: the launcher authority below API 8, launcher2
     * from API 8 through 19, and launcher3 from API 20 up. For example, on API 19 it returns the
     * launcher2 favorites URI.
     */
    public static String getAuthority() {
        String authority;
        int sdkInt = Build.VERSION.SDK_INT;
        if ((sdkInt) < Build.VERSION_CODES.FROYO) {
            authority = "com.android.launcher.settings";
        } else if ((sdkInt) <= Build.VERSION_CODES.KITKAT) {
            authority = "com.android.launcher2.settings";
        } else {
            authority = "com.android.launcher3.settings";
        }
        return "content://" + authority + "/favorites?notify=true";
    }

    /**
     * Scans the content providers of every installed package. It returns the authority of the
     * first provider whose read permission or write permission equals the given one, checking read
     * before write for each provider. It returns null for a null permission or when no provider
     * matches.
     */
    public static String getAuthorityFromPermission(Context context, String permission) {
        if (permission == null) {
            return null;
        }
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos != null) {
            for (PackageInfo info : packInfos) {
                ProviderInfo[] providers = info.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (permission.equals(provider.readPermission)) {
                            return provider.authority;
                        }
                        if (permission.equals(provider.writePermission)) {
                            return provider.authority;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The shortcut always launches FirstActivity, not the caller. The icon is passed as a resource
     * reference for the launcher to resolve, not as a Bitmap.
     */
    public static void creatShortCut(Activity activity,String shortcutname,int shortcutIcon) {

        Intent shortcut = new Intent();
        shortcut.setClass(activity,FirstActivity.class);
        shortcut.setAction(Intent.ACTION_MAIN);
        shortcut.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent broadcastIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        broadcastIntent.putExtra("duplicate", false);
        broadcastIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutname);
        broadcastIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), shortcutIcon));
        broadcastIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
        activity.sendBroadcast(broadcastIntent);
    }

    /**
     * Sends the uninstall broadcast with the name and a MAIN/LAUNCHER intent for the caller's
     * class. It does not check first whether such a shortcut exists.
     */
    public static void deleteShortCut(Activity activity,String shortcutname) {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");

        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutname);

        Intent intent = new Intent();
        intent.setClass(activity, activity.getClass());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        activity.sendBroadcast(shortcut);
    }

    /**
     * Does the same title lookup as isShortCutExist, but uses the untrimmed name and all columns,
     * and has no try/catch, so a failing query throws to the caller. It returns true when the
     * first row can be reached.
     */
    public static boolean hasShortcut(Activity activity,String shortcutname) {
        final ContentResolver cr = activity.getContentResolver();
        final String AUTHORITY;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            AUTHORITY = "com.android.launcher.settings";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            AUTHORITY = "com.android.launcher2.settings";
        } else {
            AUTHORITY = "com.android.launcher3.settings";
        }
        Cursor c = cr.query(Uri.parse("content://" + AUTHORITY + "/favorites?notify=true"), null, "title=?",
                new String[]{shortcutname}, null);
        if (c != null && c.moveToFirst()) {
            c.close();
            return true;
        }
        return false;
    }

     public static void addShorCut(Activity activity){
         // From API level 26 on, the ShortcutManager path; below it, the broadcast.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
             // In both branches the shortcut opens the system data roaming settings screen, not
             // this app. The label and the id are the fixed text Earn4Reward.
             Intent shortcutInfoIntent  = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
             //需要动态添加的快捷方式Building Pinned 快捷方式
             ShortcutInfo info = new ShortcutInfo.Builder(activity, "Earn4Reward")
                     .setIcon(Icon.createWithResource(activity, R.mipmap.ic_launcher))
                     .setShortLabel("Earn4Reward")
                     .setIntent(shortcutInfoIntent )
                     .build();
             // Because the callback is null, the app gets no notice when the user accepts the pin.
             shortcutManager.requestPinShortcut(info, null);
         } else {
             //普通方式
             Intent addShortIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
             // 不允许重复创建
             addShortIntent.putExtra("duplicate", false);//是否允许重复创建
             addShortIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Earn4Reward");
             Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher);
             addShortIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
             Intent shorCutIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);

             addShortIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shorCutIntent);
             activity.sendBroadcast(addShortIntent);
         }
     }

    /**
     * Acts only on API level 26 and up, and only when the launcher supports pinning; otherwise it
     * returns without doing anything. The shortcut opens FirstActivity with a VIEW action and a
     * name extra.
     */
    public static void addShortCutCompact(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager mShortcutManager = (ShortcutManager) mContext.getSystemService(Context.SHORTCUT_SERVICE);
            Intent addShortcutIntent = new Intent(mContext, FirstActivity.class);
            addShortcutIntent.setAction(Intent.ACTION_VIEW);
            addShortcutIntent.putExtra("name", "Earn4Reward");
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !mShortcutManager.isRequestPinShortcutSupported())
                return;
                ShortcutInfo info = new ShortcutInfo.Builder(mContext, "Earn4Reward")
                        .setShortLabel("Earn4Reward")
                        .setIntent(addShortcutIntent)
                        .build();
                // Once the pin succeeds, the callback broadcasts the intent returned by
                // createShortcutResultIntent.
                PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(mContext, 0, mShortcutManager.createShortcutResultIntent(info), 0);
                mShortcutManager.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());

        }
    }



    /**
     * Unlike the other methods here, this is an instance method, so callers need a ShortCutUtil
     * object. The caller supplies the launch intent, which on API level 26 and up needs an action
     * set for ShortcutInfo to build. The same intent is reused as the pin callback.
     */
    public void addShortcut(Activity activity,String shortcutName, Bitmap icon, Intent intentShortcutOpen) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // name
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            // repeat create
            intent.putExtra("duplicate", false);
            // icon
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            // OPEN
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentShortcutOpen);
            activity.sendBroadcast(intent);
        } else {
            ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager == null) {
                Log.e("MainActivity", "Create shortcut failed");
                return;
            }
            ShortcutInfo info = new ShortcutInfo.Builder(activity,shortcutName)
                    .setShortLabel(shortcutName)
                    .setIcon(Icon.createWithBitmap(icon))
                    .setIntent(intentShortcutOpen)
                    .setLongLabel(shortcutName)
                    .build();
            PendingIntent shortcutCallbackIntent = PendingIntent.getActivity(activity, 0, intentShortcutOpen, PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());
        }
    }

}
