/*
 * Shows a menu of actions on another user and sends the chosen one to the server through
 * ApiManager. onCreate reads the extras and picks which rows are visible, and onClick either sends
 * the bookmark request at once or opens a confirmation dialog whose Ok button sends the request.
 * When the server answers, isSuccess calls goBackToList for block, delete and both favourite
 * calls, and for bookmark only on status SUCCESS or 400. mIsFav is read again at each step, so the
 * row label, the dialog text and the request sent always agree. mIsBookmark also decides where
 * goBackToList lands.
 */
package com.app.i2i.core.ChatModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.i2i.R;
import com.app.i2i.activities.IndexActivity;
import com.app.i2i.beans.ChatBean.BookmarkUserModel;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.BaseActivity;
import com.app.i2i.core.ExpiringConversationAndI2I;
import com.app.i2i.database.ConversationDatabaseHelper;
import com.app.i2i.firbaseintegration.EventTriggerAnalytics;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;

/**
 * Options on one user, opened from a chat or from the profile being answered. From the answer
 * screen (IS_BOOKMARK) the user can be bookmarked or blocked and the screen then returns home.
 * From a chat the user can be made a favourite or removed from favourites (IS_FAV "1"), the whole
 * conversation deleted (unless HIDE_DELETE) or the user blocked, and the inbox then opens over
 * home in place of the chat.
 */
public class MarkUserActivity extends BaseActivity implements View.OnClickListener {

