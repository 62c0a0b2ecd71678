/*
 * Shows a chat screen backed by stored messages. On creation it binds the views and shows or hides
 * a timer icon from the IS_CONVERSATION intent extra. It then loads messages from DatabaseHelper
 * into a ChatingAdapter on a vertical RecyclerView. Send stores non-blank text, clears the box and
 * rebuilds the list from the database. The back arrow and system back both close the screen with
 * the same slide animation.
 */
package com.app.i2i.core.ChatModule;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.adapters.ChatingAdapter;
import com.app.i2i.beans.ChatBean.ChatBean;
import com.app.i2i.core.BaseActivity;
import com.app.i2i.database.DatabaseHelper;
import com.app.i2i.utilities.HideKeyboard;

import java.util.ArrayList;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTimerImg;
    private EditText mEditChatBox;
    private RecyclerView mRecyclerView;
    private DatabaseHelper mDataBaseHelper;
    private ChatingAdapter mChatAdapter;
    private ArrayList<ChatBean>  mChatArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // This must run first, because setVisibiltyTimer and hideKeyboard use mTimerImg and
        // mEditChatBox, which would still be null before it.
        initializeView();
        setVisibiltyTimer();
        hideKeyboard();
        mDataBaseHelper=new DatabaseHelper(this);
        mChatArrayList=mDataBaseHelper.getChatMessage();
        mChatAdapter = new ChatingAdapter(this, mChatArrayList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mChatAdapter);
    }

    private void setVisibiltyTimer() {
        // A missing extra defaults to false, so the timer is hidden, and GONE frees its layout
        // space rather than leaving a blank gap.
        boolean isConversation=getIntent().getBooleanExtra("IS_CONVERSATION",false);
        if (isConversation){
            mTimerImg.setVisibility(View.VISIBLE);
        }else{
            mTimerImg.setVisibility(View.GONE);
        }
    }

    private void initializeView() {
        findViewById(R.id.img_chat_back_arrow).setOnClickListener(this);
        mTimerImg= findViewById(R.id.img_timer);
        mEditChatBox= findViewById(R.id.edt_chatbox);
        findViewById(R.id.tv_send).setOnClickListener(this);
        mRecyclerView=findViewById(R.id.recyclerView_chat);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_chat_back_arrow:
                finish();
                // This applies the same slide-out pair as onBackPressed, so both ways of leaving
                // look alike.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.tv_send:
                // Only the message text comes from the user; these empty strings and the two zero
                // arguments fill the other insertMessages fields.
                String messageStatus="";
                String sentTime = "";
                String attachFile="";
                String attachFileThumbnail="";
                // An empty or whitespace-only box is ignored; other text is stored as typed.
                String message = mEditChatBox.getText().toString();
                // For example, "   " trims to empty, so nothing is stored and the box keeps its
                // text.
                if (message.trim().isEmpty()) {
                    break;
                }
                mDataBaseHelper.insertMessages(0,
                        0, message,
                        attachFile,
                        attachFileThumbnail,
                        messageStatus,
                        sentTime);
                // The box is cleared only after the insert, so a skipped blank message is never
                // wiped.
                mEditChatBox.setText("");
                mDataBaseHelper.getChatMessage();
                // The old adapter is not notified; the list is reread and a fresh adapter and
                // layout manager are installed, so the new message shows after a full rebind.
                mChatArrayList =mDataBaseHelper.getChatMessage();
                mChatAdapter = new ChatingAdapter(ChatActivity.this, mChatArrayList);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(ChatActivity.this, LinearLayoutManager.VERTICAL, false);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(mChatAdapter);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * To close keyboard when not needed
     */
    private void hideKeyboard() {
        // The keyboard is hidden only when the box loses focus; gaining focus does nothing here.
        mEditChatBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    HideKeyboard.hideKeyboardWithEditText(mEditChatBox);
                }
            }
        });
    }
}
