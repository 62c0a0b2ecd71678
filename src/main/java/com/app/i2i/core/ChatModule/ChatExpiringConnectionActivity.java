/*
 * Shows a reply screen for one other user, named by the recipent_id and sender_id intent extras,
 * where the current user can answer with text or an image, mark that user as a favourite, or block
 * them. onCreate binds the views and builds one ApiManager whose single callback receives every
 * response, then sends a user-info request followed by a user-reply request. The reply response
 * fills answerReplayList with four rows and creates the adapter, and later text replies are
 * appended to that same list. The user-info response sets favourite, gender and image fields that
 * the adapter and the favourite and options handlers read, so the order in which the two responses
 * arrive decides what the adapter receives.
 */
package com.app.i2i.core.ChatModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.adapters.ChatReplayAdapter;
import com.app.i2i.beans.ChatBean.ChatBean;
import com.app.i2i.beans.userinfobean.CurrentUserDataBean;
import com.app.i2i.beans.userinfobean.CurrentUserName;
import com.app.i2i.beans.userinfobean.UserInfoBean;
import com.app.i2i.beans.userinfobean.UserInfoDataBean;
import com.app.i2i.beans.userinfobean.UserInfoImage;
import com.app.i2i.beans.userreplaycustombean.UserReplayCustomBean;
import com.app.i2i.constants.AppConstants;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.BaseActivity;
import com.app.i2i.core.ExpiringConversationAndI2I;
import com.app.i2i.core.MyApplication;
import com.app.i2i.core.SignUpActivity;
import com.app.i2i.customviews.CustomCircleImageView;
import com.app.i2i.database.DatabaseHelper;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.GlobalAcess;
import com.app.i2i.utilities.HideKeyboard;
import com.app.i2i.utilities.TakeImageClass;
import com.app.i2i.utilities.ToastMessage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that a single onClick handles the back arrow, block, camera,
 * send, favourite and options views, switching on the view id.
 */
public class ChatExpiringConnectionActivity extends BaseActivity implements View.OnClickListener {
    private TextView mSenderNameText;
    private Activity mActivity;
    private EditText mEditChatBox;
    private TextView mSendReplay;
    private RecyclerView mRecyclerView;
    private ChatReplayAdapter mChatAdapter;
    private CustomCircleImageView mcircleImgeView;
    private ImageView mCameraImage;
    /**
     * Current user's profile image path, set from the user-info response, saved to preferences and
     * passed to the adapter; it is null until that response carries an image.
     */
    private String CurrenimageUrl;

