/*
 * Shows a wrap-content popup with falling-flake animation and a sound, closing itself after 2.5
 * seconds. On the first call pop() builds the dialog, adds a code-created FlakeView with 24 flakes
 * to the layout container, plays the sound and starts a timer thread. When the timer fires, on the
 * UI thread, it clears the container, calls release() and dismisses the dialog. Later pop() calls
 * only show the already built dialog again.
 */
package com.mz.earn.ui.popwin;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.widget.FlakeView;

public class PopCoinsFlow {


    private BaseActivity mContext;
    private Dialog mDialog;
    /**
     * Created during the first pop() and added to the inflated container rather than declared in
     * the layout.
     */
    private FlakeView flakeView;

    public PopCoinsFlow(BaseActivity mContext) {
        this.mContext = mContext;
    }

    public void pop() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.share_pop_dialog);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.CENTER);

            View v = View.inflate(mContext, R.layout.pop_coins_flow, null);
            LinearLayout container = v.findViewById(R.id.container);
            flakeView = new FlakeView(mContext);
            container.addView(flakeView);

            // Starts the animation with 24 flakes.
            flakeView.addFlakes(24);


            // Tells the view to draw without an offscreen layer.
            flakeView.setLayerType(View.LAYER_TYPE_NONE, null);


            window.setContentView(v);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Close the popup automatically after the animation
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // After 2500 ms the close steps are posted to the UI thread, because views
                        // may only be changed there.
                        Thread.sleep(2500);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Detaches the FlakeView before dismissing. A later show() of this
                                // same dialog therefore shows an empty container, because the
                                // flakes are added only in the build branch.
                                container.removeAllViews();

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
     * Stops the sound only if it is still playing and then clears the reference; the timer calls
     * this before dismissing.
     */
    public void release() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
    }
}
