/*
 * The fragment loads profiles from the user-filter request and lets the user swipe through them.
 * In onCreateView the ApiManager is built before the first filter call, because the request and
 * its reply both go through it. Each filter reply replaces userListData and builds a new adapter
 * and fling listener on that same list. The fling callbacks take cards off the front of the list,
 * send a like or dislike, and switch to the loading animation once the list is empty. onAttach
 * binds the host as mCallback, and the settings icon forwards its click to that callback.
 */
package com.app.i2i.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.app.i2i.R;
import com.app.i2i.adapters.HomeFragmentSwipeAdapter;
import com.app.i2i.beans.userfillterbean.UserFilterDataBean;
import com.app.i2i.beans.userfillterbean.UserFilterListBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.BaseActivity;
import com.app.i2i.core.ChatHomeActivity;
import com.app.i2i.core.MyApplication;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.GPSTracker;
import com.app.i2i.utilities.ToastMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.util.List;

/**
 * Home tab of IndexActivity: the deck of profiles from the user filter. A right swipe likes the
 * profile and opens ChatHomeActivity for that person, a left swipe dislikes it, and a deck swiped
 * empty is loaded again. The settings icon in the header asks the host for the account settings.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated once in onCreateView; initializeView finds each header and deck view in it.
     */
    private View mView;
    private Activity mActivity;
    private ApiManager mApiManager;
    private AppSharedPreference appSharedPreference;
    private FrameLayout frame_layout;
    private ImageView img_more_profile_loading;
    private ImageView img_left, img_right;
    private LinearLayout img_left_icon, img_right_icon;
    private SwipeFlingAdapterView mTinderSwipeImage;
    /**
     * Replaced by each filter reply and shared with mHomeAdapter, so removing an item here removes
     * the top card from the deck.
     */
    private List<UserFilterListBean> userListData;
    private HomeFragmentSwipeAdapter mHomeAdapter;
    /**
     * Set in onAttach; the settings click forwards to it.
     */
    HomeFragmentCommunincation mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        mActivity = getActivity();
        appSharedPreference = new AppSharedPreference(mActivity);
        initializeView();
        // Must run before callUserFilterApi, which calls mApiManager and would fail while that
        // field is still null.
        setupNetwork();
        // Code "0" is the first load, without the progress HUD.
        callUserFilterApi("0");
        return mView;
    }

    private void initializeView() {
        frame_layout = mView.findViewById(R.id.frame_layout);
        img_more_profile_loading = mView.findViewById(R.id.img_more_profile_loading);
        mTinderSwipeImage = mView.findViewById(R.id.frame);
        img_right = mView.findViewById(R.id.img_right);
        img_left = mView.findViewById(R.id.img_left);
        img_left_icon = mView.findViewById(R.id.img_left_icon);
        img_right_icon = mView.findViewById(R.id.img_right_icon);
        // The settings image goes into the right header slot, and only its container gets the
        // click listener.
        img_right.setImageResource(R.mipmap.setting_grey);
        // As on the profile tab, only the right (settings) icon is shown.
        img_left.setVisibility(View.GONE);
        img_right_icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_icon:
                try {
                    // The value 0 is the only one this fragment sends. Any exception thrown by the
                    // host is printed and not rethrown, so the tab stays open.
                    mCallback.doTask(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Without a connection no request is made and only a toast is shown.
     */
    private void callUserFilterApi(String code) {
        if (CheckConnection.isConnection(mActivity)) {
            // A new tracker is made for each request, and its current position is sent as text,
            // for example latitude 12.5 becomes "12.5".
            GPSTracker gpsTracker = new GPSTracker(mActivity);
            String userToken = appSharedPreference.getUserToken();
            Double lati = gpsTracker.getLatitude();
            Double lon = gpsTracker.getLongitude();
            // The reply arrives in isSuccess under SERVICE_CODE_USER_FILTER; the code only chooses
            // how the request is shown.
            mApiManager.makeUserFilterReuest(code, userToken, lati.toString(), lon.toString());
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Like and dislike are dropped without a message when offline.
     */
    private void callLikeApi(String userId) {
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequesteLike(userId);
        }
    }

    private void callDislikeApi(String userId) {
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequesteDisLike(userId);
        }
    }

    /**
     * Hides the deck and shows the "looking for more profiles" animation.
     */
    private void showNoMoreProfiles() {
        // Hiding frame_layout removes the empty deck, so only the animated image remains until a
        // reply with users makes the deck visible again.
        frame_layout.setVisibility(View.GONE);
        img_more_profile_loading.setVisibility(View.VISIBLE);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(img_more_profile_loading);
        Glide.with(mActivity).load(R.raw.new_gif_three).into(imageViewTarget);
    }

    /**
     * A new adapter and fling listener are set for every filter response.
     */
    private void tinderSwipeFunctionality() {
        // The adapter holds the same list object as userListData, so notifyDataSetChanged after a
        // removal is enough to update the deck.
        mHomeAdapter = new HomeFragmentSwipeAdapter(userListData, mActivity, mActivity);
        mTinderSwipeImage.setAdapter(mHomeAdapter);
        mTinderSwipeImage.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // The guard skips an empty or null list. With one card left, it is removed, the
                // size becomes 0, and the loading animation is shown.
                if (userListData != null && userListData.size() > 0) {
                    userListData.remove(0);
                    mHomeAdapter.notifyDataSetChanged();
                    if (userListData.size() == 0) {
                        showNoMoreProfiles();
                    }
                }
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                // dataObject is an item from userListData; its id's $oid string is what the like
                // and dislike requests send.
                UserFilterListBean swipedUser = (UserFilterListBean) dataObject;
                callDislikeApi(swipedUser.getId().get$oid());
                // Reloading with code "1" happens only when the swiped card was the last one, for
                // example size 1 going to 0.
                if (userListData.size() < 1) {
                    callUserFilterApi("1");
                }
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                UserFilterListBean swipedUser = (UserFilterListBean) dataObject;
                String userId = swipedUser.getId().get$oid();
                // The like is skipped when offline, but the chat screen still opens for the same
                // person id.
                callLikeApi(userId);
                Intent intent = new Intent(mActivity, ChatHomeActivity.class);
                intent.putExtra("person_id", userId);
                startActivity(intent);
                // The transition is applied right after startActivity, so it animates the move to
                // ChatHomeActivity.
                mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // Only a count of 0 changes the view; a deck that is only getting low stays as it
                // is.
                if (itemsInAdapter == 0) {
                    showNoMoreProfiles();
                }
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
            }
        });
    }

    private void setupNetwork() {
        // A rejected session (401) signs the user out and opens sign-up in a new task, as on the
        // main screen. Other errors show only ApiManager's toast, if any.
        mApiManager = new ApiManager(mActivity, new ApiResponseInterface() {
            @Override
            public void isError(int errorCode) {
                // The cast assumes the host extends BaseActivity. Any other error code is ignored
                // here.
                if (errorCode == 401) {
                    ((BaseActivity) mActivity).sessionRejected();
                }
            }

            @Override
            public void isSuccess(Object object, int requestCode) {
                //for filter api
                if (requestCode == NetworkConstants.SERVICE_CODE_USER_FILTER) {
                    // A successful filter reply is expected to be a UserFilterDataBean. Its user
                    // list becomes the new deck and replaces any cards not yet swiped.
                    UserFilterDataBean userFilterDataBean = (UserFilterDataBean) object;
                    userListData = userFilterDataBean.getUsers();
                    if (userListData != null && userListData.size() > 0) {
                        frame_layout.setVisibility(View.VISIBLE);
                        img_more_profile_loading.setVisibility(View.GONE);
                        // A new adapter and listener are built on the new list, so the old adapter
                        // no longer receives updates.
                        tinderSwipeFunctionality();
                    } else {
                        showNoMoreProfiles();
                    }
                }
                // for like Api
                else if (requestCode == NetworkConstants.SERVICE_CODE_LIKE) {
                    // The analytics event is sent only after the server confirms the like, not
                    // when the swipe happens.
                    MyApplication.getInstance().trackEvent("Like", "Like", "User Profile like");
                } else if (requestCode == NetworkConstants.SERVICE_CODE_DISLIKE) {
                    MyApplication.getInstance().trackEvent("Dislike", "Dislike", "User Profile dislike");
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement HomeFragmentCommunincation.
            mCallback = (HomeFragmentCommunincation) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement HomeFragmentCommunincation");
        }
    }

    /**
     * The value passed to doTask is 0 for the settings icon, which is the only call made here.
     */
    public interface HomeFragmentCommunincation {
        public void doTask(int value);
    }
}
