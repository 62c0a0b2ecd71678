/*
 * The Builder gathers the settings, and build() hands that same builder object to the tooltip,
 * which reads it only when the posted work runs, so a later change to the builder still reaches a
 * tooltip not yet shown. show() defers to the anchor's message queue. showAtAnchor then builds the
 * content, wraps it in a PopupWindow, measures it, turns the anchor's screen position and the
 * gravity into coordinates, clamps them and shows the window, which dismiss() closes.
 */
package com.app.i2i.tooltipsimple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A hint bubble shown next to a view: a PopupWindow holding the given content layout (or a plain
 * TextView) with the text, placed above, below, beside or over its anchor as the gravity says.
 * Touching outside or inside it can dismiss it. The arrow, highlight, overlay and animation
 * settings are accepted for the callers' sake and not drawn.
 */
public class SimpleTooltip {

    private final Builder mBuilder;
    /**
     * Null until the first show. Each show replaces it with a new window, so dismiss reaches only
     * the latest one.
     */
    private PopupWindow mPopupWindow;

    private SimpleTooltip(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Shows the tooltip once its anchor is attached to a window (at once if it already is).
     */
    public void show() {
        final View anchor = mBuilder.anchorView;
        if (anchor == null) {
            return;
        }
        // Posting waits for the queued layout work, so the anchor's size and screen position are
        // known. If it still has no window token then, nothing is shown and no retry follows.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (anchor.getWindowToken() != null) {
                    showAtAnchor(anchor);
                }
            }
        });
    }

    private void dismiss() {
        // The null check covers a dismiss that comes before any show.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void showAtAnchor(View anchor) {
        Context context = mBuilder.context;
        View content;
        TextView textView;
        // A contentLayout of 0 means no layout was given, so a bare white TextView is the whole
        // content.
        if (mBuilder.contentLayout != 0) {
            content = LayoutInflater.from(context).inflate(mBuilder.contentLayout, null, false);
            // If the id is not in the layout this is null, and the text, background and padding
            // below are skipped.
            textView = content.findViewById(mBuilder.textViewId);
        } else {
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            content = textView;
        }
        if (textView != null) {
            textView.setText(mBuilder.text);
            GradientDrawable background = new GradientDrawable();
            background.setColor(mBuilder.backgroundColor);
            // The corner radius is 8 dp turned into pixels, e.g. 16 px at density 2.0.
            background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
            textView.setBackground(background);
            // The cast drops the fraction, so 10.7 becomes 10 pixels.
            int padding = (int) mBuilder.padding;
            textView.setPadding(padding, padding, padding, padding);
        }
        if (mBuilder.dismissOnInsideTouch) {
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // The last argument makes the window focusable only when the tooltip is modal.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mBuilder.modal);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(mBuilder.dismissOnOutsideTouch);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The view is not laid out yet, so it is measured here with width at most the screen's and
        // height free, giving the size used for placement.
        content.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentWidth = content.getMeasuredWidth();
        int contentHeight = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int margin = (int) mBuilder.margin;
        // By default the bubble is centred over the anchor on both axes. For example, an anchor at
        // (100, 500) sized 200 by 80 with content 120 by 40 gives x = 140 and y = 520.
        int x = location[0] + (anchor.getWidth() - contentWidth) / 2;
        int y = location[1] + (anchor.getHeight() - contentHeight) / 2;
        // TOP and BOTTOM move only y, and the side gravities move only x, so the other axis stays
        // centred. With margin 10 in the example, TOP gives y = 450 and BOTTOM gives y = 590.
        switch (mBuilder.gravity) {
            case Gravity.TOP:
                y = location[1] - contentHeight - margin;
                break;
            case Gravity.BOTTOM:
                y = location[1] + anchor.getHeight() + margin;
                break;
            // START and LEFT are different constants, so each is listed, and the same holds for
            // END and RIGHT.
            case Gravity.START:
            case Gravity.LEFT:
                x = location[0] - contentWidth - margin;
                break;
            case Gravity.END:
            case Gravity.RIGHT:
                x = location[0] + anchor.getWidth() + margin;
                break;
            default:
                break;
        }
        // Keeps the bubble within the screen width: on a 1080 px screen with content 300 wide, x =
        // 900 becomes 780 and x = -30 becomes 0. Content wider than the screen ends at 0.
        x = Math.max(0, Math.min(x, screenWidth - contentWidth));
        y = Math.max(0, y);
        // With NO_GRAVITY the coordinates are screen pixels from the top-left, and the anchor
        // supplies only the window to attach to.
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        /**
         * Defaults: below the anchor, not modal, dismissed by either touch, black box, no padding
         * or margin.
         */
        private int gravity = Gravity.BOTTOM;
        private boolean modal = false;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private int contentLayout = 0;
        private int textViewId = 0;
        private int backgroundColor = Color.BLACK;
        private float padding = 0;
        private float margin = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            return this;
        }

        public Builder arrowDirection(int arrowDirection) {
            return this;
        }

        public Builder highlightShape(int highlightShape) {
            return this;
        }

        /**
         * Space in pixels between the text and the bubble's edge.
         */
        public Builder padding(float padding) {
            this.padding = padding;
            return this;
        }

        /**
         * Space in pixels between the bubble and its anchor.
         */
        public Builder margin(float margin) {
            this.margin = margin;
            return this;
        }

        /**
         * A modal tooltip takes the focus while it shows.
         */
        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        /**
         * The layout to show, and the id of the TextView in it that gets the text.
         */
        public Builder contentView(int contentLayout, int textViewId) {
            this.contentLayout = contentLayout;
            this.textViewId = textViewId;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
