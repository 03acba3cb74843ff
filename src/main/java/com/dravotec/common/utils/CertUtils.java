/*
 * Saves and loads certificate text. The text is written to the app-private file cert.txt and read
 * back from it, and getCert falls back to a bundled asset of the same name.
 */
package com.dravotec.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CertUtils {
    public static void writeCertFile(Context context, String content) {
        writeFile(context,content,"cert.txt");
    }

    public static void writeFile(Context context, String content, String fileName){
        try {
            FileOutputStream fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // Encodes with the platform default charset, which is also what the readers below
            // decode with.
            byte[] bytes = content.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (IOException e) {
            // The IOException is only logged, so callers cannot tell that the write failed.
            Log.e("NewSmth", e.getMessage());
        }
    }

    public static String getNewCert(Context context){
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(context.openFileInput("cert.txt"));
            BufferedReader br = new BufferedReader(isr);
            String str = "";
            String tmp;
            // readLine strips line terminators, so lines are joined with nothing between them:
            // "AB\nCD" becomes "ABCD".
            while ((tmp = br.readLine()) != null) {
                str += tmp;
            }
            return str;
        }catch(Exception e){
            // Any failure, including a missing file, yields null.
            return null;
        }
        finally {
            if(isr!=null){
                try {
                    isr.close();
                } catch (IOException e) {}
            }
        }
    }

    public static String getDefaultCert(Context context){
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(context.getResources().getAssets()
                    .open("cert.txt"));
            BufferedReader br = new BufferedReader(isr);
            String str = "";
            String tmp;
            while ((tmp = br.readLine()) != null) {
                str += tmp;
            }
            return str;
        } catch (Exception e) {
            // After the trace is printed, execution falls through to return null.
            e.printStackTrace();
        } finally {
            if (isr != null){
                try {
                    isr.close();
                } catch (IOException e) {}
            }
        }
        return null;
    }

    public static String getCert(Context context){
        String str = getNewCert(context);
        // isEmpty is true for both null and "", so a missing or empty private file falls back to
        // the asset copy.
        if(TextUtils.isEmpty(str)){
            str = getDefaultCert(context);
        }
        return str;
    }
}
