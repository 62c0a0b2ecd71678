/*
 * The fragment shows the user's inbox in three RecyclerViews, each bound once to a list field that
 * is never reassigned. onAttach binds the host and onCreate builds the ApiManager, before any view
 * exists. onCreateView creates the adapters on those lists, and every onResume requests the inbox
 * again. The reply clears the three lists, refills them through MyInbox.readInbox, and notifies
 * each adapter. A tapped item opens either a bookmark, the expiring-connection chat, or the
 * conversation chat, and the settings icon forwards to the host through mCallback.
 */
package com.app.i2i.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.adapters.ConnectionsListAdapter;
import com.app.i2i.adapters.ConversationsListAdapter;
import com.app.i2i.adapters.IToIsListAdapter;
import com.app.i2i.beans.HeaderListModel;
import com.app.i2i.beans.inboxcustombean.ExpiringBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.BaseActivity;
import com.app.i2i.core.ChatModule.ChatExpiringConnectionActivity;
import com.app.i2i.core.ChatModule.ConvesationChat;
import com.app.i2i.core.MyApplication;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;

import java.util.ArrayList;

/**
 * Messages tab of IndexActivity: the inbox as three lists (expiring connections, conversations,
 * i2is), read from the expiring_conversation reply as MyInbox reads it and reloaded on every
 * resume. The settings icon in the header asks the host for the account settings.
 */
public class MessagesFragment extends Fragment implements View.OnClickListener {

