/*
 * Stand-in for CircularMusicProgressBar of the abdolahi CircularMusicProgressBar library, which
 * Maven Central doesn't serve: an ImageView that draws a ring around its image, in the border
 * colour, with the part given by setValue (0 to 100) in the progress colour, starting at the top.
 * It never animates. Written from the app's calls (ConnectionsListAdapter), with only what they use.
 */
package info.abdolahi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularMusicProgressBar extends ImageView {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingRect = new RectF();
    private int mBorderWidth;
    private int mBorderColor = Color.WHITE;
    private int mBorderProgressColor = Color.GREEN;
    private float mValue;

    public CircularMusicProgressBar(Context context) {
        this(context, null);
    }

    public CircularMusicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    public void setBorderProgressColor(int borderProgressColor) {
        mBorderProgressColor = borderProgressColor;
        invalidate();
    }

    public void setValue(float value) {
        mValue = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    // The ring is always drawn at its value, so turning the animation off changes nothing.
    public void setProgressAnimationState(boolean animate) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBorderWidth <= 0) {
            return;
        }
        float half = mBorderWidth / 2f;
        float size = Math.min(getWidth(), getHeight());
        mRingRect.set(half, half, size - half, size - half);
        mRingRect.offset((getWidth() - size) / 2f, (getHeight() - size) / 2f);
        mRingPaint.setStrokeWidth(mBorderWidth);
        mRingPaint.setColor(mBorderColor);
        canvas.drawOval(mRingRect, mRingPaint);
        mRingPaint.setColor(mBorderProgressColor);
        canvas.drawArc(mRingRect, -90f, 360f * mValue / 100f, false, mRingPaint);
    }
}
