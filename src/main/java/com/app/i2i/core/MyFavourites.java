/*
 * Shows a favourites list fetched from the server and lets entries be removed. onCreate looks up
 * the views, builds one ApiManager whose callback handles every reply, and then requests the list.
 * A successful unfavourite does not edit the shown list. Instead it triggers a fresh list request,
 * whose reply builds a new adapter. A 401 on any request signs the user out.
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
import com.app.i2i.adapters.MyFavouritesAdapter;
import com.app.i2i.beans.MyFavouritesBean;
import com.app.i2i.beans.userblocklistbean.UserBlockListFreindBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;

import java.util.ArrayList;
import java.util.List;

public class MyFavourites extends BaseActivity implements View.OnClickListener {

    private TextView mMyFavourites;
    private RecyclerView mRecyclerViewMyFavourites;
   private ArrayList<MyFavouritesBean> mMyFavouritesList;
    private Activity mActivity;
    private ApiManager mApiManager;
    private AppSharedPreference appSharedPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourites);
        mActivity=this;
        appSharedPreference=new AppSharedPreference(mActivity);
        // initializeView runs first so mRecyclerViewMyFavourites is set before any reply reaches
        // setupRecyclerview. setupToNetwork must come before callFavorouiteApi because it creates
        // mApiManager.
        initializeView();
        setupToNetwork();
        callFavorouiteApi();
    }


    private String mImageArray[] = {"http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Katrina-Kaif.jpg",
            "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Emma-Watson.jpg",
            "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Scarlett-Johansson.jpg",
            "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Priyanka-Chopra.jpg",
            "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Priyanka-Chopra.jpg"};


    private String mTextArray[] = {"Lily Paul", "Christina", "Mike Brown", "Larry Atkins", "Randall Willis"};

    private void initializeView() {


        mMyFavourites = findViewById(R.id.tv_header_name);
        mMyFavourites.setText(getString(R.string.my_favourites));
        mRecyclerViewMyFavourites = findViewById(R.id.recylerview_my_favourites);
        // The right-hand arrow is the back button here; the left one is hidden.
        findViewById(R.id.img_back_right_arrow).setOnClickListener(this);
        findViewById(R.id.img_back_left_arrow).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_right_arrow:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    private void setupToNetwork() {
        // One manager and one callback serve both the list request and the unfavourite request, so
        // replies are told apart only by requestCode.
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isError(int requestCode) {
                // A rejected session (401) signs the user out and makes SignUpActivity the root
                // of a new task. Other errors leave the user on this list.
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

// After an unfavourite, the whole list is fetched again rather than removing the entry locally.
// The new reply then arrives through the else branch.
if(requestCode==NetworkConstants.SERVICE_CODE_UNFAVORUITE){
    callFavorouiteApi();
}else{
    // Every other success code is treated as the list reply and cast, unchecked, to a list of
    // UserBlockListFreindBean, the same bean type the block list uses. If response is not a List,
    // the cast throws here.
    List<UserBlockListFreindBean> myFavouritesBeanList=(List<UserBlockListFreindBean>)response;
    setupRecyclerview(myFavouritesBeanList);
}

            }
        });
    }
    private void setupRecyclerview( List<UserBlockListFreindBean> myFavouritesBeanList) {
        // Every list reply sets a new adapter and layout manager, so a refetch after an
        // unfavourite redraws the list from scratch. The activity is passed both as context and as
        // the third argument.
        MyFavouritesAdapter mMyFavouritesAdapter = new MyFavouritesAdapter(this,myFavouritesBeanList  ,this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerViewMyFavourites.setLayoutManager(linearLayoutManager);
        mRecyclerViewMyFavourites.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewMyFavourites.setAdapter(mMyFavouritesAdapter);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void callFavorouiteApi(){
        if (CheckConnection.isConnection(mActivity)) {
            // When offline, only a toast is shown and the current list stays as it is.
            mApiManager.makerRequestForFavoruiteList();
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }

    }
    /**
     * Takes the favourite's user id. On success the callback refetches the list; when offline,
     * nothing is sent.
     */
    public void callUnfavoruiteApi(String favouriteUserId){
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestUnfavoruite(favouriteUserId);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }
}
