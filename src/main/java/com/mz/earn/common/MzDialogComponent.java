/*
 * Builds a title-less Dialog from an inflated layout. Builder collects the title, message, button
 * texts and listeners in any order, and create() inflates the layout, fills its views and binds
 * each button. Each create call makes a new dialog from the builder's current state. A button
 * whose text was never set is hidden. A tapped button calls its listener with the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, and only then dismisses the dialog.
 */
package com.mz.earn.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mz.earn.R;

/**
 * The app's message dialog, built with {@link Builder} from a layout that holds the views
 * mz_dialog_title, mz_dialog_message, mz_dialog_positive and mz_dialog_negative.
 */
public class MzDialogComponent extends Dialog {

    /**
     * Private, so Builder.create is the only way to get an instance.
     */
    private MzDialogComponent(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * setStyleLayout can replace this layout, but the replacement needs the same four view
         * ids, because create looks each one up and uses it with no null check.
         */
        private int layoutRes = R.layout.mz_widget_dialog;
        private String title;
        private String message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyleLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * A null or empty title hides the title view.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            // The resource is resolved when this is called, through the builder's context, and not
            // at create time.
            return setPositiveButton(context.getString(textRes), listener);
        }

        /**
         * The dialog is dismissed after the listener (which may be null) has run.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Without a negative button the negative view is hidden.
         */
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public MzDialogComponent create() {
            final MzDialogComponent dialog = new MzDialogComponent(context);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            dialog.setContentView(view);

            TextView titleView = view.findViewById(R.id.mz_dialog_title);
            if (title == null || title.length() == 0) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }
            TextView messageView = view.findViewById(R.id.mz_dialog_message);
            // A null message is still set, which leaves the message view empty rather than hiding
            // it.
            messageView.setText(message);

            bindButton(dialog, (Button) view.findViewById(R.id.mz_dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) view.findViewById(R.id.mz_dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * which is handed to the listener, so one listener shared by both buttons can tell them
         * apart.
         */
        private static void bindButton(final MzDialogComponent dialog, Button button, CharSequence text,
                                       final DialogInterface.OnClickListener listener, final int which) {
            // Only null hides the button; an empty text still shows an empty button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Runs after the listener, so the listener still sees a showing dialog, for
                    // example to read its views.
                    dialog.dismiss();
                }
            });
        }
    }
}
