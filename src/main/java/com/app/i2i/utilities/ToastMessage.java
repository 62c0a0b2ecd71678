package com.app.i2i.utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the app's toasts. The context given last is kept as its application context, so a toast
 * can still be shown for a screen that has just finished.
 */
public class ToastMessage {

    private static ToastMessage sInstance;
    private Context mContext;

    private ToastMessage() {
    }

    public static synchronized ToastMessage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ToastMessage();
        }
        Context appContext = context.getApplicationContext();
        sInstance.mContext = appContext != null ? appContext : context;
        return sInstance;
    }

    public void showLongMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    /**
     * A long toast in the app's own look: white text on a rounded orange box in the middle of the
     * screen.
     */
    public void showLongCustomToast(String message) {
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(mContext);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#ffa229"));
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
