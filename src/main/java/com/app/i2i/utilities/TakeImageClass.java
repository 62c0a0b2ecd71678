package com.app.i2i.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.i2i.constants.AppConstants;
import com.app.i2i.core.ChatModule.ChatExpiringConnectionActivity;
import com.app.i2i.core.ChatModule.ConvesationChat;
import com.app.i2i.core.CreateProfileActivity;
import com.app.i2i.core.EditProfileActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or pick one from the gallery for one image slot of a screen, and
 * hands the chosen image back to that screen as a file in the app's cache folder.
 * The screen passes its onActivityResult on to onCaptureImageResult; request codes are
 * AppConstants.REQUEST_CODE_TAKE_PICTURE (camera) and REQUEST_CODE_GALLERY (gallery). A crop
 * result (REQUEST_CODE_GALLERY_CROP / REQUEST_CODE_CAMERA_CROP) carries its image the same way
 * and is handled alike.
 */
public class TakeImageClass {

    private final Activity mActivity;
    private final int mImageNo;

    /**
     * @param imageNo the slot the image is for, handed back with it (1 to 6 on the profile form)
     */
    public TakeImageClass(Activity activity, int imageNo) {
        mActivity = activity;
        mImageNo = imageNo;
    }

    /**
     * Asks whether to use the camera or the gallery and starts that app for a result.
     */
    public void openCameraGalleryDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    mActivity.startActivityForResult(cameraIntent, AppConstants.REQUEST_CODE_TAKE_PICTURE);
                } else if (item == 1) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    galleryIntent.setType("image/*");
                    mActivity.startActivityForResult(galleryIntent, AppConstants.REQUEST_CODE_GALLERY);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Copies the returned image into the cache folder and hands it to the screen: the profile
     * form gets setImage(bitmap, file, slot), the chat screens getImagePath(uri, path).
     * The image comes as the result's data Uri (file or content), or, from a camera that was given
     * no output Uri, as the "data" thumbnail bitmap. A result without an image is ignored.
     */
    public void onCaptureImageResult(Intent data, int resultCode, int requestCode) throws IOException {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        File imageFile = new File(mActivity.getCacheDir(), "image_" + mImageNo + "_" + System.currentTimeMillis() + ".jpg");
        Uri uri = data.getData();
        if (uri != null) {
            copyToFile(uri, imageFile);
        } else if (data.getParcelableExtra("data") instanceof Bitmap) {
            Bitmap thumbnail = data.getParcelableExtra("data");
            OutputStream out = new FileOutputStream(imageFile);
            try {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            uri = Uri.fromFile(imageFile);
        } else {
            return;
        }

        if (mActivity instanceof CreateProfileActivity) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            ((CreateProfileActivity) mActivity).setImage(bitmap, imageFile, mImageNo);
        } else if (mActivity instanceof EditProfileActivity) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            ((EditProfileActivity) mActivity).setImage(bitmap, imageFile, mImageNo);
        } else if (mActivity instanceof ChatExpiringConnectionActivity) {
            ((ChatExpiringConnectionActivity) mActivity).getImagePath(uri.toString(), imageFile.getAbsolutePath());
        } else if (mActivity instanceof ConvesationChat) {
            ((ConvesationChat) mActivity).getImagePath(uri.toString(), imageFile.getAbsolutePath());
        }
    }

    private void copyToFile(Uri uri, File target) throws IOException {
        InputStream in = mActivity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No image at " + uri);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
