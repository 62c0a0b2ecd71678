/*
 * Wraps one ProgressDialog that shows the app's loading message; showDialog and closeDialog first
 * check whether it is showing, so repeated or unmatched calls do nothing extra.
 */
package com.app.i2i.utilities;

import android.app.ProgressDialog;
import android.content.Context;

import com.app.i2i.R;

/**
 * A loading dialog that a screen shows and closes around its own work.
 */
public class ProgressUtils {

    private ProgressDialog mProgressDialog;

    public ProgressUtils(Context context) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getString(R.string.msg_loader));
        // The user can close it with Back, so closeDialog may find it already gone.
        mProgressDialog.setCancelable(true);
    }

    public void showDialog() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void closeDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
