/*
 * Stand-in for the CrystalSeekbar of the crystal range seekbar library, which Maven Central doesn't
 * serve: one thumb on a bar from 0 to 100. setMinStartValue(..).apply() places the thumb; applying
 * and dragging tell the OnSeekbarChangeListener the value. Written from the app's calls, with only
 * what they use.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

public class CrystalSeekbar extends SeekbarView {

    private float minStartValue = minValue;
    private OnSeekbarChangeListener onSeekbarChangeListener;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    public CrystalSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    public void apply() {
        thumbs[0] = clamp(minStartValue);
        invalidate();
        notifyListener();
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        onSeekbarChangeListener = listener;
    }

    @Override
    void notifyListener() {
        if (onSeekbarChangeListener != null) {
            onSeekbarChangeListener.valueChanged(report(thumbs[0]));
        }
    }
}
