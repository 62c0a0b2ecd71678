/*
 * Adds a gap below each list row except the last and paints the divider into that gap.
 * getItemOffsets reserves the space and onDraw fills it, and both use the same position test and
 * dividerHeight, so the painted band matches the reserved gap. A null divider reserves nothing and
 * draws nothing.
 */
package com.app.i2i.utilities;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given divider under every row of a vertical list except the last.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * May be null; dividerHeight, getItemOffsets and onDraw each check for that before using it.
     */
    private final Drawable mDivider;

    public VerticalItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    /**
     * A divider without its own height (a shape with no size) is drawn one pixel high.
     */
    private int dividerHeight() {
        return mDivider != null && mDivider.getIntrinsicHeight() > 0 ? mDivider.getIntrinsicHeight() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view whose adapter position is unknown, such as one being removed.
        // With 5 items, positions 0 to 3 get a gap and position 4 gets none.
        if (mDivider != null && position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, dividerHeight());
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same rule as getItemOffsets, so nothing is painted below a row that was given no
            // gap.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The layout puts the row's bottom margin before the decoration inset, so the reserved
            // gap starts after that margin.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + dividerHeight());
            mDivider.draw(canvas);
        }
    }
}
