/*
 * Runs the swipe screen: it fetches nearby user profiles from the filter API using the device's
 * GPS position and shows them as a stack of cards. Swiping left sends a dislike, and swiping right
 * sends a like and opens ChatHomeActivity for that person. A quick double tap on a card, for users
 * signed in with Facebook, starts a Facebook login and shows a horizontal mutual-friend list,
 * where tapping a friend opens a popup to recommend them. Every server reply comes back through
 * the single ApiManager callback built in setupNetwork, which branches on the service code. The
 * list of profiles is shared between that callback, the card adapter and the swipe listeners.
 */
package com.app.i2i.core;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.adapters.HomeActivityAdapter;
import com.app.i2i.adapters.MutualFriendAdapter;
import com.app.i2i.beans.Status;
import com.app.i2i.beans.userfillterbean.Id;
import com.app.i2i.beans.userfillterbean.UserFilterDataBean;
import com.app.i2i.beans.userfillterbean.UserFilterImageBean;
import com.app.i2i.beans.userfillterbean.UserFilterListBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.ChatModule.ConvesationChat;
import com.app.i2i.facebook.FacebookFriendListBean;
import com.app.i2i.facebook.FacebookLoginManager;
import com.app.i2i.facebook.FacebookResponseBean;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.tooltipsimple.SimpleTooltip;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.GPSTracker;
import com.app.i2i.utilities.GlobalAcess;
import com.app.i2i.utilities.MyRecycleViewClickListener;
import com.app.i2i.utilities.ToastMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private Activity mActivity;
    private FrameLayout frame_layout;
    private RelativeLayout rlNoProfileLayout;
    private ImageView img_more_profile_loading;
    private String[] mImageArray = {"http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Katrina-Kaif.jpg", "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Emma-Watson.jpg", "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Scarlett-Johansson.jpg", "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Priyanka-Chopra.jpg", "http://www.androidtutorialpoint.com/wp-content/uploads/2016/11/Priyanka-Chopra.jpg"};
    private String[] mTextArray = {"I don't agree with every-thing I say", "I don't agree with every-thing I say", "My Love of desert ilands and that I live in the city ", "I don't agree with every-thing I say", "I don't agree "};
    private ApiManager mApiManager;
    /**
     * Holds the profiles currently on the card stack. The adapter is built on this same list
     * object, so removing an entry here and calling notifyDataSetChanged is how a swiped card
     * leaves the stack.
     */
    List<UserFilterListBean> userListData;
    HomeActivityAdapter mHomeAdapter;
    private TextView countText;
    private ImageView mImgLefHeaderImg, mImgback;
    private LinearLayout mBackIcon;
    private SwipeFlingAdapterView mTinderSwipeImage;
    private Object removeDataObjectRemove, dataObjectRemove;
    /**
     * randomId keeps the id of the card that was double-tapped, so that a later recommendation
     * from the popup is sent for that profile. userId is overwritten on every right swipe.
     */
    private String userId, randomId, type;
    private RecyclerView mRecylerViewMutualFriend;
    private MyRecycleViewClickListener mMutualFriendClickListener;
    /**
     * Replaced whenever a Facebook login is started, and onActivityResult always forwards to the
     * current instance, so a login result reaches the most recently created manager.
     */
    private CallbackManager mCallbackManager;
    private LinearLayout main_linear_layout;
    /**
     * Set from the "IS_PROFILE" extra. It selects the header icon and decides whether the back
     * icon opens MyAccountActivity or closes this screen.
     */
    private boolean mIsProfile = false;
    private AppSharedPreference appSharedPreference;
    private Dialog dialog;
    /**
     * Timestamps in milliseconds of the current and previous card tap, compared to detect a double
     * tap.
     */
    private long pressTime = 0;
    private long lastPressTime = 0;
    private int questionCreatedStatus;
    private TextView tv_gpslocation;

    private SimpleTooltip.Builder simpleTooltip, simpleTooltip1;
    /**
     * Shows or hides the GPS banner whenever the location providers change. It is registered in
     * onResume and unregistered in onPause, so it only reacts while the screen is in the
     * foreground.
     */
    private BroadcastReceiver mGpsSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //If Action is Location
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                //Check if GPS is turned ON or OFF
                checkGps();
            }
        }
    };
    LocationManager locationManager;

    /**
     * The order of setup matters. appSharedPreference must exist before initializeView, which
     * reads the first-login flag, and setupNetwork must run before the filter, online-status and
     * status calls, because all of them use mApiManager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        // Facebook callbacks are created before the layout is set, so onActivityResult has a
        // manager even if no double tap ever happens.
        initializeFacebook(mActivity);

        setContentView(R.layout.activity_home);

        // The extras let a notification or another screen open this activity and pass it on to a
        // specific destination.
        mIsProfile = getIntent().getBooleanExtra("IS_PROFILE", false);
        questionCreatedStatus = getIntent().getIntExtra("question_created_status", 0);
        type = getIntent().getStringExtra("type");

        int[] arr = new int[]{1, 2, 3, 4, 5, 6, 7, 9, 10};
        System.out.println(arr.length);

        // When type is null or not one of "1" to "4", nothing is launched. In every case this
        // activity keeps going with its own setup below and stays under the launched screen.
        if (type != null) {
            // Types "3" and "1" both open the conversation screen with the recipient and sender
            // ids, and pass the type on unchanged.
            if (type.equals("3")) {
                String recipentId = getIntent().getStringExtra("recipent_id");
                String senderId = getIntent().getStringExtra("sender_id");
                Intent chatIntent = new Intent(mActivity, ConvesationChat.class);
                chatIntent.putExtra("recipent_id", recipentId);
                chatIntent.putExtra("sender_id", senderId);
                chatIntent.putExtra("type", type);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                startActivity(chatIntent);
            } else if (type.equals("1")) {
                String recipentId = getIntent().getStringExtra("recipent_id");
                String senderId = getIntent().getStringExtra("sender_id");
                Intent chatIntent = new Intent(mActivity, ConvesationChat.class);
                chatIntent.putExtra("recipent_id", recipentId);
                chatIntent.putExtra("sender_id", senderId);
                chatIntent.putExtra("type", type);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                startActivity(chatIntent);
            } else if (type.equals("2")) {
                Intent chatIntent = new Intent(mActivity, ExpiringConversationAndI2I.class);
                chatIntent.putExtra("isfrom_tellsmoreabout_or_myaccount", true);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                startActivity(chatIntent);
            } else if (type.equals("4")) {
                startActivity(new Intent(mActivity, EditProfileActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }

        appSharedPreference = new AppSharedPreference(mActivity);
        initializeView();
        setupNetwork();//setup network
        // The first filter request uses code "0". A refill after the stack runs out uses "1".
        callUserFilterApi("0");
        // Reports this user as online, then asks for the status that decides whether the
        // no-profile layout is shown.
        onlineApi2("1");
        checkStatus();

    }


    /**
     * Looks up the views and sets the header icon for the profile or the non-profile entry. It
     * then shows the loading animation, sets the GPS banner for the current state, and shows the
     * first-login dialog once.
     */
    private void initializeView() {
        GlobalAcess.setStatusBarIconColorOfWindow(mActivity, R.color.colorPrimaryDark);

        frame_layout = findViewById(R.id.frame_layout);
        mBackIcon = findViewById(R.id.lt_back_icon);
        rlNoProfileLayout = findViewById(R.id.rlNoProfileLayout);
        img_more_profile_loading = findViewById(R.id.img_more_profile_loading);
        mRecylerViewMutualFriend = findViewById(R.id.recyler_view_mutual);

        tv_gpslocation = findViewById(R.id.tv_gpslocation);
        mBackIcon.setOnClickListener(this);
        mImgback = findViewById(R.id.img_back);
        mTinderSwipeImage = findViewById(R.id.frame);
        findViewById(R.id.img_chatbox).setOnClickListener(this);

        if (mIsProfile) {
            mImgback.setImageResource(R.mipmap.billboard_profile);
        } else {
            mImgback.setImageResource(R.mipmap.left_arrow);
        }

        String noProfileText = "No profiles Found " + getEmojiByUnicode(0x1F622) + " Expand your settings" +
                " or be patient until more people join up " + getEmojiByUnicode(0x1F607);

        //set background for more profile found
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(img_more_profile_loading);
        // The animated loading image is shown here and again whenever the stack becomes empty.
        Glide.with(mActivity).load(R.raw.new_gif_three).into(imageViewTarget);

        // Runs once at start, because the receiver only catches provider changes made after
        // onResume.
        checkGps();
        //CUSTOM DIALOG SHOW

        if (appSharedPreference.getUserFirstTimeLogin()) {
            showCustomGalaryDialog();
        }
    }

    /**
     * The banner is visible exactly when CheckGpsStatus returns false, which includes the case
     * where the location service lookup throws.
     */
    private void checkGps() {
        if (!CheckGpsStatus()) {
            tv_gpslocation.setVisibility(View.VISIBLE);
        } else {
            tv_gpslocation.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a title-less, transparent, non-cancelable dialog, so the only way to close it is the
     * cross icon. Any exception while building it is printed and the screen carries on without the
     * dialog.
     */
    private void showCustomGalaryDialog() {
        try {
            dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_first_info);
            dialog.setCancelable(false);
            TextView btn_cancel_dialog = dialog.findViewById(R.id.btn_cancel_dialog);

            ImageView iv_cross = dialog.findViewById(R.id.iv_cross);

            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // Clearing the flag here as well means a dismissed dialog never comes back on
                    // later launches.
                    appSharedPreference.setUserFirstTimeLogin(false);
                }
            });

            float top = getResources().getDimension(R.dimen.dimen_1dp);
            // The dialog window is moved up by this many pixels. A negative y shifts it above the
            // centre position the window would otherwise take.
            int margin = (int) getResources().getDimension(R.dimen.dimen_180dp);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.y = -margin;
            dialog.getWindow().setAttributes(layoutParams);

            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            // The flag is cleared as soon as the dialog is shown, not only when it is closed, so
            // it appears at most once even if the app is killed while it is open.
            appSharedPreference.setUserFirstTimeLogin(false);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Character.toChars turns a code point above 0xFFFF into a surrogate pair. For example,
     * 0x1F622 becomes a two-char string, which a plain char cast could not hold.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    @Override
    public void onClick(View v) {
        // Only the chat box icon and the back icon are registered with this listener, so any other
        // view id falls through with no action.
        switch (v.getId()) {
            case R.id.img_chatbox:
                Intent chatIntent = new Intent(this, ExpiringConversationAndI2I.class);
                chatIntent.putExtra("isfrom_tellsmoreabout_or_myaccount", true);
                startActivity(chatIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;
            case R.id.lt_back_icon:
                // From the profile entry, the back icon starts MyAccountActivity without finishing
                // this screen. Otherwise it closes this screen, with the reverse slide animation.
                if (mIsProfile) {
                    Intent intent = new Intent(this, MyAccountActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                break;
        }
    }

    /**
     * A new adapter over the current userListData is set each time the filter API succeeds,
     * replacing the previous one.
     */
    private void setListAdapter() {
        mHomeAdapter = new HomeActivityAdapter(userListData, this, this);
        mTinderSwipeImage.setAdapter(mHomeAdapter);
    }

    /**
     * this function is used for swipe functionality
     */
    private void tinderSwipeFunctionality() {
        for (int i = 0; i < userListData.size(); i++) {
            userListData.get(i).getFirstName();
        }
        // The adapter and both listeners are attached again on every successful filter response,
        // so the latest list is always the one being swiped.
        setListAdapter();
        mTinderSwipeImage.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                try {
                    // this is the simplest way to delete an object from the Adapter (/AdapterView)
                    if (userListData != null && userListData.size() > 0) {
                        // Removes the top card from the shared list. When this empties the list,
                        // the card frame is hidden and the loading animation takes its place.
                        userListData.remove(0);
                        ((HomeActivityAdapter) mTinderSwipeImage.getAdapter()).notifyDataSetChanged();
                        if (userListData.size() == 0) {
                            frame_layout.setVisibility(View.GONE);
                            img_more_profile_loading.setVisibility(View.VISIBLE);
                            //set background for more profile found
                            GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(img_more_profile_loading);
                            Glide.with(mActivity).load(R.raw.new_gif_three).into(imageViewTarget);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLeftCardExit(Object dataObject) {

                // The card's Mongo-style id supplies the user id for the dislike request.
                UserFilterListBean confirmModel = (UserFilterListBean) dataObject;
                String userId = confirmModel.getId().get$oid();
                callDislikeApi(userId);
                // When no profiles are left at this point, a new batch is requested with code "1",
                // and its response rebuilds the stack.
                if (userListData.size() < 1) {
                    callUserFilterApi("1");
                }
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                UserFilterListBean confirmModel = (UserFilterListBean) dataObject;
                Id userIds = confirmModel.getId();
                // The id is kept in the userId field and the card in dataObjectRemove. The like is
                // sent, and the chat home screen opens for that person right away, without waiting
                // for the like response.
                userId = userIds.get$oid();

                dataObjectRemove = dataObject;
                callLikeApi(userId);
                Intent intent = new Intent(HomeActivity.this, ChatHomeActivity.class);
                intent.putExtra("person_id", userId);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {

                // Only a count of exactly zero swaps the stack for the loading animation. The
                // no-profile layout is hidden as well, so only the animation shows.
                if (itemsInAdapter == 0) {
                    frame_layout.setVisibility(View.GONE);
                    rlNoProfileLayout.setVisibility(View.GONE);
                    img_more_profile_loading.setVisibility(View.VISIBLE);

                    //set background for more profile found
                    GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(img_more_profile_loading);
                    Glide.with(mActivity).load(R.raw.new_gif_three).into(imageViewTarget);
                }

                ((HomeActivityAdapter) mTinderSwipeImage.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onScroll(float scrollProgressPercent) {

                // scrollProgressPercent is negative while dragging one way and positive the other.
                // For example, -0.4 sets the right indicator's alpha to 0.4 and the left one's to
                // 0, and 0.7 does the reverse with 0.7.
                View view = mTinderSwipeImage.getSelectedView();
                if (view != null) {
                    view.findViewById(R.id.item_swipe_right_indicator).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
                    view.findViewById(R.id.item_swipe_left_indicator).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 0);
                }
            }
        });
        mTinderSwipeImage.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                View view = mTinderSwipeImage.getSelectedView();


                // Double tap only works for Facebook sign-ins, since the mutual-friend list needs
                // a Facebook login.
                if (appSharedPreference.getUserLoginByFb()) {
                    String facebookId = userListData.get(itemPosition).getFacebook_uid();
                    String userId = userListData.get(itemPosition).getId().get$oid();
                    String recomendText = userListData.get(itemPosition).getRecommend_text();

                    //call double click functionality here
                    pressTime = System.currentTimeMillis();
                    // Two taps no more than 500 ms apart count as a double tap. Taps at 1000 and
                    // 1300 ms give 300, so the list toggles. Taps at 1000 and 1600 ms give 600, so
                    // they only start a new pair.
                    if (pressTime - lastPressTime <= 500) {
                        visibleHorizontalList(mActivity, userId);
                    }
                    lastPressTime = pressTime;

                }

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open mutual-friend list. Otherwise it hands over to
        // GlobalAcess.exsitDialog instead of calling super, so this activity is not finished
        // directly.
        if (mRecylerViewMutualFriend.getVisibility() == View.VISIBLE) {
            mRecylerViewMutualFriend.setVisibility(View.GONE);
        } else {
            GlobalAcess.exsitDialog(mActivity);
        }
    }

    /**
     * this function will call user filter api
     * if no internet throw  error message
     */
    private void callUserFilterApi(String code) {
        // Offline, no request is made and a toast is shown. Online, the current GPS latitude and
        // longitude are sent as decimal strings together with the saved token.
        if (CheckConnection.isConnection(mActivity)) {
            GPSTracker gpsTracker = new GPSTracker(mActivity);
            String userToken = appSharedPreference.getUserToken();
            Double lati = gpsTracker.getLatitude();
            Double lon = gpsTracker.getLongitude();
            mApiManager.makeUserFilterReuest(code, userToken, lati.toString(), lon.toString());

        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * api call from server
     * this function is to call multiple api
     */

    private void setupNetwork() {
        // A rejected token (401) signs the user out and clears the task before opening sign-up.
        // The toast uses mActivity, which is still usable right after finish().
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isError(int errorCode) {
                // Only this error code is acted on. Any other error code is ignored, and the
                // current screen stays as it is.
                if (errorCode == NetworkConstants.ALLREADY_LOGIN) {
                    appSharedPreference.setUserSignInOrSignOut(false);
                    Intent signUpIntent = new Intent(mActivity, SignUpActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                    // back from sign-up cannot return to this screen.
                    signUpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(signUpIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.email_already_in_use));
                }
            }

            @Override
            public void isSuccess(Object object, int methodName) {
                //for filter api
                if (methodName == NetworkConstants.SERVICE_CODE_USER_FILTER) {
                    // The old list is cleared before being replaced. Because the previous adapter
                    // was built on that same list object, its cards disappear even before the new
                    // adapter is set.
                    UserFilterDataBean userFilterDataBean = (UserFilterDataBean) object;
                    if (userListData != null) {
                        userListData.clear();
                    }
                    userListData = userFilterDataBean.getUsers();
                    // With at least one profile, the stack is shown and rebuilt. With a null or
                    // empty result, both the card frame and the loading image are hidden.
                    if (userListData != null && userListData.size() > 0) {
                        frame_layout.setVisibility(View.VISIBLE);
                        tinderSwipeFunctionality();
                        img_more_profile_loading.setVisibility(View.GONE);
                    } else {
                        img_more_profile_loading.setVisibility(View.GONE);
                        frame_layout.setVisibility(View.GONE);
                        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(img_more_profile_loading);
                        Glide.with(mActivity).load(R.raw.new_gif_three).into(imageViewTarget);
                    }
                }
                // for like Api
                else if (methodName == NetworkConstants.SERVICE_CODE_LIKE) {
                    // Like and dislike replies are only used for analytics events. The card has
                    // already left the stack by then.
                    MyApplication.getInstance().trackEvent("Like", "Like", "User Profile like");
                } else if (methodName == NetworkConstants.SERVICE_CODE_RECOMMENDED_FRIEND) {
                    MyApplication.getInstance().trackEvent("Recommend", "Recommend", "User Profile recommended");
                    // A successful recommendation closes the mutual-friend list that the popup was
                    // opened from.
                    mRecylerViewMutualFriend.setVisibility(View.GONE);
                }
                else if (methodName == NetworkConstants.SERVICE_CODE_GET_STATUS) {
                    System.out.println("response --- " + object);
                    // The no-profile layout is shown only when the status reply's data flag is
                    // false.
                    if (((Status) object).isData()) {
                        rlNoProfileLayout.setVisibility(View.GONE);
                    } else {
                        rlNoProfileLayout.setVisibility(View.VISIBLE);
                    }
                }
                else if (methodName == NetworkConstants.SERVICE_CODE_DISLIKE) {
                    MyApplication.getInstance().trackEvent("Dislike", "Dislike", "User Profile dislike");
                    MyApplication.getInstance().trackScreenView("");
                    Object dislikeDataObject = removeDataObjectRemove;
                }

            }
        });
    }

    /**
     * THIS FUNCTION IS USED FOR LIKE HANDLING
     * THIS FUNCATION WILL CALL EVERY TIME
     * WHEN USER DRAGS A CELL RIGHT
     */
    private void callLikeApi(String userId) {
        // Unlike the filter call, a like made while offline is skipped silently, with no toast.
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequesteLike(userId);
        }
    }

    /**
     * THIS FUNCTION IS USED FOR DISLIKE HANDLING
     * THIS FUNCATION WILL CALL EVERY TIME
     * WHEN USER DRAGS A CELL LEFT
     */
    private void callDislikeApi(String userId) {
        // A dislike made while offline is skipped silently, the same as a like.
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequesteDisLike(userId);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver registered here is unregistered in onPause. The two calls must stay paired,
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(mGpsSwitchStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        MyApplication.getInstance().trackScreenView("Bill board Profile");
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mGpsSwitchStateReceiver);
        super.onPause();
    }

    /**
     * @param position      Position of user profile
     * @param FROM_CLICK_OR at time swipe item
     */
    public void callViewUserActivity(int position, String FROM_CLICK_OR) {
        // Reads the profile at the given position from the shared list, so the position must be
        // valid for the list as it is now. Swiped cards have already been removed from it.
        UserFilterImageBean imageBean = userListData.get(position).getImage();
        String user_name = userListData.get(position).getFirstName();
        String gender = userListData.get(position).getGender();
        int age = userListData.get(position).getAge();
        String userId = userListData.get(position).getId().get$oid();

        // imageUrl stays an empty string when the profile has no image bean. Otherwise the image
        // path is appended to the image base URL.
        String imageUrl = "";
        if (imageBean != null && !imageBean.equals("")) {
            imageUrl = NetworkConstants.getImageBaseUrl() + imageBean.getName().getUrl();
        }
        Intent intent = new Intent(mActivity, ViewReportUserActivity.class);
        intent.putExtra("profile_image", imageUrl);
        intent.putExtra("profile_name", user_name);
        intent.putExtra("userId", userId);
        intent.putExtra("gender", gender);
        intent.putExtra("user_age", age);
        // The caller's label is passed through unchanged, so the report screen can tell how it was
        // opened.
        intent.putExtra("from_block_or_swipe_click", FROM_CLICK_OR);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void onlineApi() {
        mApiManager.onlineStatus("1");
    }

    /**
     * @param context
     * @param randomId double click on cell on this window is hiting from this function
     */
    public void visibleHorizontalList(Context context, String randomId) {

        // The id is stored before toggling, so a popup opened from the list recommends to this
        // card's user. A second double tap while the list is visible just hides it.
        this.randomId = randomId;
        if (mRecylerViewMutualFriend.getVisibility() == View.VISIBLE) {
            mRecylerViewMutualFriend.setVisibility(View.GONE);
        } else {
            // A fresh callback manager is made and bound before login, so the result delivered to
            // onActivityResult goes to it.
            mCallbackManager = CallbackManager.Factory.create();
            FacebookLoginManager mFbLoginManager = new FacebookLoginManager(context);
            mFbLoginManager.initializedFacebook(mCallbackManager);
            loginWithFacebook(mActivity);
            // The list is shown at once, before the login finishes. It is filled only when
            // facebookFriendList is called with the friend data.
            mRecylerViewMutualFriend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the callback manager used by onActivityResult and binds it to the Facebook login
     * helper.
     */
    private void initializeFacebook(Context context) {
        mCallbackManager = CallbackManager.Factory.create();
        FacebookLoginManager mFbLoginManager = new FacebookLoginManager(context);
        mFbLoginManager.initializedFacebook(mCallbackManager);

    }

    private void loginWithFacebook(Context context) {
        if (CheckConnection.isConnection(context)) {
            // Asks for read permissions including user_friends, which the mutual-friend list
            // depends on. With no connection, a toast is shown and no login starts.
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList(
                    "email", "public_profile", "user_birthday",
                    "user_friends"
            ));
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getResources().getString(R.string.msg_internet_error));
        }
    }

    /**
     * @param facebookResponseBean after api hit here response list update
     *                             here
     */
    public void facebookFriendList(FacebookResponseBean facebookResponseBean) {
        // The friend list object is captured final, so each tap listener indexes into the list it
        // was built with.
        final ArrayList<FacebookFriendListBean> facebookFriendListBeen = facebookResponseBean.getFacebookFriendListBeen();
        MutualFriendAdapter mMutualFriendAdapter = new MutualFriendAdapter(mActivity, facebookFriendListBeen);
        // A horizontal LinearLayoutManager lays the friends out in a single scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecylerViewMutualFriend.setLayoutManager(linearLayoutManager);
        mRecylerViewMutualFriend.setItemAnimator(new DefaultItemAnimator());
        mRecylerViewMutualFriend.setAdapter(mMutualFriendAdapter);
        // The listener of an earlier list is removed, so one tap on a friend opens one popup.
        mRecylerViewMutualFriend.removeOnItemTouchListener(mMutualFriendClickListener);
        mMutualFriendClickListener = new MyRecycleViewClickListener(mActivity, new MyRecycleViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on a friend opens the recommendation popup for that position.
                initiatePopupWindow(facebookFriendListBeen, position);
            }
        });
        mRecylerViewMutualFriend.addOnItemTouchListener(mMutualFriendClickListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data Intent are not forwarded. Any exception from the Facebook callback
        // is printed so the screen stays open.
        if (data != null) {
            try {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * @param mainUserbean get user details from respective position
     * @param position     which item has been selected
     *                     now initiate pop up for recommended text
     */
    private void initiatePopupWindow(final ArrayList<FacebookFriendListBean> mainUserbean, int position) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View popUpView = inflater.inflate(R.layout.layout_popup_window, null);
        // The fourth argument makes the popup focusable, which lets its EditText take the
        // keyboard. A tap outside can also dismiss it.
        final PopupWindow mpopup = new PopupWindow(
                popUpView,
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                true
        );
        TextView mTvPopupHeaderText = popUpView.findViewById(R.id.header_text);

        ImageView close = popUpView.findViewById(R.id.imag_cross_popup);
        TextView tvSubmit = popUpView.findViewById(R.id.tv_submit);
        final EditText edtRecomndText = popUpView.findViewById(R.id.edt_recomnd_text);
        // countText is a field, so each new popup points it at its own counter view.
        countText = popUpView.findViewById(R.id.tv_count_charcter);
        edtRecomndText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int textLength = s.toString().length();
                // Shows how many characters remain out of 80. For example, 5 typed characters show
                // 75, and 85 show -5, since the input is not capped here.
                int remainChar = 80 - textLength;
                countText.setText("" + remainChar);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the popup also hides the mutual-friend list, which returns the user to
                // the plain card stack.
                mRecylerViewMutualFriend.setVisibility(View.GONE);
                mpopup.dismiss();
            }
        });

        String userName = mainUserbean.get(position).getmFbUsername();
        // The friend's Facebook user id is the one being recommended. Together with randomId and
        // the typed text, it goes to recommendFriend.
        final String recomndId = mainUserbean.get(position).getmFbUserid();
        mpopup.dismiss();
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing right after sending means the list is hidden only later, when the
                // recommendation reply arrives in isSuccess.
                mApiManager.recommendFriend(randomId, recomndId, edtRecomndText.getText().toString());
                mpopup.dismiss();
            }
        });
        mTvPopupHeaderText.setText(userName);
        int[] location = new int[2];
        // Get the x, y location and store it in the location[] array
        // location[0] = x, location[1] = y.
        mTinderSwipeImage.getLocationInWindow(location);

        // The popup is placed relative to the card stack's window position. For example, a stack
        // at (0, 200) puts the popup at x 100, y 250 with Gravity.TOP.
        mpopup.showAtLocation(mTinderSwipeImage, Gravity.TOP, location[0] + 100, location[1] + 50);
    }

    private void onlineApi2(String isOnlineApi) {
        // Sends the given online flag. onCreate passes "1".
        mApiManager.onlineStatus(isOnlineApi);
    }

    private void checkStatus() {
        // The reply is handled in isSuccess under SERVICE_CODE_GET_STATUS, where it sets whether
        // the no-profile layout is visible.
        mApiManager.StatusActive();
    }

    /**
     * Looks up the location service on every call and reports whether the GPS provider is enabled.
     * It returns false if anything throws.
     */
    public boolean CheckGpsStatus() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
