/*
 * Stand-in for the CrystalRangeSeekbar of the crystal range seekbar library, which Maven Central
 * doesn't serve: two thumbs on a bar from setMinValue to setMaxValue. apply() places the thumbs at
 * the start values (the bar's ends where none is set), kept within the bar; applying and dragging
 * tell the OnRangeSeekbarChangeListener both values. Written from the app's calls, with only what
 * they use.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends SeekbarView {

    private float minStartValue = Float.NaN;
    private float maxStartValue = Float.NaN;
    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStartValue = value;
        return this;
    }

    public void apply() {
        thumbs[0] = clamp(Float.isNaN(minStartValue) ? minValue : minStartValue);
        thumbs[1] = Math.max(thumbs[0], clamp(Float.isNaN(maxStartValue) ? maxValue : maxStartValue));
        invalidate();
        notifyListener();
    }

    public Number getSelectedMinValue() {
        return report(thumbs[0]);
    }

    public Number getSelectedMaxValue() {
        return report(thumbs[1]);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        onRangeSeekbarChangeListener = listener;
    }

    @Override
    void notifyListener() {
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(report(thumbs[0]), report(thumbs[1]));
        }
    }
}
