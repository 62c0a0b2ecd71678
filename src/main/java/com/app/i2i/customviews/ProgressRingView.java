package com.app.i2i.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills from the top in proportion to its progress, from -1 to 1: a positive value
 * fills clockwise in orange, a negative one anticlockwise in grey. The i2i timer lays two of them
 * on top of each other, the time left and the time gone.
 */
public class ProgressRingView extends View {

    private static final int COLOR_POSITIVE = Color.parseColor("#ffa229");
    private static final int COLOR_NEGATIVE = Color.parseColor("#bdbdbd");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress = 0f;

    public ProgressRingView(Context context) {
        super(context);
        init();
    }

    public ProgressRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    /**
     * Values past -1 or 1 are held at the full ring.
     */
    public void setProgress(float progress) {
        mProgress = Math.max(-1f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress == 0f) {
            return;
        }
        float inset = mPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        mOval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        mPaint.setColor(mProgress > 0 ? COLOR_POSITIVE : COLOR_NEGATIVE);
        canvas.drawArc(mOval, -90f, mProgress * 360f, false, mPaint);
    }
}