    private Activity mActivity;
    private ApiManager mApiManager;
    private AppSharedPreference appSharedPreference;
    /**
     * mRecipentId is the other user and the target of every request. mSenderId is sent only with
     * the bookmark and is used to find the local copy of the conversation to delete.
     */
    private String mRecipentId, mSenderId, mIsFav;
    /**
     * Missing IS_BOOKMARK reads as false, which gives the chat layout: favourite, delete and
     * block.
     */
    private boolean mIsBookmark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_user);
        mActivity = this;
        appSharedPreference = new AppSharedPreference(mActivity);
        mRecipentId = getIntent().getStringExtra("recipent_id");
        mSenderId = getIntent().getStringExtra("sender_id");
        mIsFav = getIntent().getStringExtra("IS_FAV");
        mIsBookmark = getIntent().getBooleanExtra("IS_BOOKMARK", false);
        // HIDE_DELETE only matters from a chat, because the delete row is already hidden when
        // mIsBookmark is true.
        boolean hideDelete = getIntent().getBooleanExtra("HIDE_DELETE", false);
        // This must run before the listeners are set, since every row's handler uses the
        // mApiManager created here.
        setupNetwork();

        TextView favouriteText = findViewById(R.id.tv_mark_favourite);
        // Only the exact string "1" counts as a favourite. Null or any other value keeps the
        // favourite label and later sends the favourite request.
        if ("1".equals(mIsFav)) {
            favouriteText.setText(getString(R.string.mark_unfavourite));
        }
        favouriteText.setVisibility(mIsBookmark ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_bookmark_user).setVisibility(mIsBookmark ? View.VISIBLE : View.GONE);
        // For example, with IS_BOOKMARK false and HIDE_DELETE true, favourite and block show and
        // bookmark and delete are gone. The block row's visibility is not changed here and comes
        // from the layout.
        findViewById(R.id.tv_delete_conversation).setVisibility(mIsBookmark || hideDelete ? View.GONE : View.VISIBLE);
        favouriteText.setOnClickListener(this);
        findViewById(R.id.tv_bookmark_user).setOnClickListener(this);
        findViewById(R.id.tv_delete_conversation).setOnClickListener(this);
        findViewById(R.id.tv_block_user).setOnClickListener(this);
        findViewById(R.id.img_left_back_arrow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_back_arrow:
                onBackPressed();
                break;
            case R.id.tv_mark_favourite:
                // Both branches pass the same row id. Only the message differs, and the Ok handler
                // checks mIsFav again to choose between favourite and unfavourite.
                if ("1".equals(mIsFav)) {
                    openConfirmationDialog(getString(R.string.unfavourite_message), R.id.tv_mark_favourite);
                } else {
                    openConfirmationDialog(getString(R.string.favourite_message), R.id.tv_mark_favourite);
                }
                break;
            case R.id.tv_bookmark_user:
                // Bookmarking skips the confirmation dialog, and the request goes out as soon as
                // the row is tapped.
                if (CheckConnection.isConnection(mActivity)) {
                    mApiManager.CallBookmarkUser(mSenderId, mRecipentId);
                } else {
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
                }
                break;
            case R.id.tv_delete_conversation:
                openConfirmationDialog(getString(R.string.delete_all_message), R.id.tv_delete_conversation);
                break;
            case R.id.tv_block_user:
                openConfirmationDialog(getString(R.string.block_confirmatoin), R.id.tv_block_user);
                break;
        }
    }

    /**
     * Cancel/Ok dialog on the shared sign-out layout. Ok sends the request of the row that opened
     * it.
     */
    private void openConfirmationDialog(String message, final int rowId) {
        // A new dialog is built on every tap, and rowId is captured to tell the Ok handler which
        // request to send.
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);
        TextView noDialog = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView yesDialog = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView messDialog = signOutDialog.findViewById(R.id.tv_sure_messsage);
        noDialog.setText(getString(R.string.cancel));
        yesDialog.setText(getString(R.string.ok));
        messDialog.setText(message);
        // A touch outside the dialog does not close it, so the user has to choose Cancel or Ok.
        signOutDialog.setCanceledOnTouchOutside(false);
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
                // The dialog closes before the connection check, so an offline Ok only shows the
                // toast and sends nothing. The user must tap the row again.
                signOutDialog.dismiss();
                if (!CheckConnection.isConnection(mActivity)) {
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
                } else if (rowId == R.id.tv_block_user) {
                    mApiManager.makeRequestToBlock(mRecipentId, null);
                } else if (rowId == R.id.tv_delete_conversation) {
                    // "0" asks the server to delete the whole conversation, as the inbox does.
                    mApiManager.deleteMessage("0", mRecipentId);
                } else if ("1".equals(mIsFav)) {
                    // Every rowId other than block or delete reaches this branch, and only the
                    // favourite row opens the dialog with another id.
                    mApiManager.makeRequestUnfavoruite(mRecipentId);
                } else {
                    mApiManager.makeRequestFavoruite(mRecipentId);
                }
            }
        });
        signOutDialog.show();
    }

    /**
     * After an action the chat behind this screen is out of date: everything above home is cleared,
     * and the inbox opens over home (or home alone shows, when opened from the answer screen).
     */
    private void goBackToList() {
        Intent home = new Intent(mActivity, IndexActivity.class);
        // CLEAR_TOP finishes the activities above an IndexActivity that is already in the task,
        // which takes the stale chat away with them.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // IndexActivity receives mIsBookmark as IS_PROFILE, so it can tell which flow sent the
        // user back.
        home.putExtra("IS_PROFILE", mIsBookmark);
        startActivity(home);
        if (!mIsBookmark) {
            // The inbox starts after home so that it sits on top of it. Back from the inbox then
            // lands on home.
            Intent inbox = new Intent(mActivity, ExpiringConversationAndI2I.class);
            inbox.putExtra("isfrom_tellsmoreabout_or_myaccount", true);
            startActivity(inbox);
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // This screen finishes only after both new activities have been started.
        finish();
    }

    private void setupNetwork() {
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object response, int requestCode) {
                if (requestCode == NetworkConstants.SERVICE_CODE_BLOCK_USER) {
                    Bundle params = new Bundle();
                    params.putString("id", mRecipentId);
                    // Only a block sends an analytics event, and that event carries the
                    // recipient's id.
                    EventTriggerAnalytics.TriggerEvent(mActivity, EventTriggerAnalytics.BLOCK_USER_EVENT, params);
                    goBackToList();
                } else if (requestCode == NetworkConstants.SERVICE_CODE_DELETE_MESSAGE) {
                    // The local copy of the conversation goes too, as in the inbox.
                    new ConversationDatabaseHelper(mActivity).deleteAllMessage(mSenderId, mRecipentId);
                    // The local messages are deleted only after the server confirms. A failed
                    // request leaves both copies in place.
                    goBackToList();
                } else if (requestCode == NetworkConstants.SERVICE_CODE_FAVOURITE || requestCode == NetworkConstants.SERVICE_CODE_UNFAVORUITE) {
                    goBackToList();
                } else if (requestCode == NetworkConstants.SERVICE_CODE_GET_BOOKMARK_USER) {
                    // 400 means the user was already bookmarked; both end on the home screen.
                    int status = ((BookmarkUserModel) response).getStatus();
                    // Any other bookmark status keeps the user on this screen and shows no
                    // message.
                    if (status == NetworkConstants.SUCCESS || status == 400) {
                        goBackToList();
                    }
                }
            }

            @Override
            public void isError(int status) {
                // Only ALLREADY_LOGIN is acted on here, and any other error status is ignored.
                if (status == NetworkConstants.ALLREADY_LOGIN) {
                    sessionRejected();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is applied after the back press so the screen leaves with the slide
        // animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
