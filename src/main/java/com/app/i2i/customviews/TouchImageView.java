/*
 * Lets the user zoom and pan an image through a matrix that the view keeps for itself. Every touch
 * goes to both a scale detector and a gesture detector. Pinching changes the matrix and the zoom
 * level, and dragging moves the matrix. After each change, keepImageInView pulls the image back so
 * no empty band shows. fitImage resets the matrix and zoom, and it runs on double tap, on a new
 * drawable and on a size change.
 */
package com.app.i2i.customviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for looking at a picture closely: the image starts fitted to the view, two fingers
 * zoom it (up to four times), one finger moves the zoomed image, and a double tap fits it again.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private Matrix mMatrix;
    /**
     * Zoom relative to the fitted scale, where 1 means fitted. It is kept between 1 and MAX_ZOOM.
     */
    private float mZoom = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The requested zoom is clamped: at 3 with a pinch factor of 2, it becomes min(4,
                // 6) = 4. Pinching below the fitted size stops at 1.
                float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * detector.getScaleFactor()));
                // The matrix is scaled only by the step to the clamped zoom. For 3 to 4 that step
                // is 4/3, so the total never goes past the limit.
                float factor = zoom / mZoom;
                mZoom = zoom;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepImageInView();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous point minus the current one, so they are negated
                // to move the image with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepImageInView();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitImage();
                return true;
            }
        });
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image gets its own fit, because the old matrix was sized for the previous
        // drawable.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the width and height are 0 and fitImage returns early, so the first real
        // fit happens here.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Always consuming the event keeps the rest of a pinch or drag coming to this view.
        return true;
    }

    /**
     * Scales the image to fit the view and centres it. Runs also from ImageView's constructor,
     * before this class's fields exist; the null check covers that.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit. A 1000×500 view and a 2000×2000 image give
        // min(0.5, 0.25) = 0.25, so the image is 500×500.
        float scale = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
        mMatrix.setScale(scale, scale);
        // Centres the scaled image. In the example above, the shift is (250, 0).
        mMatrix.postTranslate((getWidth() - imageWidth * scale) / 2f, (getHeight() - imageHeight * scale) / 2f);
        mZoom = 1f;
        setImageMatrix(mMatrix);
    }

    /**
     * Centres the image along a side where it is smaller than the view, and otherwise moves it so
     * that no empty band shows at an edge.
     */
    private void keepImageInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // The image's current edges come from mapping its full bounds through the matrix. Each
        // axis is checked separately, and only one translation is applied for both.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}
