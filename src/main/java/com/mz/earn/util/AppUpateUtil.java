/*
 * Checks a server for a newer app version and prompts the user to update through the store. check
 * fetches the version JSON through the parent's get, whose result reaches the callback via
 * commonProcessResult; the callback stores the fields, and checkVersionCode compares them with the
 * installed version code. Then either the update dialog or, when requested, an "already current"
 * dialog follows. The flags isforece and isNeedUpdate carry the comparison result to the dialogs
 * and to their button handlers.
 */
package com.mz.earn.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzDialogComponent;
import com.mz.earn.mgr.BaseMgr;
import com.dravotec.common.mgr.CommonCallback;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONObject;

public class AppUpateUtil extends BaseMgr{
    private static final String TAG = AppUpateUtil.class.getSimpleName();
    private String status;
    private int versionCode;
    private int allowVersionCode;
    private String urlRelease;
    private String versionName;
    private String versionInfo;
    /**
     * Both flags start false and only checkVersionCode sets them, always to true, so a second
     * check on the same instance keeps earlier true values.
     */
    private boolean isforece = false;
    private boolean isNeedUpdate = false;

    public AppUpateUtil(BaseActivity activity) {
        super(activity);
    }

    /**
     * On API 23 and above without write permission, asks for both storage permissions with request
     * code 1 and returns false at once; the user's answer arrives later through the activity's
     * permission callback.
     */
    public static boolean isGrantExternalRW(Activity activity) {

        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            return false;
        }

        return true;
    }

    /**
     * isShowMes only controls the "already up to date" dialog when no update is needed; the update
     * dialog appears whenever one is needed.
     */
    public void check(boolean isShowMes) {
        get(Constants.URL_UPDATE_VERSION, new DefaultCallback() {
            @Override
            public void callback(JSONObject json) {
                try {
                    status = json.getString("status");
                    // Every field is read as a string and then parsed, so a missing key or a
                    // non-numeric code throws into the catch below and no dialog is shown.
                    versionCode = Integer.parseInt(json.getString("version-code"));
                    allowVersionCode = Integer.parseInt(json.getString("allow-version-code"));
                    urlRelease = json.getString("url-release");
                    versionName = json.getString("version-name");
                    versionInfo = json.getString("version-info");
                    // Turns the text's characters back into ISO-8859-1 bytes and decodes those
                    // bytes as UTF-8, which restores UTF-8 text that had been read as Latin-1.
                    versionInfo = new String(versionInfo.getBytes("ISO8859-1"), "UTF-8");

                    // Must run before the branch below, which reads the isNeedUpdate flag set
                    // here.
                    checkVersionCode();
                    String channel = AppUtil.getMetaData("FLOW_CHANNEL");
                    Log.i("TAG", "current apk channel is " + channel);

                    if(isNeedUpdate){
                        Log.i("TAG", "current apk channel is " + channel);
                        dialoagGP();
                    }else {
                        if (isShowMes)
                            show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing while an update is pending, so it only ever confirms that the installed version
     * is current.
     */
    public void show() {
        if(!isNeedUpdate) {
            String mes = context.getResources().getString(R.string.update_tips_is_curr, AppUtil.getVersionName());
            String title = context.getResources().getString(R.string.update_tips_not_new);
            MzDialogComponent.Builder builder = new MzDialogComponent.Builder(context);
            builder.setStyleLayout(R.layout.mz_widget_dialog);
            builder.setMessage(mes);
            builder.setTitle(title);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }


    @Override
    public void commonProcessResult(JSONObject json, CommonCallback callback) {
        if(json != null){
            try{
                callback.callback(json);
            }catch (Exception e) {
                Log.i("PfBaseMgr", e.getMessage());
            }
        }
    }

    /**
     * Example: installed 5, allow-version-code 6 and version-code 8 set both flags, which makes
     * the update forced; installed 7 sets only isNeedUpdate; installed 8 sets neither.
     */
    public void checkVersionCode(){
        int appVersionCode = AppUtil.getVersionCode();
        if(appVersionCode<allowVersionCode){
            isforece =true;
        }
        if (appVersionCode<versionCode){
            isNeedUpdate =true;
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user has to choose one of its
     * two buttons.
     */
    private void dialoagGP(){
        String title = context.getString(R.string.update_tips_new_version, versionName);

        MzDialogComponent.Builder builder = MzBaseHelper.showDialog(context, "We higly recommend you update Earn4Reward now for more fun!", "Cancel", "Confirm",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // With a forced update, declining marks the app for exit in the shared
                        // data cache and finishes the current screen; with an optional update this
                        // handler does nothing.
                        if (isforece){
                            MyApplication.getDataCache().setExit(true);
                            context.finish();
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        goGP();
                    }
                }
        );

        builder.setTitle(title);
        MzDialogComponent dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Tries a market: URI first, then the Play Store web page, and shows a toast when no activity
     * can handle either; the resolveActivity checks keep startActivity from being called with no
     * handler.
     */
    public void goGP() {
        try {
            //find Android market intent
            Intent googleMarketIntent = new Intent(Intent.ACTION_VIEW);
            //set data as Uri.parse("market://details?id=" + packageName)
            googleMarketIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            //check if has intent able to open uri above
            if (googleMarketIntent.resolveActivity(context.getPackageManager()) != null) {
                //start Android Market
                context.startActivity(googleMarketIntent);
            } else {
                //fall back to the Play Store web page
                Intent googleMarketWebIntent = new Intent(Intent.ACTION_VIEW);
                //set data as Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                googleMarketWebIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                //check if has intent able to open uri above
                if (googleMarketWebIntent.resolveActivity(context.getPackageManager()) != null) {
                    //open the Play Store page in a browser
                    context.startActivity(googleMarketWebIntent);
                } else {
                    Toast.makeText(context, "You don't have an app market installed, not even a browser!", Toast.LENGTH_SHORT).show();
                }
            }
        } catch(ActivityNotFoundException e) {
            Log.e("TAG", "GoogleMarket Intent not found");
        }
    }

}
