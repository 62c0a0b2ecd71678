package com.app.i2i.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.i2i.R;
import com.app.i2i.constants.AppConstants;

/**
 * Checks and dialogs shared by several screens.
 */
public class GlobalAcess {

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when every location permission the app asks for (AppConstants.LOCATION_PERMISSION) is
     * granted; otherwise they are requested with CAMERA_LOCATION_REQUEST_CODE and false is returned.
     */
    public static boolean checkMarshmallowLocation(Activity activity) {
        return checkOrRequest(activity, AppConstants.LOCATION_PERMISSION, AppConstants.CAMERA_LOCATION_REQUEST_CODE);
    }

    /**
     * True when storage and camera are granted; otherwise they are requested with
     * EXTERNAL_STORAGE_REQUEST_CODE (501), which the calling screens handle in
     * onRequestPermissionsResult, and false is returned.
     */
    public static boolean checkMarshmallowExterNalStoragePermission(Activity activity) {
        return checkOrRequest(activity, AppConstants.EXTERNAL_STORAGE_PERMISSION, AppConstants.EXTERNAL_STORAGE_REQUEST_CODE);
    }

    private static boolean checkOrRequest(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Asks whether to leave the app; yes closes every screen of the task, no keeps the user where
     * they are.
     */
    public static void exsitDialog(final Activity activity) {
        final Dialog exitDialog = new Dialog(activity);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_sign_out_layout);
        TextView noButton = exitDialog.findViewById(R.id.tv_signout_no);
        TextView yesButton = exitDialog.findViewById(R.id.tv_signout_yes);
        TextView messageView = exitDialog.findViewById(R.id.tv_sure_messsage);
        messageView.setText("Are you sure you want to exit?");
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                activity.finishAffinity();
            }
        });
        exitDialog.show();
    }

    /**
     * Paints the status bar of the activity's window with the given colour resource.
     */
    public static void setStatusBarIconColorOfWindow(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
