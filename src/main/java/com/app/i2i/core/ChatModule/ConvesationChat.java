/*
 * Runs a one-to-one chat screen with another user: it loads that user's profile, shows stored
 * messages, polls the server for new ones, sends text and image messages, and drives a 30-second
 * countdown for an i2i meeting. onCreate fires a user-info request. Its response fills the header
 * and calls setupChatAdapter, which opens the message database, binds the list and sends the first
 * conversation request. After that, a single-thread scheduler tries every five seconds to request
 * the conversation again, and each response merges server messages into the database and reloads
 * the list from it. Outgoing messages are stored first with status "0" and a millisecond local id,
 * then sent, and server replies are matched back to them by that local id. A broadcast with action
 * "conversationchat" can switch the screen to the timer layout or start the countdown.
 */
package com.app.i2i.core.ChatModule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.adapters.ExistingConversationAdapter;
import com.app.i2i.beans.userinfobean.CurrentUserDataBean;
import com.app.i2i.beans.userinfobean.UserInfoBean;
import com.app.i2i.beans.userinfobean.UserInfoDataBean;
import com.app.i2i.beans.userinfobean.UserInfoImage;
import com.app.i2i.beans.userreplaycustombean.UserReplayCustomBean;
import com.app.i2i.constants.AppConstants;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.BaseActivity;
import com.app.i2i.core.MyApplication;
import com.app.i2i.core.ProfileInfoActivity;
import com.app.i2i.core.SignUpActivity;
import com.app.i2i.customviews.CustomCircleImageView;
import com.app.i2i.customviews.ProgressRingView;
import com.app.i2i.database.ConversationDatabaseHelper;
import com.app.i2i.firbaseintegration.EventTriggerAnalytics;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.tooltipsimple.SimpleTooltip;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.GlobalAcess;
import com.app.i2i.utilities.HideKeyboard;
import com.app.i2i.utilities.TakeImageClass;
import com.app.i2i.utilities.ToastMessage;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * It is main chat page in which you can do conversation  our i2i and show the expiring or
 * Timer image
 */
public class ConvesationChat extends BaseActivity implements View.OnClickListener {
    Handler handler = new Handler();
    /**
     * Seconds left on the countdown, starting at 30; each onTick in startTimer decrements it, and
     * startTimer does not reset it.
     */
    int mytime = 30;
    /**
     * Rebuilt in every onResume and unregistered in onPause or onDestroy, but only while register
     * is true.
     */
    BroadcastReceiver broadcastReceiver;
    /**
     * Taken from the "type" extra; the value "1" opens the screen with the input bar hidden and
     * the timer layout shown.
     */
    private String type;
    private RelativeLayout relative_bottom;
    /**
     * circlProgressView shows the fraction of time left, and circlProgressView1 is given the
     * negated elapsed fraction on each tick.
     */
    private ProgressRingView circlProgressView1, circlProgressView;
    private Activity mActivity;
    AppSharedPreference appSharedPreference;
    /**
     * Created in setupChatAdapter and null before the first user-info response arrives.
     */
    private ConversationDatabaseHelper conversationDatabaseHelper;
    /**
     * Written as the sender on every outgoing message, and paired with friendId when the poll and
     * delete paths reload messages from the database.
     */
    private String senderId;
    private ArrayList<UserReplayCustomBean> answerReplayList;
    private ExistingConversationAdapter mChatAdapter;
    private ApiManager mApiManager;
    private String answerId;
    /**
     * The other participant; every API call in this class targets this id, and onCreate also
     * stores it in preferences as the recipient id.
     */
    private String friendId;
    private String questionId;
    /**
     * Holds the text last handed to the reply API by setUserReplayInBean.
     */
    private String messageText = "";
    private TakeImageClass mTakeImageClass;
    private ImageView mCameraImage, mBlockUserImage;
    /**
     * Local path of the last picked image, set in getImagePath and also sent by callUserReplayApi.
     */
    private String imageFilePath = "";
    private RelativeLayout mBottomLayout;
    /**
     * Relative path of the other user's picture; the avatar loader prefixes it with the image base
     * URL, and the adapter receives it as given.
     */
    private String imageUrl = "";
    /**
     * Null until setupChatAdapter runs; the click handlers and getImagePath check it before they
     * send anything.
     */
    ArrayList<ExistingConversationCustomBean> mainChatBeenList;
    private RecyclerView mRecyclerView;
    private boolean lastMessage = false;
    /**
     * Message id of the newest row in mainChatBeenList, sent with every conversation request; it
     * stays "0" until a non-empty list has been loaded.
     */
    private String lastMessageId = "0";
    private EditText mEditChatBox;
    private TextView mSendReplay, mOnlineStatusText;
    private CustomCircleImageView mcircleImgeView;
    private ImageView mFavouriteImage, iv_options;
    private TextView mSenderNameText, mOnlineOffline;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Starts true, so the poller stays idle until the first conversation response, requested from
     * setupChatAdapter, clears it.
     */
    private boolean chatMessageStatus = true;
    private String mGender, mCurrentUserGender;
    /**
     * Set to 1 only on the first visit, so that the user-info response also shows the timer
     * tooltip.
     */
    private int showTooltip = 0;
    /**
     * Fraction of the 30 seconds left, between 0 and 1, computed on each tick before mytime is
     * decremented.
     */
    private float progress = 0;
    private ImageView mTimerImage;
    private LinearLayout mTimerLayout;
    private TextView mTimerText;
    /**
     * Set by a camera tap and cleared by the first getImagePath call after it, so one pick creates
     * at most one message.
     */
    private boolean imagePickPending;
    private boolean timerStartOrClose = false;
    private boolean i2i = false;
    /**
     * "1" when the other user is a favourite; it is filled from the user-info response and set to
     * "1" on a favourite success.
     */
    private String favourite = "0";
    private SimpleTooltip.Builder simpleTooltip1, simpleTooltip;
    /**
     * Tracks whether broadcastReceiver is registered, so that onPause and onDestroy never
     * unregister it twice.
     */
    private boolean register = false;
    View imageTimer, imageFavourite;
    /**
     * Stops a second tap on the timer layout from starting another countdown; a "starttimer"
     * broadcast sets it too.
     */
    private boolean timerStart = false;

    /**
     * Holds the app-wide current activity: onResume sets it to this screen and clearReferences
     * removes it.
     */
    MyApplication myApplication;

