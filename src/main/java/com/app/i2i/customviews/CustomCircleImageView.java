/*
 * Draws the image clipped to a circle centred in the view, then strokes an optional ring around
 * it. The setters change the ring's width and colour and redraw at once. The ring starts white and
 * zero wide, which means no ring.
 */
package com.app.i2i.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cut to a circle, with an optional coloured ring around it
 * (used to mark unread conversations).
 */
public class CustomCircleImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Also shrinks the clipped image, so a wider ring leaves a smaller picture.
     */
    private int mBorderWidth = 0;

    public CustomCircleImageView(Context context) {
        super(context);
        init();
    }

    public CustomCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
    }

    /**
     * Width of the ring in pixels; 0 draws none.
     */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Half the shorter side, so a non-square view still gets a full circle: 100×80 gives a
        // radius of 40.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClipPath.reset();
        // The image is clipped inside the ring: radius 40 with border 4 clips at 36. Math.max
        // stops the radius going negative when the border is wider than the radius.
        mClipPath.addCircle(centerX, centerY, Math.max(radius - mBorderWidth, 0), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        // ImageView draws inside the clip, and restore removes the clip before the ring is drawn.
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // The stroke is centred on its path, so radius 38 with width 4 covers 36 to 40,
            // exactly between the clipped image and the view edge.
            canvas.drawCircle(centerX, centerY, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
