/*
 * Fetches the Firebase Cloud Messaging registration token and saves it under the FCM_TOKEN
 * preference that CommonUtils.getFCMToken reads.
 */
package com.mz.earn.util;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FCMToken extends AsyncTask<Void, Void, String> {
    private static final String TAG = FCMToken.class.getCanonicalName();
    private String token;

    @Override
    protected String doInBackground(Void... voids) {

        // getToken returns a Task at once; the listener runs when the task completes, and the
        // preference is written only then.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed fetch is logged and leaves any stored token untouched.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        token = task.getResult();
                        Log.i(TAG, "Fetching FCM registration token succeeded");
                        PreferenceUtil.setStringValue("FCM_TOKEN", token);
                    }
                });

        // Returns the field as it stands now; the listener may set it afterwards, so onPostExecute
        // can log false even when a token is saved later.
        return token;
    }

    @Override
    protected void onPostExecute(String token) {
        Log.i(TAG, "Access token retrieved:" + (token != null));
    }
}