    Runnable myRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_expiring_connection);
        myApplication = (MyApplication) getApplicationContext();
        mActivity = ConvesationChat.this;
        appSharedPreference = new AppSharedPreference(mActivity);

        // Must run before any request below, because makeRequestUserInfo sends through the
        // mApiManager built here.
        setupNetwork();
        String userId = appSharedPreference.getUserId();
        friendId = getIntent().getStringExtra("recipent_id");
        senderId = getIntent().getStringExtra("sender_id");

        // Without a "recipent_id" extra, "sender_id" names the other user and the current user
        // becomes the sender. For example, sender_id "42", no recipent_id and a stored user id "7"
        // give friendId "42" and senderId "7".
        if (friendId == null) {
            friendId = senderId;
            senderId = userId;
        }

        type = getIntent().getStringExtra("type");
        i2i = getIntent().getBooleanExtra("key_i2i", false);
        // onDestroy writes an empty string back to this preference when the screen goes away.
        appSharedPreference.setRecipientId(friendId);
        // initializeView must come first, because setVisibiltyTimer and everything below read
        // views that it looks up.
        initializeView();
        setVisibiltyTimer();
        // Asynchronous; its response calls setupChatAdapter, so the message list and database
        // exist only after it arrives.
        makeRequestUserInfo(friendId);

        // A null or empty type leaves the normal input bar in place; only "1" switches to timer
        // mode.
        if (type != null && !type.isEmpty()) {
            if (type.equals("1")) {
                mBottomLayout.setVisibility(View.GONE);
                mTimerLayout.setVisibility(View.VISIBLE);

            }
        }

        Bundle bundle = new Bundle();
        // The visibility set here is provisional, because the user-info response later shows or
        // hides the timer icon again from its IToI field. Each branch also logs its own analytics
        // event.
        if (i2i) {


            mTimerImage.setVisibility(View.GONE);

            bundle.putString("event", "enter_i2i_inbox");
            EventTriggerAnalytics.TriggerEvent(mActivity,
                    "enter_i2i_inbox", bundle);
        } else {

            mTimerImage.setVisibility(View.VISIBLE);
            bundle.putString("event", "enter_conversations");
            EventTriggerAnalytics.TriggerEvent(mActivity,
                    "enter_conversations", bundle);

        }

    }

    /**
     * set the visibility of the bellow Right imgage
     */

    private void setVisibiltyTimer() {

        mTimerImage.setVisibility(View.VISIBLE);

    }

    /**
     * initialize the view of the Conversation activity
     */
    private void initializeView() {


        // relative_bottom and mBottomLayout are two separate views: the account status toggles the
        // first, while timer mode toggles the second.
        relative_bottom = findViewById(R.id.relative_bottom);
        circlProgressView = findViewById(R.id.circlProgressView);
        circlProgressView1 = findViewById(R.id.circlProgressView1);
        mFavouriteImage = findViewById(R.id.img_faviourite);
        iv_options = findViewById(R.id.iv_options);

        iv_options.setOnClickListener(this);
        mOnlineOffline = findViewById(R.id.tv_online_offline);
        mOnlineOffline.setVisibility(View.VISIBLE);
        mBlockUserImage = findViewById(R.id.block_user);

        mBlockUserImage.setOnClickListener(this);
        mTimerLayout = findViewById(R.id.linar_layout_timer);
        mTimerLayout.setOnClickListener(this);
        mBottomLayout = findViewById(R.id.rt_bottomlayout);
        mTimerText = findViewById(R.id.tv_timer_time);
        answerReplayList = new ArrayList<>();
        findViewById(R.id.img_chat_back_arrow).setOnClickListener(this);
        mEditChatBox = findViewById(R.id.edt_chatbox);
        mEditChatBox.setOnClickListener(this);
        findViewById(R.id.tv_send_replay).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView_chat);
        mSendReplay = findViewById(R.id.tv_send_replay);
        mSenderNameText = findViewById(R.id.tv_sender_name);
        findViewById(R.id.img_faviourite).setOnClickListener(this);
        mSendReplay.setOnClickListener(this);
        mcircleImgeView = findViewById(R.id.circle_image_chat);
        mcircleImgeView.setOnClickListener(this);
        mCameraImage = findViewById(R.id.img_camera);
        mCameraImage.setOnClickListener(this);
        // mTimerImage and imageTimer below are looked up from the same id, so they refer to one
        // view.
        mTimerImage = findViewById(R.id.img_timer);
        mOnlineStatusText = findViewById(R.id.tv_online_status);
        mTimerImage.setOnClickListener(this);


        mTimerImage.setVisibility(View.VISIBLE);


        // These two handles serve only as anchors for the first-visit tooltips.
        imageTimer = findViewById(R.id.img_timer);
        imageFavourite = findViewById(R.id.img_faviourite);


        /**
         * once user open inbox page first time show the favaroite and Timer tool Tip
         */
        if (!appSharedPreference.getConversationFirstTime()) {

            // The flag is saved before the delayed tooltip appears, so the tooltip shows on the
            // first visit only, even if the screen closes within the delay.
            appSharedPreference.setConversationPageFirstTime(true);
            // Lets the user-info handler know that it should also show the timer tooltip on this
            // visit.
            showTooltip = 1;
            Handler handler = new Handler();
            // Waits 5000 ms on the main thread before it anchors the favourite tooltip to its star
            // icon.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    /**
                     * show the first tip of Favaroite Tool tip
                     */
                    simpleTooltip1 = new SimpleTooltip.Builder(mActivity);
                    simpleTooltip1.anchorView(imageFavourite)
                            .text("You can favourite a person with this so you remember who you like.")
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .transparentOverlay(true)
                            .arrowColor(Color.parseColor("#ffa229"))
                            .margin(20)
                            .highlightShape(1)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(true)
                            .padding(10f)
                            .modal(true)

                            .contentView(R.layout.layout_tooltip, R.id.tv_tooltip)
                            .highlightShape(2)
                            .backgroundColor(Color.parseColor("#ffa229"))
                            .build()
                            .show();

                }
            }, 5000);
        }

    }

    /**
     * OnClick of various views
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {

        // Each view that initializeView registers with this listener is handled here by its id.
        switch (v.getId()) {

            case R.id.block_user:

                openDialogBlock();
                break;

            case R.id.circle_image_chat:

                // Opens the other user's profile, passing friendId and a slide-in arrow direction.
                Intent intentProfile = new Intent(mActivity, ProfileInfoActivity.class);
                intentProfile.putExtra("IS_ARROW", "right");
                intentProfile.putExtra("userId", friendId);
                startActivity(intentProfile);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.edt_chatbox:

                // Scrolls to the last message when the chat box is tapped; before setupChatAdapter
                // has built the list, nothing happens.
                if (mainChatBeenList != null) {
                    mRecyclerView.scrollToPosition(mainChatBeenList.size() - 1);
                }
                break;


            case R.id.img_camera:

                // The flag is set even when the storage permission check fails and no picker
                // opens.
                imagePickPending = true;
                if (GlobalAcess.checkMarshmallowExterNalStoragePermission(mActivity)) {
                    // A new TakeImageClass is created on each tap, and onActivityResult hands
                    // every result to this latest instance.
                    mTakeImageClass = new TakeImageClass(mActivity, 2);
                    mTakeImageClass.openCameraGalleryDialog();
                }
                break;

            case R.id.img_chat_back_arrow:
                // The transition is set before finish so the closing screen slides out to the
                // right.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();

                break;

            case R.id.img_timer:

                    /*SEND THE EVENT Clicked TIMER IN ANALYTICS*/
                Bundle bundle = new Bundle();
                bundle.putString("event", "click_timer");
                EventTriggerAnalytics.TriggerEvent(mActivity,
                        "click_timer", bundle);


                // Switches to timer mode by hiding the timer icon and the input bar and showing
                // the timer layout. The countdown itself starts only when that layout is tapped or
                // a "starttimer" broadcast arrives.
                mTimerImage.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
                mTimerLayout.setVisibility(View.VISIBLE);

                /* When image timer Click make a I2i request*/
                makerRequestI2I();
                break;

            case R.id.img_faviourite:
                /**
                 *when user click on favroite show the Dialog if User already
                 * favouite dialog change otherwise user check favauite
                 */
                if (favourite.equals("1")) {

                    // The other user is already a favourite, so the unfavourite dialog opens; only
                    // its close button has a listener.
                    openDialogUnFavoruite();
                } else {

                    // Not yet a favourite, so a confirm dialog opens, and its Ok button calls the
                    // favourite API.
                    openDialogFavoruite();
                }
                break;
            case R.id.iv_options:

                // Hands the current favourite state and both ids to MarkUserActivity.
                Intent markUserIntent = new Intent(mActivity, MarkUserActivity.class);
                markUserIntent.putExtra("recipent_id", friendId);
                markUserIntent.putExtra("sender_id", senderId);
                markUserIntent.putExtra("IS_FAV", favourite);
                startActivity(markUserIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.linar_layout_timer:
                // timerStart is checked before it is set, so only the first tap starts a countdown
                // and sends the status request.
                if(!timerStart){
                    timerStart = true;
                    startTimer();
                    // Starts the local countdown and reports the invitation status to the server
                    // at the same moment.
                    makeInvtiationStatus();
                }

                break;


            case R.id.tv_send_replay:

                // The trimmed text only decides whether to send: whitespace-only input is ignored,
                // while firstInsertMessageInDataBase reads the box again untrimmed.
                String inputText = mEditChatBox.getText().toString().trim();
                // Sending also needs mainChatBeenList, so it does nothing until the first
                // user-info response has arrived.
                if (inputText != null && !inputText.isEmpty() && mainChatBeenList != null) {


                    /**
                     * Insert the First Message In Data base
                     */
                    firstInsertMessageInDataBase();


                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    private void hideKeyboard() {

        // Installs a focus listener that hides the soft keyboard whenever the chat box loses
        // focus; nothing happens until the focus actually changes.
        if (mEditChatBox != null) {


            mEditChatBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        HideKeyboard.hideKeyboardWithEditText(mEditChatBox);
                    }
                }
            });
        }
    }

    /**
     *Make the Favaroite Api
     */
    private void callFavioruiteApi() {

        // Nothing is sent when offline, and the star icon changes only when the favourite success
        // response arrives.
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestFavoruite(friendId);
        }


    }


    private void setupNetwork() {

        // One ApiManager carries every request from this screen, and both callbacks below dispatch
        // on a status or flag value.
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isError(int status) {
                // Status 1 signs the user out: it clears the signed-in flag, starts SignUpActivity
                // as the root of a fresh task, finishes this screen and shows a toast.
                if (status == 1) {
                    appSharedPreference.setUserSignInOrSignOut(false);
                    Intent intent = new Intent(mActivity, SignUpActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.email_already_in_use));
                }
            }

            @Override
            public void isSuccess(Object object, int flag) {
                // Handles the reply to a poll or to the first conversation request from
                // setupChatAdapter.
                if (flag == NetworkConstants.SERVICE_CODE_EXISTING_CONVERSATION) {
                    String response = (String) object;
                    // The flag is cleared before parsing, so even a response that fails to parse
                    // lets the next poll go out.
                    chatMessageStatus = false;

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.optInt("status");


                        /*On which Condition to hide show the Time of online or Offline*/
                        String is_online = jsonObject.optString("is_online");

                        // In each branch the second background call is the one that stays: "0"
                        // shows the offline image and any other value the online image, and
                        // mOnlineStatusText is hidden either way.
                        if(is_online.equals("0"))
                        {
                            mOnlineStatusText.setVisibility(View.GONE);
                            mOnlineOffline.setBackgroundResource(R.drawable.online_image);
                            mOnlineOffline.setBackgroundResource(R.drawable.offline_image);


                        }
                        else
                        {
                            mOnlineOffline.setBackgroundResource(R.drawable.offline_image);
                            mOnlineOffline.setBackgroundResource(R.drawable.online_image);
                            mOnlineStatusText.setVisibility(View.GONE);
                        }

                        if (status == NetworkConstants.SUCCESS) {
                            JSONArray jsonArray = jsonObject.optJSONArray("conversation");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ExistingConversationCustomBean chatBean = new ExistingConversationCustomBean();
                                    JSONObject messageObject = jsonArray.optJSONObject(i);
                                    // optString returns "" for a missing key and the string "null"
                                    // for a JSON null, which is why the checks below compare
                                    // against "null".
                                    String messageId = messageObject.optString("message_id");
                                    String senderId = messageObject.optString("sender_id");
                                    String reciverId = messageObject.optString("recipient_id");
                                    String localId = messageObject.optString("local_id");
                                    String timeStamp = messageObject.optString("timestamp");


                                    String messageText = null, messageImage = null;

                                    // isNull is true for both an absent and a null "image", and
                                    // then the text is the first element of the "text" array.
                                    // Otherwise the URL is read from image.image.url, so a message
                                    // carries either text or an image, never both.
                                    if (messageObject.isNull("image")) {
                                        messageText = messageObject.optJSONArray("text").optString(0);

                                    } else {
                                        JSONObject imageObject = messageObject.optJSONObject("image");
                                        messageImage = imageObject.optJSONObject("image").optString("url");
                                    }
                                    /**
                                     * Messages without a local Id or Timestamp get the current time
                                     */

                                    if (timeStamp == null || "null".equals(timeStamp)) {

                                        Log.e("timeStamp", "timeStamp" + timeStamp);
                                        // A missing timestamp becomes the current time in
                                        // milliseconds, while locally created messages store
                                        // seconds.
                                        timeStamp = System.currentTimeMillis() + "";
                                    }

                                    if (localId == null || "null".equals(localId)) {

                                        // A fresh millisecond local id will not match any stored
                                        // local id, so such a message is inserted unless its
                                        // server id is already stored.
                                        localId = System.currentTimeMillis() + "";
                                    }


                                    chatBean.setMessageId(messageId);
                                    chatBean.setSenderId(senderId);
                                    chatBean.setReciverId(reciverId);
                                    chatBean.setLocalId(localId);
                                    chatBean.setMessageImage(messageImage);
                                    chatBean.setMessageText(messageText);
                                    chatBean.setThumbNail("");
                                    chatBean.setTimeStamp(timeStamp);
                                    // Status "1" marks a message as confirmed by the server, while
                                    // locally created rows start at "0".
                                    chatBean.setMessageStatus("1");

                                    /**
                                     * Store new messages in data base, update the ones already stored locally
                                     */
                                    if (!conversationDatabaseHelper.checkMessageIdExist(messageId) && !conversationDatabaseHelper.LocalIdExistOrNot(localId)) {

                                        // A new row is inserted only when neither its server
                                        // message id nor its local id is stored yet.
                                        conversationDatabaseHelper.insertMessages(chatBean);
                                    }

                                    else if (conversationDatabaseHelper.LocalIdExistOrNot(localId)) {

                                        // A row created on this device is found by its local id
                                        // and overwritten with the server copy, so a row stored
                                        // with id "122" and status "0" takes the server id and
                                        // status "1". A message that matches only by its server id
                                        // is left unchanged.
                                        conversationDatabaseHelper.updateMessage(chatBean, localId);

                                    }
                                }
                                /**
                                 * updata message from  Network
                                 */

                                if (jsonArray != null && jsonArray.length() > 0) {

                                    String user_id = appSharedPreference.getUserId();
                                    // After the merge, the list is rebuilt from the database and
                                    // not from the response, so it also holds rows the response
                                    // did not include.
                                    mainChatBeenList.clear();
                                    // The loop's local senderId is out of scope here, so this
                                    // reads the field.
                                    ArrayList<ExistingConversationCustomBean> arrayList = conversationDatabaseHelper.getChatMessage(senderId, friendId);
                                    mainChatBeenList.addAll(arrayList);

                                    if (mainChatBeenList != null && mainChatBeenList.size() > 0) {

                                        mChatAdapter.notifyDataSetChanged();
                                        mRecyclerView.scrollToPosition(mainChatBeenList.size() - 1);
                                        // The newest stored id goes out with the next poll.
                                        lastMessageId = mainChatBeenList.get(mainChatBeenList.size() - 1).getMessageId();


                                    }
                                }
                            } else {
                                chatMessageStatus = false;
                            }
                        }
                    } catch (Exception e) {
                        // A parse error stops work on the remaining messages, while the rows
                        // already written stay in the database.
                        e.printStackTrace();
                    }

                } else if (flag == NetworkConstants.SERVICE_CODE_CREATE_CONVERSATION) {
                    // Handles the server's reply to a sent text message.
                    String response = (String) object;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.optInt("status");
                        if (status == NetworkConstants.SUCCESS) {
                            JSONArray jsonArray = jsonObject.optJSONArray("conversation");

                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    ExistingConversationCustomBean chatBean = new ExistingConversationCustomBean();


                                    JSONObject messageObject = jsonArray.optJSONObject(i);
                                    String messageId = messageObject.optString("message_id");
                                    String senderId = messageObject.optString("sender_id");
                                    String reciverId = messageObject.optString("recipient_id");
                                    String localId = messageObject.optString("local_id");
                                    String timeStamp = messageObject.optString("timestamp");

                                    if (timeStamp == null) {

                                        timeStamp = System.currentTimeMillis() + "";
                                    }

                                    String messageText = null, messageImage = null;

                                    if (messageObject.isNull("image")) {
                                        messageText = messageObject.optJSONArray("text").optString(0);

                                    } else {
                                        JSONObject imageObject = messageObject.optJSONObject("image");
                                        messageImage = imageObject.optJSONObject("image").optString("url");


                                    }
                                    chatBean.setMessageId(messageId);
                                    chatBean.setSenderId(senderId);
                                    chatBean.setReciverId(reciverId);
                                    chatBean.setLocalId(localId);
                                    chatBean.setMessageImage(messageImage);
                                    chatBean.setMessageText(messageText);
                                    chatBean.setThumbNail("");
                                    chatBean.setTimeStamp(timeStamp);
                                    chatBean.setMessageStatus("1");
                                    /**
                                     *updata the time stamp and message Id count
                                     */
                                    if (conversationDatabaseHelper.LocalIdExistOrNot(localId)) {
                                        // Only rows created locally are updated here, while
                                        // messages that this device has never stored arrive
                                        // through the conversation poll.
                                        conversationDatabaseHelper.updateMessage(chatBean, localId);
                                    }
                                    String user_id = appSharedPreference.getUserId();
                                    mainChatBeenList.clear();
                                    // This reload uses the stored user id as the first party
                                    // instead of senderId.
                                    ArrayList<ExistingConversationCustomBean> arrayList = conversationDatabaseHelper.getChatMessage(user_id, friendId);
                                    mainChatBeenList.addAll(arrayList);
                                    if (mainChatBeenList != null && !mainChatBeenList.isEmpty()) {
                                        // Keeps lastMessageId in step with the reloaded list so
                                        // the next poll sends the newest id.
                                        lastMessageId = mainChatBeenList.get(mainChatBeenList.size() - 1).getMessageId();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (flag == NetworkConstants.SERVICE_CODE_I2I_INVITATION || flag == NetworkConstants.SERVICE_CODE_I2I_INVITATION_STATUS) {
                    // i2i invitation responses need no handling here

                } else if (flag == NetworkConstants.SERVICE_CODE_USER_INFO_BEAN) {
                    // The user-info reply fills the header and then opens the chat list.
                    UserInfoBean response = (UserInfoBean) object;
                    UserInfoDataBean userInfoDataBean = response.getData();
                    // Account status "Active" shows the bottom bar, and any other value hides it.
                    if (userInfoDataBean.getIsActivate().equals("Active")) {
                        relative_bottom.setVisibility(View.VISIBLE);
                    } else {
                        relative_bottom.setVisibility(View.GONE);
                    }

                    // Sets the star icon from the "1" or other value that the server sends.
                    favourite = userInfoDataBean.getFavourite();
                    if (favourite.equals("1")) {

                        mFavouriteImage.setImageResource(R.mipmap.favourite);
                    } else {
                        mFavouriteImage.setImageResource(R.mipmap.favourite_star);
                    }

                    // The current user's image URL is saved to preferences here, and
                    // setChatListAdapter reads it back, so this step must come before
                    // setupChatAdapter below.
                    CurrentUserDataBean currentUserDataBean = userInfoDataBean.getCurrentUserImage();
                    mCurrentUserGender = userInfoDataBean.getCurrentUserGender();
                    mGender = userInfoDataBean.getGender();
                    if (currentUserDataBean != null) {
                        String imageNameText = currentUserDataBean.getName().getUrl();
                        appSharedPreference.setProfileImageUrl(imageNameText);
                    }
                    String name = userInfoDataBean.getName();
                    UserInfoImage userInfoImage = userInfoDataBean.getImage();

                    if (userInfoDataBean.getIToI().equals("0")) {
                        /**
                         * Show The Tooltip once first time open the app Coonvsation  chat
                         */
                        mTimerImage.setVisibility(View.VISIBLE);


                        // This is the second first-visit tooltip, anchored to the timer icon; it
                        // appears only when IToI is "0", because otherwise the icon is hidden.
                        if (showTooltip == 1) {
                            simpleTooltip = new SimpleTooltip.Builder(mActivity);
                            simpleTooltip.anchorView(imageTimer)
                                    .text("This is your 30 second timer. Click on it when you are ready to use it.")

                                    .gravity(Gravity.BOTTOM)
                                    .animated(true)
                                    .transparentOverlay(true)
                                    .arrowColor(Color.parseColor("#ffa229"))
                                    .margin(20)
                                    .highlightShape(1)
                                    .padding(10f)
                                    .modal(true)
                                    .dismissOnOutsideTouch(true)
                                    .dismissOnInsideTouch(true)
                                    .contentView(R.layout.layout_tooltip, R.id.tv_tooltip)
                                    .highlightShape(2)
                                    .backgroundColor(Color.parseColor("#ffa229"))
                                    .build()
                                    .show();

                        }
                    } else {
                        // Any IToI value other than "0" hides the timer icon.
                        mTimerImage.setVisibility(View.GONE);
                    }

                    if (userInfoImage != null) {

                        // The picture path is relative, and the Glide call below prefixes it with
                        // the image base URL.
                        imageUrl = userInfoImage.getName().getUrl();
                    }

                    // The avatar is chosen in this order: the server picture, then a drawable for
                    // "Male" or any other gender value, and finally the male drawable when no
                    // gender is given.
                    if (imageUrl != null && !imageUrl.isEmpty() && !imageUrl.equals("")) {

                        Glide.with(mActivity)
                                .load(NetworkConstants.getImageBaseUrl() + imageUrl)
                                .into(mcircleImgeView);

                    } else if (mGender != null && !mGender.isEmpty()) {
                        if (mGender.equals("Male")) {
                            mcircleImgeView.setImageResource(R.drawable.male_user);
                        } else {
                            mcircleImgeView.setImageResource(R.drawable.female_user);
                        }
                    } else {
                        mcircleImgeView.setImageResource(R.drawable.male_user);
                    }
                    if (name != null && !name.isEmpty()) {
                        mSenderNameText.setText(name.trim());
                    }
                    // This call comes last because the adapter takes imageUrl, the saved profile
                    // URL and both genders, all of which are set above.
                    setupChatAdapter();
                } else if (flag == NetworkConstants.SERVICE_CODE_BLOCK_USER) {
                    // Once the block succeeds, the conversation screen closes.
                    finish();
                } else if (flag == NetworkConstants.SERVICE_CODE_FAVOURITE) {

                    // The favourite state and star are set only once the server confirms.
                    favourite = "1";
                    mFavouriteImage.setImageResource(R.mipmap.favourite);
                }

            }
        });
    }


    /**
     * Call Existing Conversation Chat api
     */

    private void makeRequestExistingConversation() {
        if (CheckConnection.isConnection(mActivity)) {
            // Sends friendId together with lastMessageId, and nothing is sent while offline.
            mApiManager.makeRequestCallExistingConversation(friendId, lastMessageId);
        }
    }

    /**
     * sets the user replay in custom bean
     */
    private void setUserReplayInBean() {
        // Reads the raw box text and clears the box. It then adds a reply of message_type 1 to
        // answerReplayList, notifies the adapter and sends the text through the reply API.
        messageText = mEditChatBox.getText().toString();
        mEditChatBox.setText("");

        UserReplayCustomBean userReplayCustomBean = new UserReplayCustomBean();
        userReplayCustomBean.setMessage_type(1);
        userReplayCustomBean.setMessage_replay(messageText);
        answerReplayList.add(userReplayCustomBean);

        mChatAdapter.notifyDataSetChanged();
        callUserReplayApi();
    }


    private void setChatListAdapter() {

        // This URL is the one that the user-info handler stored just before setupChatAdapter runs.
        String profileUrl = appSharedPreference.getProfileImageUrl();
        // The adapter receives both avatars, both genders, senderId and a reference to this
        // activity.
        mChatAdapter = new ExistingConversationAdapter(mActivity, mainChatBeenList, senderId, imageUrl, profileUrl, mCurrentUserGender, mGender, ConvesationChat.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mChatAdapter);
    }

    /**
     * calls the user replay api
     */
    private void callUserReplayApi() {
        // Passes questionId, answerId and imageFilePath along with the text, and shows a toast
        // instead when offline.
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestUserReplay(questionId, friendId, imageFilePath, answerId, messageText);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, before mTakeImageClass is used.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // All four request codes go to the same TakeImageClass handler, and if it throws, the
            // error is logged and that result is dropped.
            case AppConstants.REQUEST_CODE_TAKE_PICTURE:
                try {
                    mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AppConstants.REQUEST_CODE_GALLERY:
                try {
                    mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AppConstants.REQUEST_CODE_GALLERY_CROP:
                try {
                    mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AppConstants.REQUEST_CODE_CAMERA_CROP:

                try {
                    mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Get the image file path from TakeImage Class
     *
     * @param imagePath string
     * @param sendImagePath path of the image to send
     */
    public void getImagePath(String imagePath, String sendImagePath

    ) {

        // The flag is cleared first, so a second call for the same pick adds no second message.
        if (imagePickPending && mainChatBeenList != null) {
            imagePickPending = false;
            imageFilePath = sendImagePath;
            ArrayList<ExistingConversationCustomBean> arrayList = new ArrayList<>();
            ExistingConversationCustomBean existingConversationCustomBean = new ExistingConversationCustomBean();
            // Both values come from the clock: a reading of 5432 ms gives local id "5432" and
            // timestamp "5", in seconds.
            String localId = System.currentTimeMillis() + "";
            String timeStampDate = System.currentTimeMillis() / 1000 + "";

            // A 30x30 PNG thumbnail encoded as Base64 is stored as the row's thumbnail and sent
            // along with the image.
            String image_base64 = getBase64(imageFilePath);
            existingConversationCustomBean.setMessageText("");
            // Until the server reply overwrites the row by its local id, messageImage holds the
            // local file path.
            existingConversationCustomBean.setMessageImage(sendImagePath);

            existingConversationCustomBean.setLocalId(localId);
            existingConversationCustomBean.setReciverId(friendId);
            existingConversationCustomBean.setSenderId(senderId);
            existingConversationCustomBean.setThumbNail(image_base64);
            existingConversationCustomBean.setTimeStamp(timeStampDate);
            // Id "122" with status "0" marks the row as not yet confirmed by the server.
            existingConversationCustomBean.setMessageId("122");
            existingConversationCustomBean.setMessageStatus("0");
            arrayList.add(existingConversationCustomBean);
            // The row is written to the database before it is shown, so a later reload keeps it
            // even before the server replies.
            conversationDatabaseHelper.insertMessages(existingConversationCustomBean);
            String user_id = appSharedPreference.getUserId();
            mainChatBeenList.addAll(arrayList);
            mChatAdapter.notifyDataSetChanged();

            // Scrolls to the new last item, which is the message just added.
            mRecyclerView.scrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
            // When offline, the message stays stored locally with status "0", and nothing in this
            // class sends it again.
            if (CheckConnection.isConnection(mActivity)) {

                mApiManager.makeRequestSendImageMessage(sendImagePath, friendId, localId, timeStampDate, image_base64);

            }

        }
    }

    /**
     * Get the image path from Sdcard need to convert base 64 String
     *
     * @param imagePath string
     */

    private String imageBase64(String imagePath) {


        // Encodes the full image by decoding the file and writing it out again as JPEG at quality
        // 100, and the Base64 text is about four thirds of that JPEG's size.
        File imgFile = new File(imagePath);

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imgFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap bm = BitmapFactory.decodeStream(fis);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] b = baos.toByteArray();
        // Base64.DEFAULT puts a line break after every 76 output characters.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    private Bitmap getThumbBitmap(String absolutePath) {
        Bitmap original = BitmapFactory.decodeFile(absolutePath);
        // extractThumbnail scales the full decode down and crops its centre to exactly 30x30
        // pixels.
        return ThumbnailUtils.extractThumbnail(original, 30, 30);
    }

    /**
     * Encodes a 30x30 PNG thumbnail of the image as a Base64 string
     */
    private String getBase64(String path) {
        Bitmap finalBitmap = getThumbBitmap(path);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray(); // this is a byte array

        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }


    private String getThumbnailImagePaht(String selectedFilePath) {
        // Loads a downscaled preview through getPreview and writes it out as a JPEG, then returns
        // that file's absolute path.
        Bitmap bitmap = getUriFromPath(selectedFilePath);
        File dir = Environment.getExternalStorageDirectory();
        File myFile = new File(dir.getAbsolutePath() + System.currentTimeMillis() + ".jpg");
        if (!myFile.exists()) {
            myFile.mkdirs();
        }

        try {
            // Write the bytes in file
            OutputStream fOut = new FileOutputStream(myFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
        }

        return myFile.getAbsolutePath();
    }

    private Bitmap getUriFromPath(String imagePath) {

        // Wraps the path in a file Uri, which getPreview turns back into a path.
        Uri takenPhotoUri = Uri.fromFile(new File(imagePath));
        return getPreview(takenPhotoUri);

    }

    public Bitmap getPreview(Uri uri) {
        File image = new File(uri.getPath());

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode reads the size without loading any pixels, and a width or height of
        // -1 means the file could not be decoded, so the method returns null.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), bounds);
        if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
            return null;

        // The longer side decides the scale.
        int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
                : bounds.outWidth;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The sample size aims for about 50 px on the long side: a 4000x3000 image gives 4000 / 50
        // = 80, the decoder uses the power of two 64, and the result is about 62x46. An image
        // under 50 px gives 0, which the decoder treats as 1.
        opts.inSampleSize = originalSize / 50;
        return BitmapFactory.decodeFile(image.getPath(), opts);
    }


    /**
     * Send Chat Message
     */
    private void sendChatmessage() {
        if (CheckConnection.isConnection(mActivity)) {
            // Sends the whole current list at once, and shows a toast instead when offline.
            mApiManager.makeRequestSendMessage(mainChatBeenList, friendId);

        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }

    }

    /**
     * Insert to the meesage In  The Database
     */
    private void firstInsertMessageInDataBase() {
        ArrayList<ExistingConversationCustomBean> arrayList = new ArrayList<>();
        // Reads the box again without trimming, so leading and trailing spaces are kept in the
        // stored message.
        String messageText = mEditChatBox.getText().toString();
        mEditChatBox.setText("");

        /**
         * Custom Bean For Chat Message conversation
         */
        ExistingConversationCustomBean existingConversationCustomBean = new ExistingConversationCustomBean();

        /**
         *generated Local Id
         */
        String localId = System.currentTimeMillis() + "";


        // The local id is in milliseconds and the timestamp is the same clock in seconds, so 5432
        // ms gives "5432" and "5".
        String timeStampDate = System.currentTimeMillis() / 1000 + "";

        existingConversationCustomBean.setMessageText(messageText);
        existingConversationCustomBean.setMessageImage("");
        existingConversationCustomBean.setLocalId(localId);
        existingConversationCustomBean.setReciverId(friendId);
        existingConversationCustomBean.setSenderId(senderId);
        existingConversationCustomBean.setThumbNail("");
        existingConversationCustomBean.setTimeStamp(timeStampDate);
        // Id "122" with status "0" stays until the create-conversation reply finds this row by its
        // local id and overwrites it.
        existingConversationCustomBean.setMessageId("122");
        existingConversationCustomBean.setMessageStatus("0");
        arrayList.add(existingConversationCustomBean);
        // The row is written to the database first, so the next poll reload keeps it on screen
        // even before the server replies.
        conversationDatabaseHelper.insertMessages(existingConversationCustomBean);
        mainChatBeenList.addAll(arrayList);
        mChatAdapter.notifyDataSetChanged();

        mRecyclerView.scrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
        if (CheckConnection.isConnection(mActivity)) {
            // Only the one new message is sent, wrapped in a single-element list, and when offline
            // it stays stored locally.
            mApiManager.makeRequestSendMessage(arrayList, friendId);

        }

    }


    /**
     * Run a scheduled executor service that requests the conversation
     * every 5 seconds once the previous response has arrived
     */
    public void callServiceEveryFiveSeconds() {
        // Each call creates a new executor: onResume calls this method and onPause shuts the
        // executor down.
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        // Runs at once and then every 5 seconds; every tick switches to the UI thread, so the flag
        // and the views are touched only there.
        scheduledExecutorService.scheduleAtFixedRate
                (new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Doubles as an in-flight flag. A poll goes out only after the
                                // previous conversation response (flag 128) has cleared it, so at
                                // most one request is outstanding. Only the flag 128 handler
                                // clears it, so if that response never arrives, polling stops.
                                // It is set only when a request can go out, so a tick without a
                                // connection leaves the next tick free to poll.
                                if (!chatMessageStatus && CheckConnection.isConnection(mActivity)) {
                                    chatMessageStatus = true;
                                    makeRequestExistingConversation();
                                }
                            }
                        });
                    }
                }, 0, 5, TimeUnit.SECONDS);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            // Shutdown stops any further ticks, but a UI task that has already been posted still
            // runs.
            scheduledExecutorService.shutdown();
        }
        // Removes this screen as the app's current activity, but only if it still is.
        clearReferences();

        if(register) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the register flag guards this call.
            unregisterReceiver(broadcastReceiver);
            register = false;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Polling restarts on every resume because onPause shuts the executor down.
        callServiceEveryFiveSeconds();


        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                Bundle bundle = intent.getExtras();
                // The command travels in the "showtimer" extra.
                String value = bundle.getString("showtimer");

                String action = intent.getAction();

                // "showtimer" switches to the timer layout without a countdown, "starttimer" sets
                // timerStart and starts it without a tap, and any other value is ignored.
                if (value.equals("showtimer")) {

                    mBottomLayout.setVisibility(View.GONE);
                    mTimerLayout.setVisibility(View.VISIBLE);

                }
                else if(value.equals("starttimer"))
                {
                    timerStart = true;
                    startTimer();
                }

            }
        };

        // Only broadcasts whose action is "conversationchat" reach this receiver.
        IntentFilter intentFilter = new IntentFilter("conversationchat");
        registerReceiver(broadcastReceiver, intentFilter);

        // Marks this screen as the app's current activity while it is resumed, and clearReferences
        // undoes this.
        myApplication.setCurrentActivity(this);
        register = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the recipient id that onCreate stored.
        appSharedPreference.setRecipientId("");
        clearReferences();

        // When onPause has already unregistered the receiver, register is false and this step is
        // skipped.
        if(register) {
            unregisterReceiver(broadcastReceiver);
            register = false;
        }
    }


    /**
     * method for start the timer in you selected 2I status occure
     */
    private void startTimer() {

        circlProgressView.setVisibility(View.VISIBLE);


        AudioManager mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
            mAudioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                0);
        // The start sound plays when the countdown begins.
        MediaPlayer mMediaPlayer = MediaPlayer.create(mActivity, R.raw.startsound);
        mMediaPlayer.start();


        // A total of 32000 ms at 1000 ms per tick gives room for the 30 decrements that take
        // mytime from 30 to 0 before onFinish runs.
        new CountDownTimer(32000, 1000) {

            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;

                // progress is taken before the decrement, so the first tick sets it to 30 / 30 = 1
                // and shows "29". A tick that starts with mytime at 16 gives about 0.53 and shows
                // "15".
                progress = (float) mytime / (float) 30;


                mytime--;

                // At 0 the ring is hidden and the label reads "0"; later ticks leave mytime below
                // zero and change nothing.
                if (mytime == 0) {

                    /**
                     *Make the timer  End
                     */
                    circlProgressView.setVisibility(View.GONE);
                    circlProgressView1.setProgress(1);
                    mTimerText.setText("0");


                } else if (mytime >= 0) {

                    // circlProgressView1 gets the elapsed fraction negated, so progress 0.5 sets
                    // it to -0.5.
                    circlProgressView.setProgress(progress);
                    circlProgressView1.setProgress(-(1 - progress));
                    mTimerText.setText(mytime+"");


                }

            }

            public void onFinish() {

                AudioManager mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
                // The cheering sound marks the end of the countdown.
                MediaPlayer mMediaPlayer = MediaPlayer.create(mActivity, R.raw.cheeringfinal);
                mMediaPlayer.start();



                // Puts the input bar back and hides both the timer layout and the timer icon.
                mBottomLayout.setVisibility(View.VISIBLE);
                mTimerLayout.setVisibility(View.GONE);
                mTimerImage.setVisibility(View.GONE);

                // The dialog waits until the sound has finished and is skipped if the screen is
                // already closing.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if(!mActivity.isFinishing()){
                            i2IFinishDialog();
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * make request api to i2iinvitation
     */

    private void makerRequestI2I() {
        if (CheckConnection.isConnection(mActivity)) {
            // The response handler takes no action on invitation replies, and a toast shows when
            // offline.
            mApiManager.makeRequestI2IInvitation(friendId);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    private void makeInvtiationStatus() {
        if (CheckConnection.isConnection(mActivity)) {

            // The response handler takes no action on invitation status replies, and a toast shows
            // when offline.
            mApiManager.makerI2iInvtiationStatus(friendId);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }


    /**
     * Make the USer Request Info api
     * </p>
     * full friend id for Api Request id
     */
    private void makeRequestUserInfo(String userId) {
        if (CheckConnection.isConnection(mActivity)) {
            // When offline, nothing is sent, so setupChatAdapter never runs on this visit.
            mApiManager.makeRequestUserInfo(userId);
        }
    }

    /**
     * Initializ the Database and Adapter
     */

    private void setupChatAdapter() {
        // mainChatBeenList and conversationDatabaseHelper exist only from this point, after the first
        // user-info response. Until then taps on the chat box or send and getImagePath do
        // nothing; conversation responses and deleteMessage rely on them.
        conversationDatabaseHelper = new ConversationDatabaseHelper(mActivity);
        // A new list is created on every call, and the adapter below is given this new list.
        mainChatBeenList = new ArrayList<>();
        String user_id = appSharedPreference.getUserId();
        mainChatBeenList.clear();
        // Stored messages are shown first, before the server is asked for anything.
        ArrayList<ExistingConversationCustomBean> arrayList = conversationDatabaseHelper.getChatMessage(user_id, friendId);
        mainChatBeenList.addAll(arrayList);
        if (mainChatBeenList != null && !mainChatBeenList.isEmpty()) {
            // Makes the first request carry the newest stored id, or "0" when nothing is stored.
            lastMessageId = mainChatBeenList.get(mainChatBeenList.size() - 1).getMessageId();

        }
        setChatListAdapter();
        mRecyclerView.scrollToPosition(mainChatBeenList.size() - 1);

        // The response to this first request clears chatMessageStatus, and that is what lets the
        // five-second poller start sending.
        makeRequestExistingConversation();

    }

    private void callBlockUserApi() {
        if (CheckConnection.isConnection(mActivity)) {

            // A null second argument is passed, and the success response closes the screen.
            mApiManager.makeRequestToBlock(friendId, null);
        }
    }

    /**
     * Dialog for  Un Favorite The Favourite Dialog
     */

    public void openDialogUnFavoruite() {
        // Builds the dialog on the answer layout, and only its "no" view gets a listener, which
        // closes the dialog.
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_answer_layout);

        TextView noDialog = signOutDialog.findViewById(R.id.tv_signout_no);

        TextView messDialog = signOutDialog.findViewById(R.id.tv_sure_messsage);

        String message = getString(R.string.unfavourite_message);
        // Touches outside the dialog do not close it, so the user must press the button.
        signOutDialog.setCanceledOnTouchOutside(false);

        messDialog.setText(message);
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        noDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
            }
        });


        signOutDialog.show();

    }

    /**
     * Dialog for Favorite The Favourite Dialog
     */

    public void openDialogFavoruite() {
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);

        TextView noDialog = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView yesDialog = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView messDialog = signOutDialog.findViewById(R.id.tv_sure_messsage);
        // Reuses the sign-out layout but relabels its buttons to "Cancel" and "Ok".
        noDialog.setText("Cancel");
        yesDialog.setText("Ok");
        String message = getString(R.string.favourite_message);
        signOutDialog.setCanceledOnTouchOutside(false);

        messDialog.setText(message);
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        noDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
            }
        });
        yesDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
                // The dialog closes first, and then the favourite request goes out, which is
                // skipped when offline.
                callFavioruiteApi();

            }
        });

        signOutDialog.show();

    }

    /**
     * User is Block or Not Block The Favourite Dialog
     */

    public void openDialogBlock() {
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);

        TextView noDialog = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView yesDialog = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView messDialog = signOutDialog.findViewById(R.id.tv_sure_messsage);
        noDialog.setText("Cancel");
        yesDialog.setText("Ok");
        String message = getString(R.string.block_confirmatoin);
        signOutDialog.setCanceledOnTouchOutside(false);

        messDialog.setText(message);
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        noDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
            }
        });
        yesDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
                // The dialog closes first, and then the block request goes out; its success
                // response finishes this screen.
                callBlockUserApi();

            }
        });

        signOutDialog.show();

    }

    /**
     * Clears the application's current activity if it is this one
     */
    private void clearReferences() {
        Activity currActivity = myApplication.getCurrentActivity();
        // The comparison means that a screen which has already registered itself as current is not
        // cleared when this older one pauses or is destroyed later.
        if (this.equals(currActivity))
            myApplication.setCurrentActivity(null);
    }

    /**
     * Dialog When the I2i Occurs between two users
     */

    private void i2IFinishDialog() {
        final Dialog questionCreatedDialog = new Dialog(mActivity);
        questionCreatedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        questionCreatedDialog.setContentView(R.layout.dialog_answer_layout);

        TextView noDialog = questionCreatedDialog.findViewById(R.id.tv_signout_no);
        TextView yesDialog = questionCreatedDialog.findViewById(R.id.tv_signout_yes);
        TextView messDialog = questionCreatedDialog.findViewById(R.id.tv_sure_messsage);
        // Both buttons close the dialog and finish this screen.
        messDialog.setText("Well done for meeting and doing an i2i! You’re now CONNECTED and your conversation will continue in the i2i Inbox.");
        questionCreatedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        questionCreatedDialog.setCanceledOnTouchOutside(false);

        noDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionCreatedDialog.dismiss();
                finish();
            }
        });
        yesDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionCreatedDialog.dismiss();
                finish();
            }

        });


        // Checked again here because the sound completion callback can arrive after the screen has
        // started closing.
        if (!mActivity.isFinishing()) {
            questionCreatedDialog.show();

        }
    }


    public void deleteMessage(int position, String messageId) {
        // The position comes from the adapter, and the list is rebuilt from the database just
        // below.
        mainChatBeenList.remove(position);
        // The row is deleted by its message id; a row not yet confirmed still carries "122".
        conversationDatabaseHelper.deleteMessage(messageId);
        mainChatBeenList.clear();
        ArrayList<ExistingConversationCustomBean> arrayList = conversationDatabaseHelper.getChatMessage(senderId, friendId);
        mainChatBeenList.addAll(arrayList);
        mChatAdapter.notifyDataSetChanged();

        // The server delete is sent after the local one.
        mApiManager.deleteMessage(messageId, friendId);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case AppConstants.EXTERNAL_STORAGE_REQUEST_CODE:
                // Each default is 0, which equals PERMISSION_GRANTED, so any of the three
                // permissions missing from the results counts as granted.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.CAMERA, 0);

                // An empty result array, which occurs when the request is interrupted, skips the
                // check and shows no dialog.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for all permissions
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // If any one of the three permissions is denied, the dialog opens that
                        // points the user to the app settings.
                        permissionsDisallowDialog();
                    }

                }
                break;


        }
    }

    public void permissionsDisallowDialog() {

        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);

        TextView noDialog = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView yesDialog = signOutDialog.findViewById(R.id.tv_signout_yes);

        TextView messDialog = signOutDialog.findViewById(R.id.tv_sure_messsage);
        signOutDialog.setCanceledOnTouchOutside(false);
        // Reuses the sign-out layout to show the camera permission message.
        messDialog.setText(mActivity.getString(R.string.permission_camera));
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        noDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
            }
        });
        yesDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
                // Opens the system app-details page for this package, where the user can grant the
                // permissions by hand.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);


            }
        });

        signOutDialog.show();
    }


}
