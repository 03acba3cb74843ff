package com.mz.earn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Tab button that can carry a red badge at its top-right corner: a number badge
 * (setNumberDot) or a small plain dot (setShowSmallDot). The number badge wins when both are on.
 */
public class MyRadioButton extends AppCompatRadioButton {

    private boolean showNumberDot;
    private String number;
    private boolean showSmallDot;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MyRadioButton(Context context) {
        super(context);
        init();
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dotPaint.setColor(Color.RED);
        dotPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNumberDot(boolean show, String number) {
        this.showNumberDot = show;
        this.number = number;
        invalidate();
    }

    public void setShowSmallDot(boolean show) {
        this.showSmallDot = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        if (showNumberDot && number != null && number.length() > 0) {
            float height = 16 * density;
            float width = Math.max(height, textPaint.measureText(number) + 8 * density);
            rect.set(right - width, top, right, top + height);
            canvas.drawRoundRect(rect, height / 2, height / 2, dotPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(number, rect.centerX(), baseline, textPaint);
        } else if (showSmallDot) {
            float radius = 4 * density;
            canvas.drawCircle(right - radius, top + radius, radius, dotPaint);
        }
    }
}