    private ArrayList<ChatBean> mChatArrayList;
    /**
     * Text of the most recent text reply; image replies also send this value, so it is "" only if
     * no text has been sent yet.
     */
    private String messageText = "";
    private ImageView imgFavourite;
    private ImageView iv_options;
    private String statementId = "";
    /**
     * answerId and questionId stay null until the user-reply response sets them, and
     * callUserReplayApi sends them as they stand.
     */
    private String answerId;
    private String questionId;
    /**
     * Backs the chat adapter, which is built on this same list, so rows added here appear once
     * notifyDataSetChanged runs.
     */
    private ArrayList<UserReplayCustomBean> answerReplayList;
    private String senderId, friendId;
    private ApiManager mApiManager;
    /**
     * Path of the chosen image, "" until getImagePath runs; it is not reset afterwards, so later
     * text replies send the same path.
     */
    private String imageFilePath = "";
    private TakeImageClass mTakeImageClass;
    private DatabaseHelper mDataBaseHelper;
    private String recipentUserName;
    /**
     * Favourite flag held as a string: "1" means favourite, and any other value is treated as not
     * favourite.
     */
    private String favourite = "0";
    private AppSharedPreference appSharedPreference;
    private ImageView mTimerImg;
    /**
     * Gender and image fields from the user-info response that setChatListAdapter passes to the
     * adapter; they stay null if that response has not arrived yet.
     */
    private String gender, imageUrl, currentUserGender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_expiring_connection);
        mActivity = ChatExpiringConnectionActivity.this;
        appSharedPreference = new AppSharedPreference(mActivity);
        // Every request on this screen (user info, reply, favourite, block) targets this id.
        friendId = getIntent().getStringExtra("recipent_id");
        senderId = getIntent().getStringExtra("sender_id");

        initializeView();

        // Must run after initializeView, because it sets the visibility of mTimerImg, which
        // initializeView looks up.
        setVisibiltyTimer();

        hideKeyboard();

        // Must run before the two requests below, because they call methods on mApiManager, which
        // is created here.
        setupNetwork();

        makeRequestUserInfo(friendId);
        makeRequestUserReplay();
    }

    /**
     * The timer icon is shown only when IS_CONVERSATION is true; a missing extra defaults to
     * false, so the icon is hidden.
     */
    private void setVisibiltyTimer() {
        boolean isVisible = getIntent().getBooleanExtra("IS_CONVERSATION", false);
        if (isVisible) {
            mTimerImg.setVisibility(View.VISIBLE);
        } else {
            mTimerImg.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the views and registers this activity as click listener; the online/offline label
     * is always hidden on this screen.
     */
    private void initializeView() {



        answerReplayList = new ArrayList<>();

        findViewById(R.id.img_chat_back_arrow).setOnClickListener(this);

        mTimerImg = findViewById(R.id.img_timer);
        mEditChatBox = findViewById(R.id.edt_chatbox);
        findViewById(R.id.tv_send_replay).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView_chat);
        mSendReplay = findViewById(R.id.tv_send_replay);
        mSenderNameText = findViewById(R.id.tv_sender_name);
        mSendReplay.setOnClickListener(ChatExpiringConnectionActivity.this);
        mcircleImgeView = findViewById(R.id.circle_image_chat);
        mCameraImage = findViewById(R.id.img_camera);
        mCameraImage.setOnClickListener(this);
        findViewById(R.id.block_user).setOnClickListener(this);
        imgFavourite = findViewById(R.id.img_faviourite);
        iv_options = findViewById(R.id.iv_options);
        imgFavourite.setOnClickListener(this);
        iv_options.setOnClickListener(this);
        findViewById(R.id.tv_online_offline).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids without a case do nothing.
        switch (v.getId()) {

            case R.id.img_chat_back_arrow:
                finish();
                // Called after finish so that leaving plays a slide-out to the right instead of
                // the default transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.block_user:
                openDialogBlock();
                break;

            case R.id.img_camera:
                // The picker opens only when the permission check returns true; otherwise a tap
                // does nothing in this method.
                if (GlobalAcess.checkMarshmallowExterNalStoragePermission(mActivity)) {
                    // A new TakeImageClass is made on each tap, and onActivityResult forwards
                    // results to whichever instance was made last.
                    mTakeImageClass = new TakeImageClass(mActivity, 2);
                    mTakeImageClass.openCameraGalleryDialog();
                }
                break;

            case R.id.tv_send_replay:
                setUserReplayInBean();
                break;

            case R.id.img_faviourite:
                // favourite stays "0", as the star shows, until response 132 or 135 sets it.
                if (favourite.equals("1")) {
                    openDialogUnFavoruite();
                } else {
                    openDialogFavoruite();
                }
                break;

            case R.id.iv_options:
                Intent intent = new Intent(mActivity, MarkUserActivity.class);
                intent.putExtra("recipent_id", friendId);
                intent.putExtra("sender_id", senderId);
                // favourite is passed as it stands, so the extra is "0" until response 132 or 135
                // has been handled.
                intent.putExtra("IS_FAV", favourite);
                // HIDE_DELETE is always true when MarkUserActivity is opened from this screen.
                intent.putExtra("HIDE_DELETE", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Only registers a focus listener: the keyboard is hidden when the chat box loses focus, not
     * when this method runs.
     */
    private void hideKeyboard() {
        mEditChatBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    HideKeyboard.hideKeyboardWithEditText(mEditChatBox);
                }
            }
        });
    }

    /**
     * Without a connection the request is skipped with no message, unlike the reply requests,
     * which show a toast.
     */
    private void callFavioruiteApi() {
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestFavoruite(friendId);
        }
    }

    /**
     * Creates the single ApiManager; its callback tells requests apart only by responseCode, so
     * each request type needs its own branch below.
     */
    private void setupNetwork() {

        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isError(int error) {
                // Error code 1 clears the signed-in flag and restarts at SignUpActivity in a
                // cleared task, so Back cannot return here; other error codes are ignored.
                if (error == 1) {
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
            public void isSuccess(Object dataObject, int responseCode) {
                if (responseCode == NetworkConstants.SERVICE_CODE_USER_REPLAY) {
                    try {
                        // For this response code the payload arrives as a raw JSON string, unlike
                        // the user-info branch, where it is already a UserInfoBean.
                        JSONObject peopleInfoReplay = new JSONObject((String) dataObject);
                        String stringStatus = peopleInfoReplay.optString("status");
                        JSONObject dataPeopleInfoReplay = peopleInfoReplay.optJSONObject("data");


                        String firstName = dataPeopleInfoReplay.optString("first_name");
                        recipentUserName = firstName;
                        String recipentId = dataPeopleInfoReplay.optJSONObject("recipient_id").optString("$oid");

                        // The image object is optional; when it is missing, recipentImageUrl stays
                        // "" and the rows built below carry "" as their image.
                        JSONObject userImageObject = dataPeopleInfoReplay.optJSONObject("image");
                        String recipentImageUrl = "";
                        if (userImageObject != null) {
                            String userId = userImageObject.optString("user_id");
                            String mongoId = userImageObject.optJSONObject("_id").optString("$oid");
                            recipentImageUrl = userImageObject.optJSONObject("name").optString("url");
                        }

                        //--answer details--
                        JSONObject answerObject = dataPeopleInfoReplay.optJSONObject("answer");
                        String answer = answerObject.optString("text");

                        JSONObject answerIdObject = answerObject.optJSONObject("_id");
                        // Kept in a field because callUserReplayApi sends it with every reply.
                        answerId = answerIdObject.optString("$oid");

                        String emoticon = dataPeopleInfoReplay.optString("emoticon");

                        //--question menu details--
                        JSONObject questionObject = dataPeopleInfoReplay.optJSONObject("question");
                        String question = questionObject.optString("question");

                        // getJSONObject throws JSONException when "_id" is missing; the catch
                        // below then leaves the list empty and the adapter unbuilt, so the send
                        // button stays inert.
                        JSONObject questionIdObject = questionObject.getJSONObject("_id");
                        questionId = questionIdObject.optString("$oid");

                        //--istatement details--
                        JSONObject istatementObject = dataPeopleInfoReplay.optJSONObject("istatement");
                        String istatement = istatementObject.optString("statement");


                        JSONObject istatementIdObject = questionObject.getJSONObject("_id");
                        statementId = istatementIdObject.optString("$oid");

                        // The avatar is loaded only for a non-empty path, which is prefixed with
                        // the image base URL.
                        if (recipentImageUrl != null) {
                            if (!recipentImageUrl.isEmpty() && !recipentImageUrl.equals("")) {
                                Glide.with(mActivity).load(NetworkConstants.getImageBaseUrl() + recipentImageUrl).into(mcircleImgeView);
                            }
                        }

                        // The user-info branch may also set this label, so whichever response
                        // arrives last decides the name shown.
                        mSenderNameText.setText(firstName.trim());

                        //--set statement to list--
                        UserReplayCustomBean statementRow = new UserReplayCustomBean();
                        // Rows are added in a fixed order: statement and question (type 1),
                        // emoticon (type 2), then answer (type 0), giving positions 0 to 3 of the
                        // list.
                        statementRow.setMessage_type(1);
                        statementRow.setImage_url(recipentImageUrl);
                        statementRow.setFirst_name(firstName);
                        statementRow.setMessage_replay(istatement);

                        answerReplayList.add(statementRow);

                        UserReplayCustomBean questionRow = new UserReplayCustomBean();
                        questionRow.setMessage_type(1);
                        questionRow.setImage_url(recipentImageUrl);
                        questionRow.setFirst_name(firstName);
                        questionRow.setMessage_replay(question);

                        answerReplayList.add(questionRow);

                        UserReplayCustomBean emoticonRow = new UserReplayCustomBean();
                        emoticonRow.setMessage_type(2);
                        emoticonRow.setEmoticon(emoticon);
                        answerReplayList.add(emoticonRow);

                        //--set answer to list--
                        UserReplayCustomBean answerRow = new UserReplayCustomBean();
                        answerRow.setMessage_type(0);
                        answerRow.setAnswer(answer);
                        answerReplayList.add(answerRow);
                        // The adapter is created only after all four rows are in the list, and it
                        // uses the gender and image fields as they stand at this moment.
                        setChatListAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (responseCode == NetworkConstants.SERVICE_CODE_USER_REPLAY_ANSWER) {
                    // A reply was accepted: an analytics event is logged, then the dialog offers
                    // to continue in the conversations inbox.
                    MyApplication.getInstance().trackEvent("Reply", "Reply", "User answer");
                    questionCreatedDialog();
                } else if (responseCode == NetworkConstants.SERVICE_CODE_BLOCK_USER) {
                    // After a successful block, the screen goes to ExpiringConversationAndI2I and
                    // closes itself, so Back does not return to the blocked user.
                    Intent intent = new Intent(mActivity, ExpiringConversationAndI2I.class);
                    intent.putExtra("isfrom_tellsmoreabout_or_myaccount", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                } else if (responseCode == NetworkConstants.SERVICE_CODE_USER_INFO_BEAN) {
                    // For this response code the payload is already a parsed UserInfoBean.
                    UserInfoDataBean userInfoDataBean = ((UserInfoBean) dataObject).getData();
                    // Drives both the star icon here and the branch taken by the favourite button
                    // and the IS_FAV extra in onClick.
                    favourite = userInfoDataBean.getFavourite();
                    if (favourite.equals("1")) {
                        imgFavourite.setImageResource(R.mipmap.favourite);
                    } else {
                        imgFavourite.setImageResource(R.mipmap.favourite_star);
                    }
                    CurrentUserDataBean currentUserImageBean = userInfoDataBean.getCurrentUserImage();

                    // The current user's image path is updated, and stored in preferences, only
                    // when the response includes one.
                    if (currentUserImageBean != null) {
                        CurrentUserName name = currentUserImageBean.getName();
                        CurrenimageUrl = name.getUrl();
                        appSharedPreference.setProfileImageUrl(CurrenimageUrl);
                    }
                    String userName = userInfoDataBean.getName();
                    UserInfoImage userInfoImage = userInfoDataBean.getImage();
                    gender = userInfoDataBean.getGender();
                    currentUserGender = userInfoDataBean.getCurrentUserGender();
                    // When the response has no image, imageUrl keeps its earlier value, which is
                    // null on first load.
                    if (userInfoImage != null) {
                        imageUrl = userInfoImage.getName().getUrl();
                    }

                    // Fallback avatar: only the exact string "Male" selects male_user; null, empty
                    // or any other gender shows female_user.
                    if (imageUrl != null && !imageUrl.isEmpty() && !imageUrl.equals("")) {
                        Glide.with(mActivity).load(NetworkConstants.getImageBaseUrl() + imageUrl).into(mcircleImgeView);
                    } else {
                        if (gender != null) {
                            if (!gender.isEmpty()) {
                                if (gender.equals("Male")) {
                                    mcircleImgeView.setImageResource(R.drawable.male_user);
                                } else {
                                    mcircleImgeView.setImageResource(R.drawable.female_user);
                                }
                            } else {
                                mcircleImgeView.setImageResource(R.drawable.female_user);
                            }
                        } else {
                            mcircleImgeView.setImageResource(R.drawable.female_user);
                        }
                    }

                    // The name label is replaced only by a non-null, non-empty name, so the
                    // first_name set by the reply response otherwise stays.
                    if (userName != null) {
                        if (!userName.isEmpty()) {
                            mSenderNameText.setText(userName.trim());
                        }
                    }

                } else if (responseCode == NetworkConstants.SERVICE_CODE_FAVOURITE) {
                    // Success alone marks the user as favourite; the response payload is not read.
                    favourite = "1";
                    imgFavourite.setImageResource(R.mipmap.favourite);
                }
            }
        });
    }

    /**
     * Asks for the other user's statement, question, emoticon and answer; offline, only a toast is
     * shown and the list stays empty.
     */
    private void makeRequestUserReplay() {
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequesUserReply(friendId);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Adds the typed text as a type 1 row to the shared list, refreshes the adapter and sends the
     * reply.
     */
    private void setUserReplayInBean() {
        // Nothing is sent from an empty or whitespace-only box, or before response 127 has
        // built the adapter.
        if (mChatAdapter == null || mEditChatBox.getText().toString().trim().isEmpty()) {
            return;
        }
        // The untrimmed text is sent: for "  hi ", the check above passes on "hi", but "  hi " is
        // stored and sent.
        messageText = mEditChatBox.getText().toString();
        // Clearing the box right after reading it means a second tap on send finds it empty and
        // sends nothing.
        mEditChatBox.setText("");
        UserReplayCustomBean userReplayCustomBean = new UserReplayCustomBean();
        userReplayCustomBean.setMessage_type(1);
        userReplayCustomBean.setMessage_replay(messageText);
        answerReplayList.add(userReplayCustomBean);
        mChatAdapter.notifyDataSetChanged();
        callUserReplayApi();
    }


    /**
     * Builds the adapter on answerReplayList with a vertical LinearLayoutManager; it runs once per
     * reply response.
     */
    private void setChatListAdapter() {
        mChatAdapter = new ChatReplayAdapter(mActivity, answerReplayList, gender, currentUserGender, CurrenimageUrl, imageUrl);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mChatAdapter);
    }

    /**
     * Both text and image replies go through this request; it carries questionId, answerId, the
     * current imageFilePath and the current messageText together.
     */
    private void callUserReplayApi() {
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestUserReplay(questionId, friendId, imageFilePath, answerId, messageText);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppConstants.REQUEST_CODE_TAKE_PICTURE: {
                    try {
                        // Exceptions from the image handler, including a call made while
                        // mTakeImageClass is still null, are printed and not passed on.
                        mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case AppConstants.REQUEST_CODE_GALLERY: {
                    try {
                        mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                }
                case AppConstants.REQUEST_CODE_GALLERY_CROP: {
                    try {
                        mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // falls through to case REQUEST_CODE_CAMERA_CROP
                }
                case AppConstants.REQUEST_CODE_CAMERA_CROP: {
                    try {
                        mTakeImageClass.onCaptureImageResult(data, resultCode, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Only sourcePath is used: it is stored and the reply is sent at once, with no row added to
     * the chat list for the image.
     */
    public void getImagePath(String imageUri, String sourcePath) {
        imageFilePath = sourcePath;
        callUserReplayApi();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reuses dialog_answer_layout to confirm a sent reply; No just closes the screen, while Yes
     * opens the conversations inbox and then closes it.
     */
    private void questionCreatedDialog() {

        final Dialog questionCreatedDialog = new Dialog(mActivity);
        questionCreatedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        questionCreatedDialog.setContentView(R.layout.dialog_answer_layout);
        TextView noButton = questionCreatedDialog.findViewById(R.id.tv_signout_no);
        TextView yesButton = questionCreatedDialog.findViewById(R.id.tv_signout_yes);
        TextView messageView = questionCreatedDialog.findViewById(R.id.tv_sure_messsage);
        // recipentUserName comes from first_name in the reply response, so it is null if that
        // response was never parsed.
        messageView.setText("Your reply has been sent successfully to " + recipentUserName + ", now you can continue your chat in your Conversations Inbox, and see their full profile by clicking on the profile photo.");
        questionCreatedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        questionCreatedDialog.setCanceledOnTouchOutside(false);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionCreatedDialog.dismiss();
                finish();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionCreatedDialog.dismiss();
                Intent intent = new Intent(mActivity, ExpiringConversationAndI2I.class);
                intent.putExtra("isfrom_tellsmoreabout_or_myaccount", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
        questionCreatedDialog.show();
    }

    /**
     * Shows the unfavourite message from dialog_answer_layout; its no button dismisses the dialog.
     */
    public void openDialogUnFavoruite() {
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_answer_layout);
        TextView noButton = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView messageView = signOutDialog.findViewById(R.id.tv_sure_messsage);
        String message = getString(R.string.unfavourite_message);
        signOutDialog.setCanceledOnTouchOutside(false);
        messageView.setText(message);
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
            }
        });
        signOutDialog.show();
    }

    /**
     * Asks for confirmation first; Ok dismisses the dialog and sends the favourite request, and
     * the star changes only when the success response arrives.
     */
    public void openDialogFavoruite() {
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);
        TextView noButton = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView yesButton = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView messageView = signOutDialog.findViewById(R.id.tv_sure_messsage);
        noButton.setText("Cancel");
        yesButton.setText("Ok");
        String message = getString(R.string.favourite_message);
        signOutDialog.setCanceledOnTouchOutside(false);
        messageView.setText(message);
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
                callFavioruiteApi();
            }
        });
        signOutDialog.show();
    }

    /**
     * Asks for confirmation before blocking; the move away from this screen happens in the block
     * branch of the network callback, not here.
     */
    public void openDialogBlock() {
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);
        TextView noButton = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView yesButton = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView messageView = signOutDialog.findViewById(R.id.tv_sure_messsage);
        noButton.setText("Cancel");
        yesButton.setText("Ok");
        String message = getString(R.string.block_confirmatoin);
        signOutDialog.setCanceledOnTouchOutside(false);
        messageView.setText(message);
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
                callBlockUserApi();
            }
        });
        signOutDialog.show();
    }

    private void callBlockUserApi() {
        if (CheckConnection.isConnection(mActivity)) {
            // Blocks by the recipient id alone, passing null as the second argument.
            mApiManager.makeRequestToBlock(friendId, null);
        }
    }

    /**
     * Offline, the request is skipped silently, so favourite stays "0" and the avatar and gender
     * fields stay unset.
     */
    private void makeRequestUserInfo(String recipientId) {
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestUserInfo(recipientId);
        }
    }

}
