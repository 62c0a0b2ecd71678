/*
 * Shows a progress dialog around a background task: onPreExecute opens it with the loader string
 * from resources, and onPostExecute closes it once doInBackground returns.
 */
package com.app.i2i.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.app.i2i.R;

public class AsynClass extends AsyncTask<String, String, String> {

    private String url = "http://www.google.co.in";
    private Context mContext;

    ProgressDialog mProgLoading;
    /**
     * The dialog is created here, so the Context passed in must be one that can show a dialog.
     */
    public AsynClass(Context mContext){
        this.mContext=mContext;
        mProgLoading=new ProgressDialog(mContext);

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        showDialog(mContext.getString(R.string.msg_loader));


    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        closeDialog();


    }

    private void showDialog(String msg)
    {
        mProgLoading.setMessage(msg);
        mProgLoading.show();


    }
    /**
     * Dismisses only while the dialog is showing, so calling it after the dialog has already
     * closed does nothing.
     */
    private void closeDialog()
    {
        if(mProgLoading!=null && mProgLoading.isShowing())
        {
            mProgLoading.dismiss();
        }

    }

    @Override
    protected String doInBackground(String... strings) {
        return null;
    }


}
