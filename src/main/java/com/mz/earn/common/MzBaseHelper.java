package com.mz.earn.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mz.earn.R;

/**
 * Shortcuts for the app's progress and message dialogs.
 */
public class MzBaseHelper {

    public interface AlertCallback {
        void process();
    }

    public static ProgressDialog showProgress(Context context) {
        return showProgress(context, "Loading...");
    }

    /**
     * Shows a spinner that the back key can cancel but a touch outside cannot.
     */
    public static ProgressDialog showProgress(Context context, String message) {
        // context must be able to show a window, such as an Activity. The caller dismisses the
        // returned dialog.
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(message);
        // Only touches outside are blocked. The back key still cancels, since cancelable is left
        // at its default.
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        return progress;
    }

    /**
     * A message dialog with an OK button that closes it; not shown yet.
     */
    public static MzDialogComponent.Builder getDialog(Context context, String msg) {
        MzDialogComponent.Builder builder = new MzDialogComponent.Builder(context);
        builder.setStyleLayout(R.layout.mz_widget_dialog);
        builder.setMessage(msg);
        // With a null listener, OK only closes the dialog.
        builder.setPositiveButton(R.string.ok, null);
        return builder;
    }

    public static void showDialog(Context context, String msg) {
        getDialog(context, msg).create().show();
    }

    public static void showDialog(Context context, int strRes) {
        // strRes must be a string resource id; getString throws for an unknown id.
        showDialog(context, context.getString(strRes));
    }

    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        showDialog(context, msg, 0, listener);
    }

    /**
     * @param titleRes string resource for the title; 0 or less for none
     * @param listener runs on OK, before the dialog closes
     */
    public static void showDialog(Context context, String msg, int titleRes, DialogInterface.OnClickListener listener) {
        MzDialogComponent.Builder builder = getDialog(context, msg);
        // Resource ids are positive, so 0 or less means no title.
        if (titleRes > 0) {
            builder.setTitle(context.getString(titleRes));
        }
        // Replaces the OK button that getDialog set, this time with listener.
        builder.setPositiveButton(R.string.ok, listener);
        builder.create().show();
    }

    /**
     * A two-button dialog; not shown yet. Either button closes it after its listener has run.
     */
    public static MzDialogComponent.Builder showDialog(Context context, String msg, String negTxt, String posTxt,
                                                      DialogInterface.OnClickListener negListener,
                                                      DialogInterface.OnClickListener posListener) {
        MzDialogComponent.Builder builder = getDialog(context, msg);
        builder.setNegativeButton(negTxt, negListener);
        builder.setPositiveButton(posTxt, posListener);
        return builder;
    }

    /**
     * A confirm dialog; not shown yet. The positive button runs callback, the negative one only
     * closes it.
     *
     * @param titleRes string resource for the title; 0 or less for none
     */
    public static MzDialogComponent.Builder getConfirmDialog(Context context, String msg, String negTxt, String posTxt,
                                                             int titleRes, final AlertCallback callback) {
        // There is no negative listener, so that button only closes the dialog.
        MzDialogComponent.Builder builder = showDialog(context, msg, negTxt, posTxt, null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callback must not be null. It is called only when the positive button is
                        // tapped.
                        callback.process();
                    }
                });
        if (titleRes > 0) {
            builder.setTitle(context.getString(titleRes));
        }
        return builder;
    }
}