    private View mView;
    private Activity mActivity;
    private ApiManager mApiManager;
    private ImageView img_left, img_right;
    private LinearLayout img_left_icon, img_right_icon;
    /**
     * Passed to readInbox along with the three lists but not cleared before each reload as they
     * are.
     */
    private ArrayList<HeaderListModel> headerList = new ArrayList<>();
    /**
     * Shared by reference with connectionsListAdapter. Because it is cleared and refilled rather
     * than replaced, the adapter always sees the current items.
     */
    private ArrayList<ExpiringBean> expiringBeenList = new ArrayList<>();
    private ArrayList<ExpiringBean> convesationBeenList = new ArrayList<>();
    private ArrayList<ExpiringBean> i2iBeenList = new ArrayList<>();
    private ConnectionsListAdapter connectionsListAdapter;
    private ConversationsListAdapter conversationsListAdapter;
    private IToIsListAdapter iToIsListAdapter;
    MessageFragmentCommunincation mCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run, so getActivity returns the host here and the ApiManager below
        // gets a valid context.
        mActivity = getActivity();
        setupNetwork();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_messages, container, false);
        initializeView();
        return mView;
    }

    private void initializeView() {
        img_right = mView.findViewById(R.id.img_right);
        img_left = mView.findViewById(R.id.img_left);
        img_left_icon = mView.findViewById(R.id.img_left_icon);
        img_right_icon = mView.findViewById(R.id.img_right_icon);
        // As on the main screen's messages tab, the settings icon is on the left.
        img_left.setImageResource(R.mipmap.setting_grey);
        // Only the left container gets a click listener; the right one is hidden.
        img_right_icon.setVisibility(View.GONE);
        img_left_icon.setOnClickListener(this);

        connectionsListAdapter = new ConnectionsListAdapter(mActivity, expiringBeenList);
        connectionsListAdapter.setOnItemClickListener(new ConnectionsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ExpiringBean bean, int position, int viewType) {
                // A bookmarked item is handed to MyInbox.openBookmark and skips both the analytics
                // event and the expiring-connection chat.
                if (bean.isBookmarkedUser()) {
                    MyInbox.openBookmark(mActivity, bean);
                    return;
                }
                MyApplication.getInstance().trackEvent("Expiring connection", "Recommend", "User clicked on expriring connection list.");
                // As in MyInbox, the item's sender id goes as "recipent_id".
                Intent intent = new Intent(mActivity, ChatExpiringConnectionActivity.class);
                intent.putExtra("recipent_id", bean.getSenderId());
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        conversationsListAdapter = new ConversationsListAdapter(mActivity, convesationBeenList);
        conversationsListAdapter.setOnItemClickListener(new ConversationsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ExpiringBean bean, int position, int viewType) {
                // Conversation items open the chat without the i2i flag.
                openConversation(bean, false);
            }
        });
        iToIsListAdapter = new IToIsListAdapter(mActivity, i2iBeenList);
        iToIsListAdapter.setOnItemClickListener(new IToIsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ExpiringBean con, int pos, int childItemClickFor) {
                // i2i items open the same chat with "key_i2i" set to true.
                openConversation(con, true);
            }
        });
        setupRecyclerView(R.id.recycler_view_expiring_connection, connectionsListAdapter);
        setupRecyclerView(R.id.recycler_view_conversation, conversationsListAdapter);
        setupRecyclerView(R.id.recycler_view_i2i, iToIsListAdapter);
    }

    private void setupRecyclerView(int recyclerViewId, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = mView.findViewById(recyclerViewId);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // With nested scrolling off, the list does not pass its scrolling to a nested-scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Conversations and i2is open the same chat screen; an i2i also sets "key_i2i".
     */
    private void openConversation(ExpiringBean bean, boolean isI2i) {
        Intent intent = new Intent(mActivity, ConvesationChat.class);
        // The recipient, sender, name and image URL are all read from the tapped item, and
        // ConvesationChat receives them under these keys.
        intent.putExtra("recipent_id", bean.getRecipentId());
        intent.putExtra("sender_id", bean.getSenderId());
        intent.putExtra("user_name", bean.getUserName());
        intent.putExtra("user_image_url", bean.getImageUrl());
        if (isI2i) {
            intent.putExtra("key_i2i", true);
        }
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_icon:
                try {
                    // Sends 0, the only value used here; any exception from the host is printed
                    // and the tab stays open.
                    mCallback.doTaskforMessageFrag(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Re-fetches the inbox every time the tab resumes, including on return from a chat screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on first display and again on each return from a chat, so replies and new
        // items show without a manual refresh.
        makeRequestConversation();
    }

    private void makeRequestConversation() {
        if (CheckConnection.isConnection(mActivity)) {
            // The reply arrives in isSuccess as SERVICE_CODE_EXPIRING_CONVERSATION.
            mApiManager.makeRequestConversationJson();
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    private void setupNetwork() {
        mApiManager = new ApiManager(mActivity, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object object, int requestcode) {
                if (requestcode == NetworkConstants.SERVICE_CODE_EXPIRING_CONVERSATION) {
                    // Clearing first stops a reload from adding the same items twice, because
                    // readInbox appends to the lists it is given.
                    expiringBeenList.clear();
                    convesationBeenList.clear();
                    i2iBeenList.clear();
                    try {
                        // The reply is passed on as raw text. On the rejected path, the method
                        // returns before the adapters are notified.
                        if (!MyInbox.readInbox((String) object, headerList, expiringBeenList, convesationBeenList, i2iBeenList)) {
                            // A status other than 200 means the session is no longer valid.
                            ((BaseActivity) mActivity).sessionRejected();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Whatever was read, even before a malformed item, is shown.
                    connectionsListAdapter.notifyDataSetChanged();
                    conversationsListAdapter.notifyDataSetChanged();
                    iToIsListAdapter.notifyDataSetChanged();
                }
            }

            // Failed inbox requests are ignored here, so the lists keep whatever the last
            // successful reply filled in.
            @Override
            public void isError(int requestcode) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement MessageFragmentCommunincation.
            mCallback = (MessageFragmentCommunincation) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement MessageFragmentCommunincation");
        }
    }

    /**
     * The host receives 0 from the settings icon; no other value is sent by this fragment.
     */
    public interface MessageFragmentCommunincation {
        public void doTaskforMessageFrag(int value);
    }
}
