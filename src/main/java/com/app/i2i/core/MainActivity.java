/*
 * Sends a login request through ApiManager as soon as it is created and reports the outcome only
 * through toasts and a debug log. setupToNetwork must run first because it assigns mApiManager,
 * which makeLoginRequest then uses.
 */
package com.app.i2i.core;

import android.os.Bundle;

import com.app.i2i.R;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.utilities.Logger;
import com.app.i2i.utilities.ToastMessage;

public class MainActivity extends BaseActivity {
    private ApiManager mApiManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToNetwork();
        mApiManager.makeLoginRequest();
        ToastMessage.getInstance(this).showLongCustomToast("Please Enter validd ");
    }

    private void setupToNetwork() {
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isError(int error) {
                // Errors show one fixed toast whatever the code, while success logs the response's
                // toString and shows another.
                ToastMessage.getInstance(MainActivity.this).showLongCustomToast("I am in main acitivity error code" );
            }
            @Override
            public void isSuccess(Object response, int statusCode) {
                Logger.debug("I am in mainActivity ", response.toString());
                ToastMessage.getInstance(MainActivity.this).showLongCustomToast("I am in main acitivity success" );
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
