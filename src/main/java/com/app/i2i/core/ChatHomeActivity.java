/*
 * Shows one other user's profile with its statement and question, lets the signed-in user type an
 * answer, and offers block, bookmark and mark-user actions. onCreate reads the target ids from the
 * intent and requests the profile. Every server reply comes back through the one
 * ApiResponseInterface built in setupNetwork, which branches on the request code. The profile
 * reply fills the header views, seeds chatAnswerBeenList with the prompt rows and only then builds
 * the adapter, so answers can be sent only after that reply. The question-created and block
 * replies, and a successful bookmark reply, end by opening IndexActivity and finishing this
 * screen.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.activities.IndexActivity;
import com.app.i2i.adapters.ChatAnswerAdapter;
import com.app.i2i.beans.ChatBean.BookmarkUserModel;
import com.app.i2i.beans.chatanswermodel.ChatAnswerBean;
import com.app.i2i.beans.randomprofilebean.RandomProfileDataBean;
import com.app.i2i.beans.randomprofilebean.RandomProfileImageBean;
import com.app.i2i.beans.randomprofilebean.RandomProfileIstatement;
import com.app.i2i.beans.randomprofilebean.RandomProfileName;
import com.app.i2i.beans.randomprofilebean.RandomProfileQuestionBean;
import com.app.i2i.beans.randomprofilebean.RandomProfileQuestionBeanId;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.ChatModule.MarkUserActivity;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.MyRecycleViewClickListener;
import com.app.i2i.utilities.ToastMessage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ChatHomeActivity extends BaseActivity implements View.OnClickListener {
    private Activity mActivity;
    private ImageView mProfileImage;
    private TextView mProfileNameText;
    private TextView mLocationText;
    private TextView mDistanceText;
    private RecyclerView mRecycelerviewChat;
    private EditText mChatBoxEdit;
    private TextView mSendChat;
    /**
     * Stays empty when the profile reply has no images, and that empty value is what later selects
     * the gender placeholder picture.
     */
    String imageUrl = "";
    String gender;

    /**
     * Id of the profile being viewed, taken from the "person_id" extra. It is sent with the
     * profile, answer, bookmark and block requests and passed to MarkUserActivity.
     */
    private String mUserId;
    private TextView tv_bookmark;
    /**
     * Taken from the "bookmark_id" extra and null when that extra is absent. A non-empty value
     * hides the bookmark button, and the value is sent with each answer.
     */
    private String mBookmarkId;
    private AppSharedPreference mAppSharedPreference;
    private ApiManager mApiManager;
    private ArrayList<String> mChatArrayList = new ArrayList<>();
    private ChatAnswerAdapter mChatAdapter;
    /**
     * Rows for the chat adapter. View type 0 holds the profile's statement and question, type 2
     * one empty row after them, and type 1 each answer typed on this screen.
     */
    private ArrayList<ChatAnswerBean> chatAnswerBeenList;
    ChatAnswerBean mChatAnswerBean;
    private ImageView img_left, img_right;
    private LinearLayout img_left_icon, bookmark_detail, img_right_icon;
    /**
     * Set from the profile reply's question id and sent with each answer request.
     */
    private String questionId = "";
    private String profileName = "";
    private ImageView iv_cross;
    /**
     * Created while the activity is being constructed and used only to delay the return to
     * IndexActivity after a bookmark succeeds.
     */
    final Handler handler = new Handler();
    private ScrollView scroll_view;
    private ImageView iv_isromance;
    private ImageView iv_isfriendship;
    private ImageView sex_image;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_home);
        // getStringExtra returns null for a missing extra, so both ids may be null here.
        mUserId = getIntent().getStringExtra("person_id");
        mBookmarkId = getIntent().getStringExtra("bookmark_id");
        mActivity = this;
        mAppSharedPreference = new AppSharedPreference(mActivity);
        // setupNetwork has to come before callRandomProfile because the request goes through
        // mApiManager. The reply handler writes to the views and to chatAnswerBeenList, which the
        // next two lines set up, so they must exist by the time the reply is delivered.
        setupNetwork();
        callRandomProfile();
        initializeView();
        chatAnswerBeenList = new ArrayList<>();
    }

    private void initializeView() {
        scroll_view = findViewById(R.id.scroll_view);
        mProfileImage = findViewById(R.id.img_profile_image);
        iv_isfriendship = findViewById(R.id.iv_isfriendship);
        iv_isromance = findViewById(R.id.iv_isromance);
        sex_image = findViewById(R.id.sex_image);
        mProfileNameText = findViewById(R.id.tv_profile_name);
        mLocationText = findViewById(R.id.tv_location);
        mDistanceText = findViewById(R.id.tv_distance);
        mRecycelerviewChat = findViewById(R.id.recyclerView_chat);
        mSendChat = findViewById(R.id.tv_send_chat);
        tv_bookmark = findViewById(R.id.tv_bookmark);
        mSendChat.setOnClickListener(this);
        mChatBoxEdit = findViewById(R.id.edt_chatbox);
        findViewById(R.id.img_block_icon).setOnClickListener(this);
        img_right = findViewById(R.id.img_right);
        img_left = findViewById(R.id.img_left);
        img_left_icon = findViewById(R.id.img_left_icon);
        img_right_icon = findViewById(R.id.img_right_icon);
        bookmark_detail = findViewById(R.id.bookmark_detail);
        iv_cross = findViewById(R.id.iv_cross);
        img_left.setImageResource(R.mipmap.grey_left_arrow);
        img_right.setImageResource(R.mipmap.options_grey);
        img_left_icon.setOnClickListener(this);
        img_right_icon.setOnClickListener(this);
        iv_cross.setOnClickListener(this);
        tv_bookmark.setOnClickListener(this);
        // The bookmark button is offered only when the screen was opened without a bookmark id;
        // otherwise it is hidden.
        if (mBookmarkId == null || mBookmarkId.isEmpty()) {
            tv_bookmark.setText("Prefer to respond later? Click here");
        } else {
            tv_bookmark.setVisibility(View.GONE);
        }
        // The detail panel starts hidden, and only the iv_cross tap can show it.
        bookmark_detail.setVisibility(View.GONE);
    }

    /**
     * Confirmation dialog built on the sign-out layout with its message replaced. Yes dismisses
     * the dialog and sends the bookmark request; No only dismisses it.
     */
    private void openDialogBookmarkUser() {
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //design dialog box
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);
        TextView mTxtSignOutNo = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView mTxtSignOutYes = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView tv_sure_messsage = signOutDialog.findViewById(R.id.tv_sure_messsage);
        tv_sure_messsage.setText("You want to Bookmark this user?");
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTxtSignOutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();

            }
        });
        mTxtSignOutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
                bookmarkUserApiCall("");

            }
        });
        signOutDialog.show();

    }

    @Override
    public void onClick(View mView) {
        // Handles the ids whose listeners are set in initializeView.
        switch (mView.getId()) {
            case R.id.tv_send_chat:
                addChatIntoList();
                break;
            case R.id.img_block_icon:
                openDialogBlock();
                break;
            case R.id.img_left_icon:
                onBackPressed();
                break;
            case R.id.img_right_icon:
                // MarkUserActivity gets the viewed profile as recipient, the signed-in user from
                // preferences as sender, and IS_BOOKMARK set to true. This screen is not finished,
                // so it is still there on return.
                Intent markUserIntent = new Intent(mActivity, MarkUserActivity.class);
                markUserIntent.putExtra("recipent_id", mUserId);
                markUserIntent.putExtra("sender_id", mAppSharedPreference.getUserId());
                markUserIntent.putExtra("IS_BOOKMARK", true);
                startActivity(markUserIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.iv_cross:
                // The stored flag makes the panel appear at most once: if the flag is true, the
                // first tap shows the panel and clears the flag. Every later tap finds it false
                // and only hides the panel.
                if (mAppSharedPreference.getShowBookmarkDetail() == true) {
                    bookmark_detail.setVisibility(View.VISIBLE);
                    mAppSharedPreference.setShowBookmarkDetail(false);
                } else {
                    bookmark_detail.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_bookmark:
                // A direct tap sends the bookmark request at once, with no confirmation dialog.
                bookmarkUserApiCall("");
                break;
            case R.id.lt_back_icon:
                Intent indexIntent = new Intent(mActivity, IndexActivity.class);
                indexIntent.putExtra("IS_PROFILE", true);
                startActivity(indexIntent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to IndexActivity with IS_PROFILE instead of the default back behaviour.
        // super.onBackPressed is not called, so nothing here finishes this activity.
        Intent intent = new Intent(mActivity, IndexActivity.class);
        intent.putExtra("IS_PROFILE", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Sets up the api manager and its response callbacks
     */
    private void setupNetwork() {
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object response, int requestCode) {
                if (requestCode == NetworkConstants.SERVICE_CODE_RANDOM_PROFILE) {
                    // The cast depends on ApiManager delivering a RandomProfileDataBean for this
                    // request code.
                    RandomProfileDataBean mRandomProfileDataBean = (RandomProfileDataBean) response;
                    if (mRandomProfileDataBean != null) {
                        List<RandomProfileImageBean> mRandomProfileImageBean = mRandomProfileDataBean.getImages();
                        RandomProfileIstatement mRandomProfileIstatement = mRandomProfileDataBean.getIstatement();
                        RandomProfileQuestionBean mRandomProfileQuestionBean = mRandomProfileDataBean.getQuestion();
                        RandomProfileQuestionBeanId mRandomProfileQuestionBeanId = mRandomProfileQuestionBean.getId();
                        // The question id is kept for the later answer request.
                        questionId = mRandomProfileQuestionBeanId.get$oid();
                        // The rows are added in this order: statement, question, then the empty
                        // type-2 row.
                        readyChatMessage(mRandomProfileQuestionBean.getQuestion(), mRandomProfileIstatement.getStatement());
                        addChatMoziInList();
                        // Only the first image is used, and its URL is the image base URL plus
                        // that image's relative url.
                        if (mRandomProfileImageBean.size() != 0) {
                            RandomProfileName mRandomProfileName = mRandomProfileImageBean.get(0).getName();
                            imageUrl = NetworkConstants.getImageBaseUrl() + mRandomProfileName.getUrl();
                        }
                        profileName = mRandomProfileDataBean.getFirstName();
                        int age = mRandomProfileDataBean.getAge();
                        String city = mRandomProfileDataBean.getCity();
                        int distance = mRandomProfileDataBean.getDistance();
                        // Age 30 gives a header ending in ",30", and distance 12 gives "12 Miles".
                        mProfileNameText.setText(profileName + "," + age);
                        mLocationText.setText(city);
                        mDistanceText.setText(distance + " Miles");
                        gender = mRandomProfileDataBean.getGender();
                        // orientationIcon maps the profile's orientation number to an icon; see
                        // its comment for the values.
                        sex_image.setImageResource(orientationIcon(mRandomProfileDataBean));

                        // A null flag counts as not set. Romance takes priority: with both flags
                        // at 1, only the romance icon shows. When only friendship is 1, the
                        // friendship icon shows and the orientation icon is hidden.
                        if (mRandomProfileDataBean.getIsForRomance() != null && mRandomProfileDataBean.getIsForRomance() ==1) {
                            iv_isromance.setVisibility(View.VISIBLE);
                            iv_isfriendship.setVisibility(View.GONE);
                        } else {
                            iv_isromance.setVisibility(View.GONE);
                            if(mRandomProfileDataBean.getIs_friendship_available() != null &&
                                    mRandomProfileDataBean.getIs_friendship_available() ==1) {
                                iv_isfriendship.setVisibility(View.VISIBLE);
                                sex_image.setVisibility(View.GONE);
                            }
                            else{
                                iv_isfriendship.setVisibility(View.GONE);
                            }

                        }
                        // A non-empty URL is loaded with Glide. Otherwise the placeholder depends
                        // on gender: exactly "Male" picks male_user, and any other value picks
                        // female_user.
                        if (!(imageUrl.isEmpty()) && !imageUrl.equals("")) {
                            Glide.with(mActivity)
                                    .load(imageUrl)
                                    .into(mProfileImage);
                        } else {
                            if (gender.equals("Male")) {
                                mProfileImage.setImageResource(R.drawable.male_user);
                            } else {
                                mProfileImage.setImageResource(R.drawable.female_user);
                            }
                        }
                        // The adapter is built last so it receives this reply's imageUrl and
                        // gender and the three rows added above.
                        setChatListAdapter();
                    }
                } else if (requestCode == NetworkConstants.SERVICE_CODE_QUESTION_CREATED) {
                    // The 200 status extra goes to IndexActivity along with IS_PROFILE.
                    Intent intent = new Intent(mActivity, IndexActivity.class);
                    intent.putExtra("question_created_status", 200);
                    intent.putExtra("IS_PROFILE", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                } else if (requestCode == NetworkConstants.SERVICE_CODE_BLOCK_USER) {
                    Intent intent = new Intent(mActivity, IndexActivity.class);
                    intent.putExtra("IS_PROFILE", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                } else if (requestCode == NetworkConstants.SERVICE_CODE_GET_BOOKMARK_USER) {
                    BookmarkUserModel bookmarkUserModel = (BookmarkUserModel) response;
                    // NetworkConstants.SUCCESS and status 400 are both handled as a completed
                    // bookmark; any other status leaves the screen unchanged.
                    if (bookmarkUserModel.getStatus() == NetworkConstants.SUCCESS || bookmarkUserModel.getStatus() == 400) {
                        tv_bookmark.setText("Go to your inbox to reply in 24 hours");
                        // An empty listener replaces the old one, so tapping the confirmation text
                        // sends no further bookmark request.
                        tv_bookmark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        tv_bookmark.setTextColor(getApplicationContext().getResources().getColor(R.color.colorSignupFbButton));
                        tv_bookmark.setBackgroundResource(R.drawable.orange_border);
                        // After 2000 ms the screen leaves for IndexActivity with the same extras
                        // as the question-created reply.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(mActivity, IndexActivity.class);
                                intent.putExtra("question_created_status", 200);
                                intent.putExtra("IS_PROFILE", true);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                finish();
                            }
                        }, 2000);
                    }
                } else if (requestCode == NetworkConstants.SERVICE_CODE_USER_REPLAY) {

                }
            }

            @Override
            public void isError(int errorCode) {
                // A rejected token (401), from whichever request, clears the task and opens
                // SignUpActivity with the same message. Other errors leave the screen as it is.
                if (errorCode == NetworkConstants.ALLREADY_LOGIN) {
                    Intent intent = new Intent(mActivity, SignUpActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.email_already_in_use));
                }
            }

        });

    }

    private void callRandomProfile() {
        if (CheckConnection.isConnection(mActivity)) {
            // The reply arrives later in isSuccess under SERVICE_CODE_RANDOM_PROFILE.
            mApiManager.makeRequestRandomProfile(mUserId);
        } else {
            // When offline, only a toast is shown. The adapter is never built, so the send button
            // stays without effect on this screen.
            ToastMessage.getInstance(mActivity).showLongCustomToast(getString(R.string.msg_internet_error));
        }
    }

    /**
     * mChatAdapter is null until this runs, so the send action does nothing until the profile
     * response has arrived.
     */
    private void setChatListAdapter() {
        // The adapter gets the row list, the photo URL and the gender read from the profile reply.
        mChatAdapter = new ChatAnswerAdapter(this, chatAnswerBeenList, imageUrl, gender);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycelerviewChat.setLayoutManager(layoutManager);
        mRecycelerviewChat.setItemAnimator(new DefaultItemAnimator());
        mRecycelerviewChat.setAdapter(mChatAdapter);

        // The item click handler is empty, so taps on rows do nothing.
        mRecycelerviewChat.addOnItemTouchListener(new MyRecycleViewClickListener(mActivity, new MyRecycleViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


            }

        }));


    }

    /**
     * used to add chat into list
     */
    private void addChatIntoList() {
        if (mChatAdapter == null) {
            return;
        }
        // An empty or whitespace-only box is ignored; other text is sent as typed.
        String chatText = mChatBoxEdit.getText().toString();
        mChatAdapter.emoticonNo();
        if (!chatText.trim().isEmpty()) {
            // The box is cleared and the type-1 row is added and shown before the request is sent.
            // The row stays in the list even when the request is not sent because the device is
            // offline.
            mChatBoxEdit.setText("");
            ChatAnswerBean mChatAnswerBean = new ChatAnswerBean();
            mChatAnswerBean.setMessage(chatText);
            mChatAnswerBean.setView_type(1);
            chatAnswerBeenList.add(mChatAnswerBean);
            mChatAdapter.notifyDataSetChanged();
            chatAnswerCreateApiCall(chatText);
        }
    }

    /**
     * adds an empty entry of view type 2 to the list
     */
    private void addChatMoziInList() {
        // No notify is needed here because this runs before setChatListAdapter creates the
        // adapter.
        ChatAnswerBean mChatAnswerBean = new ChatAnswerBean();
        mChatAnswerBean.setView_type(2);
        mChatAnswerBean.setMessage("");
        chatAnswerBeenList.add(mChatAnswerBean);
    }

    private void readyChatMessage(String questions, String statement) {
        ChatAnswerBean mChatAnswerBean = new ChatAnswerBean();
        // The statement row goes in before the question row, so the statement is shown first.
        mChatAnswerBean.setMessage(statement);
        mChatAnswerBean.setView_type(0);
        chatAnswerBeenList.add(mChatAnswerBean);
        ChatAnswerBean mChatAnswerBeanQuestion = new ChatAnswerBean();
        mChatAnswerBeanQuestion.setMessage(questions);
        mChatAnswerBeanQuestion.setView_type(0);
        chatAnswerBeenList.add(mChatAnswerBeanQuestion);


    }

    private void chatAnswerCreateApiCall(String answer) {
        if (CheckConnection.isConnection(mActivity)) {
            // The emotion id comes from the adapter. It is sent with the question id, the answer
            // text, the viewed user's id and mBookmarkId, which can be null.
            String emotionId = mChatAdapter.emoticonNo();
            mApiManager.makeAnswerCreatedApi(questionId, answer, mUserId, emotionId, mBookmarkId);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Maps the orientation number to an icon resource. Null returns 0. Values 2 to 8 each pick
     * their own icon, and any other value, 1 included, picks hetero. For example, 4 gives bisexual
     * and 1 gives hetero.
     */
    static int orientationIcon(RandomProfileDataBean mRandomProfileDataBean) {
        int sexOrientation = 0;
        if (mRandomProfileDataBean.getSexual_orientation() != null) {
            switch (mRandomProfileDataBean.getSexual_orientation()) {
                case 2:
                    sexOrientation = R.mipmap.gay;
                    break;
                case 3:
                    sexOrientation = R.mipmap.lesbian;
                    break;
                case 4:
                    sexOrientation = R.mipmap.bisexual;
                    break;
                case 5:
                    sexOrientation = R.mipmap.pansexual;
                    break;
                case 6:
                    sexOrientation = R.mipmap.queer;
                    break;
                case 7:
                    sexOrientation = R.mipmap.asexual;
                    break;
                case 8:
                    sexOrientation = R.mipmap.others;
                    break;
                default:
                    sexOrientation = R.mipmap.hetero;
                    break;
            }
        }
        return sexOrientation;
    }

    private void bookmarkUserApiCall(String answer) {
        if (CheckConnection.isConnection(mActivity)) {
            // Sends the signed-in user's id from preferences and the viewed profile's id; the
            // reply is handled under SERVICE_CODE_GET_BOOKMARK_USER.
            mApiManager.CallBookmarkUser(mAppSharedPreference.getUserId(), mUserId);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Reuses the sign-out layout with its buttons relabelled Cancel and Ok. Touches outside the
     * dialog do not close it, so the user must choose one of the two buttons.
     */
    public void openDialogBlock() {
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //design dialog box
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);
        TextView mTxtSignOutNo = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView mTxtSignOutYes = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView tv_sure_messsage = signOutDialog.findViewById(R.id.tv_sure_messsage);
        mTxtSignOutNo.setText("Cancel");
        mTxtSignOutYes.setText("Ok");
        String shortToastMessage = getString(R.string.block_confirmatoin);
        signOutDialog.setCanceledOnTouchOutside(false);
        tv_sure_messsage.setText(shortToastMessage);
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTxtSignOutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();

            }
        });
        mTxtSignOutYes.setOnClickListener(new View.OnClickListener() {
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
            // The second argument is passed as null. When offline, nothing is sent and no message
            // is shown; the reply is handled under SERVICE_CODE_BLOCK_USER.
            mApiManager.makeRequestToBlock(mUserId, null);
        }
    }
}
