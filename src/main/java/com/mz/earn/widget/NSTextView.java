package com.mz.earn.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mz.earn.data.AccountInfo;
import com.dravotec.common.utils.FormatUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Number text that counts from the number it shows to a new amount. The amount is the already
 * formatted text (e.g. "1,250" or "1250"); it is shown exactly as given once the count ends, and
 * the count in between uses the same grouping and decimals. Text that is not a number is shown at
 * once.
 */
public class NSTextView extends AppCompatTextView {

    private static final int DEFAULT_DURATION = 1000;

    private ValueAnimator animator;

    public NSTextView(Context context) {
        super(context);
    }

    public NSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimAmount(String amount) {
        setAnimAmount(amount, DEFAULT_DURATION);
    }

    /**
     * Shows the account's balance, formatted as the other balance texts are.
     */
    public void setAnimAmount(AccountInfo info) {
        setAnimAmount(FormatUtil.formatAmount("" + info.getBalance()));
    }

    public void setAnimAmount(final String amount, int duration) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        final BigDecimal end = parse(amount);
        if (end == null) {
            setText(amount);
            return;
        }
        BigDecimal start = parse(getText() == null ? null : getText().toString());
        if (start == null) {
            start = BigDecimal.ZERO;
        }
        if (start.compareTo(end) == 0) {
            setText(amount);
            return;
        }
        final BigDecimal from = start;
        final BigDecimal diff = end.subtract(start);
        int dot = amount.indexOf('.');
        final int scale = dot < 0 ? 0 : amount.length() - dot - 1;
        StringBuilder pattern = new StringBuilder(amount.indexOf(',') >= 0 ? "#,##0" : "0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) {
                pattern.append('0');
            }
        }
        final DecimalFormat format = new DecimalFormat(pattern.toString());

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                BigDecimal value = from.add(diff.multiply(new BigDecimal(fraction)))
                        .setScale(scale, RoundingMode.DOWN);
                setText(format.format(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(amount);
            }
        });
        animator.start();
    }

    /**
     * The number in a formatted amount, ignoring grouping commas; null when there is none.
     */
    private static BigDecimal parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new BigDecimal(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
