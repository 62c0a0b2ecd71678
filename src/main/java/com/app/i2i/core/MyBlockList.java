/*
 * Shows a block list fetched from the server and lets its rows be unblocked. onCreate first builds
 * one shared ApiResponseInterface and an ApiManager around it, then requests the list. The list
 * reply fills userBlockListFreindBeen and builds the adapter. Each unblock goes through its own
 * ApiManager. Its callbacks record the target row in mBlockUser and then forward to the shared
 * handler, which removes that row from the same list the adapter shows. A 401 on either request
 * signs the user out.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.adapters.MyBlockListAdapter;
import com.app.i2i.beans.userblocklistbean.UserBlockListFreindBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;

import java.util.List;

public class MyBlockList extends BaseActivity implements View.OnClickListener {

    private TextView mMyBlockListText;
    private RecyclerView mRecyclerViewMyBlockList;
    private Activity mActivity;

    private ApiManager mApiManager;
    MyBlockListAdapter mMyBlockListAdapter;
    private AppSharedPreference appSharedPreference;
    /**
     * Holds the list the adapter draws. The unblock reply removes rows from this same object, so
     * the adapter sees the change after notifyDataSetChanged. It stays null until the list reply
     * arrives.
     */
    List<UserBlockListFreindBean> userBlockListFreindBeen;
    private ApiResponseInterface mApiResponseInterface;
    /**
     * The row whose unblock reply is being handled. The per-request callback writes it just before
     * forwarding to the shared success handler, which reads it.
     */
    private UserBlockListFreindBean mBlockUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        setContentView(R.layout.activity_my_blocklist);
        appSharedPreference = new AppSharedPreference(mActivity);
        // setupToNetwork must run before callBlockListApi because it creates mApiManager. The
        // views are looked up afterwards, so setupRecyclerview, reached from the list reply,
        // relies on mRecyclerViewMyBlockList being set by the time that reply is handled.
        setupToNetwork();
        callBlockListApi();
        initializeView();
    }

    private String mImageArray[] = {"http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Katrina-Kaif.jpg",
            "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Emma-Watson.jpg",
            "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Scarlett-Johansson.jpg",
            "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Priyanka-Chopra.jpg",
            "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Priyanka-Chopra.jpg"};


    private String mTextArray[] = {"Lily Paul", "Christina", "Mike Brown", "Larry Atkins", "Randall Willis"};

    private void initializeView() {


        mMyBlockListText = findViewById(R.id.tv_header_name);
        mMyBlockListText.setText(getString(R.string.my_block_list));
        mRecyclerViewMyBlockList = findViewById(R.id.recylerview_my_blocklist);
        findViewById(R.id.img_back_right_arrow).setOnClickListener(this);
        // Only the right-hand arrow acts as back on this screen; the left one is hidden.
        findViewById(R.id.img_back_left_arrow).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_right_arrow:
                finish();
                // Uses the same slide as onBackPressed, so the header arrow and the system back
                // key leave this screen alike.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    private void setupRecyclerview() {
        // A null reply leaves the screen empty: no adapter is set and mMyBlockListAdapter stays
        // null.
        if (userBlockListFreindBeen!=null){
            // Each list reply builds a new adapter and layout manager, replacing any earlier ones.
            // The activity is passed both as context and as the adapter's third argument.
            mMyBlockListAdapter = new MyBlockListAdapter(this, userBlockListFreindBeen,this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerViewMyBlockList.setLayoutManager(linearLayoutManager);
            mRecyclerViewMyBlockList.setItemAnimator(new DefaultItemAnimator());
            mRecyclerViewMyBlockList.setAdapter(mMyBlockListAdapter);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void setupToNetwork() {
        mApiResponseInterface = new ApiResponseInterface() {
            @Override
            public void isError(int requestCode) {
                // Only a rejected session (401) is handled. It signs the user out and makes
                // SignUpActivity the root of a new task. Every other error code is ignored.
                if (requestCode == 401) {
                    appSharedPreference.setUserSignInOrSignOut(false);
                    Intent intent = new Intent(mActivity, SignUpActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.email_already_in_use));
                }
            }

            @Override
            public void isSuccess(Object response, final int requestCode) {


                // 116 carries the block list and rebuilds the adapter. 125 means an unblock
                // succeeded, so the row its request was sent for is removed locally without
                // reloading the list.
                if (requestCode == NetworkConstants.SERVICE_CODE_BLOCKLIST) {
                    userBlockListFreindBeen = (List<UserBlockListFreindBean>) response;
                    setupRecyclerview();
                }else if(requestCode==NetworkConstants.SERVICE_CODE_UNBLOCK){
                    // List.remove(Object) matches by equals. mBlockUser was taken from this list,
                    // so the same object is found even if the bean has no equals of its own.
                    // Example: with rows [A, B, C], an unblock sent for position 1 stores B, and
                    // its reply leaves [A, C]. notifyDataSetChanged then redraws every row.
                    userBlockListFreindBeen.remove(mBlockUser);
                    mMyBlockListAdapter.notifyDataSetChanged();
                }


            }
        };
        // This manager serves only the list request. Unblocks use their own managers, which share
        // mApiResponseInterface.
        mApiManager = new ApiManager(this, mApiResponseInterface);
    }

    private void callBlockListApi(){
        if (CheckConnection.isConnection(mActivity)) {
            // callBlockListApi is called only from onCreate, so when offline the list stays empty
            // for this visit.
            mApiManager.makerRequestForBlockUserList();
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }
    /**
     * Each unblock is sent through its own ApiManager, which hands its reply on with the row it
     * was sent for, so a second unblock sent before the first reply does not change which row the
     * first one removes.
     */
    public void callUnblockUserApi(String blockUserListId,int blockUserPostion){
        // The row is read before the connection check, so blockUserPostion must index the current
        // list even when offline. An out-of-range value throws here.
        final UserBlockListFreindBean blockUser = userBlockListFreindBeen.get(blockUserPostion);
        if (CheckConnection.isConnection(mActivity)) {
            new ApiManager(this, new ApiResponseInterface() {
                @Override
                public void isError(int requestCode) {
                    // Errors go to the shared handler unchanged, so a 401 on unblock signs the
                    // user out the same way as on the list request.
                    mApiResponseInterface.isError(requestCode);
                }

                @Override
                public void isSuccess(Object response, int requestCode) {
                    // This is set only on success, just before forwarding, so the shared handler's
                    // removal targets this request's row.
                    mBlockUser = blockUser;
                    mApiResponseInterface.isSuccess(response, requestCode);
                }
            }).makeRequestUnBlockUser(blockUserListId);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }
}
