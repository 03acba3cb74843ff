/*
 * Shows a full-screen coin popup that animates an amount and plays a sound, then closes itself
 * after 2.5 seconds. Call setAmount first if needed, then pop(). On the first call pop() builds
 * the dialog, starts the sound and starts a timer thread that calls release() and dismisses the
 * dialog on the UI thread. Later calls only show the same dialog again. The amount is read only
 * during that first build.
 */
package com.mz.earn.ui.popwin;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.widget.NSTextView;

public class PopCoinsBomb {


    private BaseActivity mContext;
    private Dialog mDialog;
    private NSTextView mTvAmount;
    /**
     * Read only when the dialog is first built, so a setAmount after the first pop() does not
     * change the displayed text.
     */
    private String mAmount;



    public PopCoinsBomb(BaseActivity mContext) {
        this.mContext = mContext;
    }

    public void setAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    public void pop() {
        // The timer and the sound are inside this branch, so only the first pop() plays audio and
        // closes itself automatically.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.share_pop_dialog);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.CENTER);

            View v = View.inflate(mContext, R.layout.pop_coins_bomb, null);
            mTvAmount = v.findViewById(R.id.pop_coins_amount);

            // A null or empty amount hides the amount view, leaving only the rest of the layout.
            if (TextUtils.isEmpty(mAmount)) {
                mTvAmount.setVisibility(View.GONE);
            } else {
                // The amount animates over 2000 ms, and the timer below waits 2500 ms, which
                // leaves 500 ms after the animation before closing.
                mTvAmount.setAnimAmount(mAmount, 2000);
            }

            window.setContentView(v);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Close the popup automatically after the animation
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2500);
                        // Dismissing has to happen on the UI thread, so the background thread
                        // posts back through the activity.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                release();
                                mDialog.dismiss();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            mediaPlayer = MediaPlayer.create(mContext, R.raw.receive_point);
            mediaPlayer.start();

        }

        if (mDialog != null) {
            mDialog.show();
        }

    }

    private MediaPlayer mediaPlayer;

    /**
     * Stops playback only if the sound is still playing, then drops the reference; the timer calls
     * this just before dismissing.
     */
    public void release() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
    }
}
