/*
 * Keeps a certificate text in the app's private file storage and reads it back, falling back to a
 * copy bundled in the assets. writeCertFile stores text under the same file name that getNewCert
 * reads, and getCert tries that stored copy first, then the asset of the same name.
 */
package com.mz.earn.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class KeyUtils {



    /**
     * Overwrites any earlier copy, because MODE_PRIVATE replaces the file instead of appending;
     * getNewCert reads this file back.
     */
    public static void writeCertFile(Context context,String content){
        String filename = "cert.txt";
        writeFile(context,content,filename);

    }

    public static void writeFile(Context context,String content,String filename){
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, and the InputStreamReader in both
            // readers decodes with that same default, so the text reads back unchanged.
            fos.write(content.getBytes());
            fos.close();
        }
        catch (IOException e) {
            Log.e("NewSmth", e.getMessage());
        }
    }

    public static String getNewCert(Context context){
        String result = "";
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.openFileInput("cert.txt"));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";

            // readLine drops line terminators, so a file holding the lines "AB" and "CD" comes
            // back as "ABCD".
            while((line = bufReader.readLine()) != null){
                result += line;
            }

            return result;
        }
        catch (Exception e) {
            // A missing file also ends up here, so null means there is no stored copy; getCert
            // treats null the same as an empty result.
            return null;
        }finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            }
            catch (IOException e) {
            }
        }
    }

    public static String getDefaultCert(Context context){
        String result = "";
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open("cert.txt"));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";

            while((line = bufReader.readLine()) != null){
                result += line;
            }

            return result;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            }
            catch (IOException e) {
            }
        }
    }

    public static String getCert(Context context){
        String cert = getNewCert(context);
        // TextUtils.isEmpty counts both null and "" as empty, so an empty stored file also falls
        // back to the asset. The result is null only when the asset read fails as well.
        if(TextUtils.isEmpty(cert)){
            cert = getDefaultCert(context);
        }
        return cert;
    }
}
