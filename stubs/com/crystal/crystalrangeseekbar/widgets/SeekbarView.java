/*
 * Shared part of the stand-ins for the crystal range seekbar library's widgets (CrystalSeekbar,
 * CrystalRangeSeekbar), which Maven Central doesn't serve: a plain bar between a minimum and a
 * maximum (0 and 100 unless set) with one or two round thumbs that the user drags. Values are
 * whole numbers, reported as Long.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

abstract class SeekbarView extends View {

    float minValue = 0f;
    float maxValue = 100f;
    // Selected values, lowest first.
    final float[] thumbs;
    private int dragged = -1;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SeekbarView(Context context, AttributeSet attrs, int thumbCount) {
        super(context, attrs);
        thumbs = new float[thumbCount];
        thumbs[0] = minValue;
        thumbs[thumbCount - 1] = maxValue;
        radius = 10 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 3);
    }

    abstract void notifyListener();

    float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    static Number report(float value) {
        return Long.valueOf(Math.round(value));
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - radius;
    }

    private float xOf(float value) {
        if (maxValue <= minValue) {
            return left();
        }
        return left() + (right() - left()) * (value - minValue) / (maxValue - minValue);
    }

    private float valueAt(float x) {
        if (right() <= left()) {
            return minValue;
        }
        return minValue + (maxValue - minValue) * (x - left()) / (right() - left());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, right(), y, paint);
        int color = isEnabled() ? Color.rgb(0x21, 0x96, 0xF3) : Color.GRAY;
        paint.setColor(color);
        float from = thumbs.length == 1 ? minValue : thumbs[0];
        canvas.drawLine(xOf(from), y, xOf(thumbs[thumbs.length - 1]), y, paint);
        for (float value : thumbs) {
            canvas.drawCircle(xOf(value), y, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = 0;
                for (int i = 1; i < thumbs.length; i++) {
                    if (Math.abs(xOf(thumbs[i]) - event.getX()) < Math.abs(xOf(thumbs[dragged]) - event.getX())) {
                        dragged = i;
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(dragged, valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged >= 0) {
                    moveThumb(dragged, valueAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = -1;
                return true;
            default:
                return true;
        }
    }

    // A thumb stays within the bar and never passes its neighbour.
    private void moveThumb(int index, float value) {
        value = clamp(Math.round(value));
        if (index > 0) {
            value = Math.max(value, thumbs[index - 1]);
        }
        if (index < thumbs.length - 1) {
            value = Math.min(value, thumbs[index + 1]);
        }
        if (value != thumbs[index]) {
            thumbs[index] = value;
            invalidate();
            notifyListener();
        }
    }
}
