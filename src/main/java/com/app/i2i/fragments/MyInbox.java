/*
 * Shows the signed-in user's inbox as an expandable list of up to three sections: expiring
 * conversations, conversations and i2is. The list is built from a server reply and can be filtered
 * from a search box. Each resume asks the server for the inbox, and the ApiManager callback made
 * in onCreate parses the reply with readInbox into mainListExapandable. displayList then rebuilds
 * the adapter and the list listeners. Tapping a row opens the matching chat screen, and
 * long-pressing a row offers to delete that chat. A confirmed delete goes to the server first and
 * then to the local database, and the inbox is fetched again; the ids of the chat being deleted
 * wait in fields between the request and its reply.
 */
package com.app.i2i.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.adapters.ExpiringConnectionListAdapter;
import com.app.i2i.adapters.MyListAdapter;
import com.app.i2i.beans.HeaderListModel;
import com.app.i2i.beans.expiringconversationbean.ExpiringConnectionBean;
import com.app.i2i.beans.inboxcustombean.ExpiringBean;
import com.app.i2i.constants.AppConstants;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.ChatHomeActivity;
import com.app.i2i.core.ChatModule.ChatExpiringConnectionActivity;
import com.app.i2i.core.ChatModule.ConvesationChat;
import com.app.i2i.core.MyApplication;
import com.app.i2i.core.SignUpActivity;
import com.app.i2i.database.ConversationDatabaseHelper;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.MyRecycleViewClickListener;
import com.app.i2i.utilities.ToastMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for card taps and for the search view's text and close events, which
 * all drive the shared list adapter.
 */
public class MyInbox extends Fragment implements View.OnClickListener,SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private RecyclerView mConversationRecylerView,mExpiringConnectionRecylerView,mI2iRecylerView;
    private ExpandableListView expandableListView;
    private CardView mExpiringConnectionCardView;
    private ImageView mImageUpDownExpiringConnectionImg, mImageUpDownConversationImg;
    private ImageView mImageUpDownI2IImg;
    private Activity mActivity;
    private View mView;
    private ApiManager mApiManager;
    AppSharedPreference appSharedPreference;
    private ExpandableListView mExpendableListView;
    HashMap<String, ArrayList<Object>> expandableLeArrayList = new HashMap<String, ArrayList<Object>>();
    private boolean expiringConnection = false;
    private boolean convesation = false;
    private boolean i2is = false;
    private LinearLayout search_layout;

    /**
     * Section headers in the order readInbox adds them, each holding its section's row list. The
     * adapter and the tap handlers both read this list, so a header's index decides which screen a
     * tap on its rows opens.
     */
    private ArrayList<HeaderListModel> mainListExapandable = new ArrayList<>();
    MyListAdapter listAdapter;
    /**
     * The expiring and conversation lists are replaced with new lists on each inbox reply, while
     * i2iBeenList is made once in onCreate and cleared in place by readInbox.
     */
    ArrayList<ExpiringBean> expiringBeenList;
    ArrayList<ExpiringBean> convesationBeenList;
    ArrayList<ExpiringBean> i2iBeenList;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    /**
     * Set by a long press or by deleteAllChat and read when the delete reply arrives, so a second
     * delete started before the first reply overwrites the pending pair.
     */
    private String deleteSenderId,deleteReciverId;
    /**
     * A single flag for all groups: it flips on every group tap, whichever group was tapped, and
     * picks the arrow rotation.
     */
    private int groupClick=0;

    private SearchView search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mActivity must be set before setupNetwork, which hands it to ApiManager and uses it in
        // the callbacks.
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        appSharedPreference = new AppSharedPreference(mActivity);
        // Created here because readInbox clears and refills this same list on every reply instead
        // of receiving a new one.
        i2iBeenList=new ArrayList<>();
        setupNetwork();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initializeView reads every view from mView, and displayList later uses the search view
        // and list found there, so inflation must come first.
        mView = inflater.inflate(R.layout.activity_expiring_connection, container, false);
        initializeView();
        return mView;
    }

    private void initializeView() {


        search_layout = mView.findViewById(R.id.search_layout);
        expandableListView = mView.findViewById(R.id.expandableList);

        // All three cards route to onClick, which acts only on the i2i card's id.
        mView.findViewById(R.id.card_view_expiring_connection).setOnClickListener(this);
        mView.findViewById(R.id.card_view_conversation).setOnClickListener(this);
        mView.findViewById(R.id.card_view_i2i).setOnClickListener(this);


        mExpiringConnectionRecylerView = mView.findViewById(R.id.recycler_view_expiring_connection);

        mConversationRecylerView = mView.findViewById(R.id.recycler_view_conversation);

        mI2iRecylerView= mView.findViewById(R.id.recycler_view_i2i);

        mImageUpDownExpiringConnectionImg = mView.findViewById(R.id.img_up_down_expiring_connection);

        mImageUpDownConversationImg = mView.findViewById(R.id.img_up_down_conversation);

        mImageUpDownI2IImg= mView.findViewById(R.id.img_up_down_i2i);

        //set search

        search = mView.findViewById(R.id.search);

        // The drawable resource set next replaces this plain white background.
        search_layout.setBackgroundColor(Color.parseColor("#ffffff"));
        search_layout.setBackgroundResource(R.drawable.search_myinbox_user);
        // Finds the SearchView's internal text field by its framework id name, since that id is
        // not a public constant; its background becomes the inbox search drawable.
        EditText theTextArea = search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        theTextArea.setBackgroundColor(Color.TRANSPARENT);
        theTextArea.setBackground(getResources().getDrawable(R.drawable.search_myinbox_user));
        /*Remove Underline*/
        int plateId = search.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        // If the framework id is not found, the lookup yields no view and the null check below
        // skips the styling.
        View searchPlate = search.findViewById(plateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    private void prepareListData(ExpiringConnectionBean expiringConnectionBean) {
        expiringConnectionBean.getExpiredConversation();
    }

    private void dialogBoxInbox() {
        // Builds a title-less dialog with a transparent window so only the layout's own shape
        // shows; the close image is its only way out besides the system back action.
        final Dialog dialogBoxInbox = new Dialog(mActivity);
        dialogBoxInbox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBoxInbox.setContentView(R.layout.dialog_layout_myinbox);
        ImageView imgPopupClose = dialogBoxInbox.findViewById(R.id.img_popup_close);
        Window window = dialogBoxInbox.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialogBoxInbox.show();
        imgPopupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBoxInbox.dismiss();
            }
        });
    }


    private void makeRequestConversation() {
        // Without a connection no request is sent and only a toast appears, so the list keeps
        // whatever it last showed. A sent request is answered through the callback built in
        // setupNetwork.
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestConversationJson();
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * Reads an expiring_conversation reply (code 118) into the three section lists and their
     * headers, in the order expiring, conversation, i2is. Returns false, reading nothing, when the
     * reply's status is not 200. A malformed item throws, leaving what was read before it.
     */
    static boolean readInbox(String responseJson, ArrayList<HeaderListModel> mainListExapandable, ArrayList<ExpiringBean> expiringBeenList,
                             ArrayList<ExpiringBean> convesationBeenList, ArrayList<ExpiringBean> i2iBeenList) throws JSONException {
        //root Object
        JSONObject jsonObject = new JSONObject(responseJson);
        //root Object parse status
        if (jsonObject.optInt("status") == 200) {

            // convesationBeenList is not cleared here; it starts empty only because isSuccess
            // passes a new list with each reply.
            mainListExapandable.clear();
            expiringBeenList.clear();
            i2iBeenList.clear();

            //Root Object name is expired_conversation Array
            JSONArray jsonExpiredArray = jsonObject.optJSONArray("expired_conversation");
            //Root Object name is conversation Array
            JSONArray jsonConversetionArray = jsonObject.optJSONArray("conversation");
            // optJSONArray returns null for a missing key or a non-array value, and that section
            // is then skipped with no header. For example, a reply with only "conversation" and
            // "i_conversation" gives Conversation at index 0 and i2is at index 1.
            JSONArray jsonI2iArray = jsonObject.optJSONArray("i_conversation");

            if (jsonExpiredArray != null) {
                // getJSONObject throws when an element is not an object, which ends parsing like
                // any other malformed item.
                for (int i = 0; i < jsonExpiredArray.length(); i++) {
                    ExpiringBean expiringBean = new ExpiringBean();
                    JSONObject jsonExpiredConversetionElementObject = jsonExpiredArray.getJSONObject(i);

                    //questions Json object inside this conversation
                    JSONObject questionsJsonObject = jsonExpiredConversetionElementObject.optJSONObject("questions");

                    /*ID of question*/
                    JSONObject jsonQuestionId = questionsJsonObject.optJSONObject("_id");
                    // Ids arrive as objects of the form {"$oid": "..."}. If
                    // "questions", "_id", "answer", "recipient_id" or "sender_id"
                    // is missing, optJSONObject yields null and the next call
                    // throws. The caller's catch then stops all parsing. The section
                    // being parsed gets no header, but earlier sections keep
                    // theirs.
                    String questionId = jsonQuestionId.optString("$oid");

                    // optString gives an empty string for a missing key, so absent text fields
                    // never throw.
                    String questionText = questionsJsonObject.optString("question");

                    //Answer json object inside this conversation
                    JSONObject answerJsonObject = jsonExpiredConversetionElementObject.optJSONObject("answer");

                    JSONObject answerJsonObjectId = answerJsonObject.optJSONObject("_id");
                    String answerId = answerJsonObjectId.optString("$oid");

                    String answerText = answerJsonObject.optString("text");
                    String emoticons = jsonExpiredConversetionElementObject.optString("emoticon");
                    String userName = jsonExpiredConversetionElementObject.optString("name");

                    JSONObject jsonImages = jsonExpiredConversetionElementObject.optJSONObject("image");
                    // The image is optional and leaves both fields empty when absent. If "image"
                    // is present, both its "_id" and "name" must be objects, or the next call
                    // throws.
                    String imageId = "", imageUrl = "";

                    if (jsonImages != null) {
                        JSONObject imagesJsonObject = jsonImages.optJSONObject("_id");
                        imageId = imagesJsonObject.optString("$oid");

                        JSONObject jsonImageNameUrl = jsonImages.optJSONObject("name");
                        imageUrl = jsonImageNameUrl.optString("url");

                    }

                    JSONObject jsonReciverId = jsonExpiredConversetionElementObject.optJSONObject("recipient_id");
                    String recipentId = jsonReciverId.optString("$oid");

                    JSONObject jsonRequesterId = jsonExpiredConversetionElementObject.optJSONObject("sender_id");
                    String requesterId = jsonRequesterId.optString("$oid");
                    String timeRemaining = jsonExpiredConversetionElementObject.optString("time_remaining");
                    String gender = jsonExpiredConversetionElementObject.optString("gender");
                    String timeStamp = jsonExpiredConversetionElementObject.optString("timestamp");

                    expiringBean.setQuestionId(questionId);
                    expiringBean.setQuestion(questionText);
                    expiringBean.setAnswer(answerText);
                    expiringBean.setAnswerId(answerId);
                    expiringBean.setEmoticon(emoticons);
                    expiringBean.setUserName(userName);
                    expiringBean.setImageId(imageId);
                    expiringBean.setImageUrl(imageUrl);
                    expiringBean.setRecipentId(recipentId);
                    expiringBean.setSenderId(requesterId);
                    expiringBean.setTimeRemaining(timeRemaining);
                    expiringBean.setGender(gender);
                    // Only expiring items carry a bookmark id, read as an empty string when the
                    // key is absent.
                    expiringBean.setBookmarkId(jsonExpiredConversetionElementObject.optString("bookmark_id"));

                    expiringBeenList.add(expiringBean);
                }
                // The total is read from the root object as a string, empty if missing, and the
                // header is added even when the array has no items.
                String expiringTotalUser = jsonObject.optString("expired_total_user");
                HeaderListModel headerListModel = new HeaderListModel("Expiring Conversation", expiringTotalUser, expiringBeenList);
                mainListExapandable.add(headerListModel);
            }
            if (jsonConversetionArray != null) {
                for (int i = 0; i < jsonConversetionArray.length(); i++) {
                    ExpiringBean expiringBeanConversetion = new ExpiringBean();
                    JSONObject jsonConversetionElementObject = jsonConversetionArray.getJSONObject(i);

                    // The unread count stays a string, as sent, with no numeric check.
                    String unReadCount = jsonConversetionElementObject.optString("get_unread_count");

                    String message = jsonConversetionElementObject.optString("message");
                    String msg = "";
                    // An empty message stays empty. A message whose text starts with '[' is a JSON
                    // array, because optString returns an array as its JSON text, and its first
                    // element is shown. For example, ["hi","there"] shows hi. Any other non-empty
                    // text, such as abc, is shown as "image".
                    if (message.isEmpty() && message.equals("")) {
                        msg = message;
                    } else {
                        char startingLetter = String.valueOf(message.charAt(0)).charAt(0);
                        // The Java literal is the three-character string "[" with quotes, and the
                        // substring keeps the single '[' used for the test.
                        char phrase = "\"[\"".substring(1, 2).charAt(0);
                        if (String.valueOf(startingLetter).equalsIgnoreCase(String.valueOf(phrase))) {
                            // An empty array "[]" passes the test but makes get(0) throw, which
                            // stops all further parsing.
                            msg = jsonConversetionElementObject.optJSONArray("message").get(0).toString();
                        } else {
                            msg = "image";
                        }
                    }

                    // Unlike image and message_id, both ids are required here: a missing one
                    // yields null and the following optString call throws.
                    JSONObject jsonReciverId = jsonConversetionElementObject.optJSONObject("recipient_id");
                    String recipentId = jsonReciverId.optString("$oid");

                    JSONObject jsonRequesterId = jsonConversetionElementObject.optJSONObject("sender_id");
                    String requesterId = jsonRequesterId.optString("$oid");
                    String gender = jsonConversetionElementObject.optString("gender");
                    String timeStamp = jsonConversetionElementObject.optString("timestamp");
                    JSONObject jsonImages = jsonConversetionElementObject.optJSONObject("image");
                    String imageId = "", imageUrl = "";

                    if (jsonImages != null) {
                        JSONObject imagesJsonObject = jsonImages.optJSONObject("_id");
                        imageId = imagesJsonObject.optString("$oid");

                        JSONObject jsonImageNameUrl = jsonImages.optJSONObject("name");
                        imageUrl = jsonImageNameUrl.optString("url");

                    }
                    String userName = jsonConversetionElementObject.optString("name");
                    JSONObject messageIdObject = jsonConversetionElementObject.optJSONObject("message_id");
                    String messageId = "";
                    // message_id is optional and is left empty when missing.
                    if (messageIdObject != null) {
                        messageId = messageIdObject.optString("$oid");
                    }

                    String isFavourite = jsonConversetionElementObject.optString("is_favourite");

                    String isOnline = jsonConversetionElementObject.optString("is_online");

                    // Only the chat fields are set; the question, answer and bookmark fields of
                    // these beans stay unset.
                    expiringBeanConversetion.setSenderId(requesterId);
                    expiringBeanConversetion.setRecipentId(recipentId);
                    expiringBeanConversetion.setUserName(userName);
                    expiringBeanConversetion.setGender(gender);
                    expiringBeanConversetion.setImageUrl(imageUrl);
                    expiringBeanConversetion.setImageId(imageId);
                    expiringBeanConversetion.setUnReadCount(unReadCount);
                    expiringBeanConversetion.setMessage(msg);
                    expiringBeanConversetion.setFavouriteUnfavourite(isFavourite);
                    expiringBeanConversetion.setOnlineOffline(isOnline);

                    convesationBeenList.add(expiringBeanConversetion);
                }
                String conversationTotalUser = jsonObject.optString("conversation_total_user");
                HeaderListModel headerListModel = new HeaderListModel("Conversation", conversationTotalUser, convesationBeenList);
                mainListExapandable.add(headerListModel);
            }

            // parse i2i
            if (jsonI2iArray != null) {
                // Follows the same rules as the conversation section. Rows go to i2iBeenList, the
                // header is titled "i2is" and the total comes from "i_to_i_total_user".
                for (int i = 0; i < jsonI2iArray.length(); i++) {
                    ExpiringBean expiringBeanConversetion = new ExpiringBean();
                    JSONObject jsonConversetionElementObject = jsonI2iArray.getJSONObject(i);

                    String unReadCount = jsonConversetionElementObject.optString("get_unread_count");

                    String message = jsonConversetionElementObject.optString("message");
                    String msg = "";
                    if (message.isEmpty() && message.equals("")) {
                        msg = message;
                    } else {
                        char startingLetter = String.valueOf(message.charAt(0)).charAt(0);
                        char phrase = "\"[\"".substring(1, 2).charAt(0);
                        if (String.valueOf(startingLetter).equalsIgnoreCase(String.valueOf(phrase))) {
                            msg = jsonConversetionElementObject.optJSONArray("message").get(0).toString();
                        } else {
                            msg = "image";
                        }
                    }

                    JSONObject jsonReciverId = jsonConversetionElementObject.optJSONObject("recipient_id");
                    String recipentId = jsonReciverId.optString("$oid");

                    JSONObject jsonRequesterId = jsonConversetionElementObject.optJSONObject("sender_id");
                    String requesterId = jsonRequesterId.optString("$oid");
                    String gender = jsonConversetionElementObject.optString("gender");
                    String timeStamp = jsonConversetionElementObject.optString("timestamp");
                    JSONObject jsonImages = jsonConversetionElementObject.optJSONObject("image");
                    String imageId = "", imageUrl = "";

                    if (jsonImages != null) {
                        JSONObject imagesJsonObject = jsonImages.optJSONObject("_id");
                        imageId = imagesJsonObject.optString("$oid");

                        JSONObject jsonImageNameUrl = jsonImages.optJSONObject("name");
                        imageUrl = jsonImageNameUrl.optString("url");

                    }
                    String userName = jsonConversetionElementObject.optString("name");
                    JSONObject messageIdObject = jsonConversetionElementObject.optJSONObject("message_id");
                    String messageId = "";
                    if (messageIdObject != null) {
                        messageId = messageIdObject.optString("$oid");
                    }

                    String isFavourite = jsonConversetionElementObject.optString("is_favourite");

                    String isOnline = jsonConversetionElementObject.optString("is_online");

                    expiringBeanConversetion.setSenderId(requesterId);
                    expiringBeanConversetion.setRecipentId(recipentId);
                    expiringBeanConversetion.setUserName(userName);
                    expiringBeanConversetion.setGender(gender);
                    expiringBeanConversetion.setImageUrl(imageUrl);
                    expiringBeanConversetion.setImageId(imageId);
                    expiringBeanConversetion.setUnReadCount(unReadCount);
                    expiringBeanConversetion.setMessage(msg);
                    expiringBeanConversetion.setFavouriteUnfavourite(isFavourite);
                    expiringBeanConversetion.setOnlineOffline(isOnline);

                    i2iBeenList.add(expiringBeanConversetion);

                }
                String conversationTotalUser = jsonObject.optString("i_to_i_total_user");
                HeaderListModel headerListModel = new HeaderListModel("i2is", conversationTotalUser, i2iBeenList);
                mainListExapandable.add(headerListModel);
            }
            // true means only that the status was 200; a reply with none of the three arrays still
            // returns true with an empty header list.
            return true;
        }
        return false;
    }

    /** A bookmarked row opens the bookmarked person's question to be answered, tied to the bookmark. */
    static void openBookmark(Activity activity, ExpiringBean bean) {
        Intent intent = new Intent(activity, ChatHomeActivity.class);
        // The row's sender id is passed as the person to open.
        intent.putExtra("person_id", bean.getSenderId());
        intent.putExtra(AppConstants.BOOKMARK_ID, bean.getBookmarkId());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void setupNetwork() {
        // One callback serves every request made through this manager and dispatches on the
        // request code.
        mApiManager = new ApiManager(mActivity, new ApiResponseInterface() {

            @Override
            public void isSuccess(Object object, int requestcode) {
                if (requestcode == NetworkConstants.SERVICE_CODE_EXPIRING_CONVERSATION) {
                    // Fresh lists here mean the beans held by the previous reply's headers are
                    // left untouched. mainListExapandable itself is cleared inside readInbox.
                    expiringBeenList = new ArrayList<ExpiringBean>();
                    convesationBeenList = new ArrayList<ExpiringBean>();
                    try {

                        String responseJson = (String) object;
                        // A false result means a non-200 status. The sign-up screen is then
                        // started with NEW_TASK and CLEAR_TASK flags, which drop the back stack,
                        // and this activity finishes.
                        if (!readInbox(responseJson, mainListExapandable, expiringBeenList, convesationBeenList, i2iBeenList)) {

                            Intent intent = new Intent(mActivity, SignUpActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            mActivity.finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after every inbox reply, including after a failed parse or the sign-up
                    // redirect, and rebuilds the adapter over whatever mainListExapandable now
                    // holds.
                    displayList();


                }
                // api request for delete
                else if (requestcode == NetworkConstants.SERVICE_CODE_DELETE_MESSAGE) {
                    ConversationDatabaseHelper conversationDatabaseHelper = new ConversationDatabaseHelper(mActivity);
                    // Removes the locally stored messages for the pair kept when the delete began.
                    long deletedRows = conversationDatabaseHelper.deleteAllMessage(deleteSenderId, deleteReciverId);
                    // The inbox is fetched again only when at least one local row was deleted;
                    // otherwise the list shown is left as it was.
                    if (deletedRows > 0) {
                        makeRequestConversation();
                    }


                }

            }

            @Override
            public void isError(int requestcode) {

            }

        });

    }

    @Override
    public void onClick(View view) {
        // The expiring and conversation cards also send their taps here but match no case.
        switch (view.getId()) {

            case R.id.card_view_i2i:
                onclickCardViewI2Is();
                break;
        }
    }


    private void setupRecyclerviewExpiringConnection() {
        ExpiringConnectionListAdapter expiringConnectionListAdapter = new ExpiringConnectionListAdapter(mActivity, expiringBeenList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mExpiringConnectionRecylerView.setLayoutManager(layoutManager);
        mExpiringConnectionRecylerView.setItemAnimator(new DefaultItemAnimator());
        mExpiringConnectionRecylerView.setAdapter(expiringConnectionListAdapter);

        mExpiringConnectionRecylerView.addOnItemTouchListener(new MyRecycleViewClickListener(mActivity, new MyRecycleViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String recipentId = expiringBeenList.get(position).getSenderId();
                Intent intent = new Intent(mActivity, ChatExpiringConnectionActivity.class);
                intent.putExtra("recipent_id", recipentId);
                startActivity(intent);
            }
        }));

    }

    private void onclickCardViewI2Is() {
        // i2is starts false, so the first tap shows the i2i list and rotates its arrow to 90; the
        // next tap hides it again and sets -90.
        if (i2is) {
            i2is = false;
            mI2iRecylerView.setVisibility(View.GONE);
            mImageUpDownI2IImg.setRotation(-90);
        } else {
            i2is = true;
            mI2iRecylerView.setVisibility(View.VISIBLE);
            mImageUpDownI2IImg.setRotation(90);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume fetches the inbox again, so returning from a chat screen refreshes the
        // counts and last messages.
        makeRequestConversation();
    }

    private void displayList() {

        // Binds the search view to the hosting activity's searchable configuration and makes this
        // fragment its query and close listener. This is redone on each inbox reply.
        SearchManager searchManager = (SearchManager) mActivity.getSystemService(Context.SEARCH_SERVICE);
        search.setSearchableInfo(searchManager.getSearchableInfo(mActivity.getComponentName()));
        search.setIconifiedByDefault(false); // Do not iconify the widget; expand it by default
        search.setOnQueryTextListener(this);
        search.setOnCloseListener(this);
        // A new adapter is made on each reply over the same header list, and this fragment is
        // handed to it.
        listAdapter = new MyListAdapter(mActivity, mainListExapandable, this);
        expandableListView.setAdapter(listAdapter);
        expandableListView.expandGroup(0); // expand the first group initially

        /* ListView on child click listener */
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The positions are those of the list shown, which a search may have filtered:
                // they are turned into the tapped row's positions in the full list.
                ExpiringBean tapped = (ExpiringBean) listAdapter.getChild(groupPosition, childPosition);
                // contains and indexOf compare by the bean's equals. The loop has no break, so the
                // last header holding the bean wins, and when no header holds it the filtered
                // positions are kept.
                for (HeaderListModel header : mainListExapandable) {
                    if (header.getFriendList().contains(tapped)) {
                        groupPosition = mainListExapandable.indexOf(header);
                        childPosition = header.getFriendList().indexOf(tapped);
                    }
                }
                // Group indexes 0, 1 and 2 match readInbox's order only when all three sections
                // are present. A bookmarked row in the first group opens the bookmark instead of
                // the expiring chat.
                if (groupPosition == 0 && tapped.isBookmarkedUser()) {
                    openBookmark(mActivity, tapped);
                } else if (groupPosition == 0) {
                    MyApplication.getInstance().trackEvent("Expiring connection","Recommend","User clicked on expriring connection list.");
                    // In this section the row's sender id is the one sent under the "recipent_id"
                    // key.
                    String recipentId = mainListExapandable.get(groupPosition).getFriendList().get(childPosition).getSenderId();
                    Intent intent = new Intent(mActivity, ChatExpiringConnectionActivity.class);
                    intent.putExtra("recipent_id", recipentId);
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else if (groupPosition == 1) {

                    // A conversation chat gets both ids plus the other user's name and image URL.
                    String recipentId = mainListExapandable.get(groupPosition).getFriendList().get(childPosition).getRecipentId();
                    String senderId = mainListExapandable.get(groupPosition).getFriendList().get(childPosition).getSenderId();
                    String imageUrl = mainListExapandable.get(groupPosition).getFriendList().get(childPosition).getImageUrl();
                    String userName = mainListExapandable.get(groupPosition).getFriendList().get(childPosition).getUserName();
                    Intent intent = new Intent(mActivity, ConvesationChat.class);
                    intent.putExtra("recipent_id", recipentId);
                    intent.putExtra("sender_id", senderId);
                    intent.putExtra("user_name", userName);
                    intent.putExtra("user_image_url", imageUrl);
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                else if (groupPosition == 2) {

                    String recipentId = mainListExapandable.get(groupPosition).getFriendList().get(childPosition).getRecipentId();
                    String senderId = mainListExapandable.get(groupPosition).getFriendList().get(childPosition).getSenderId();
                    String imageUrl = mainListExapandable.get(groupPosition).getFriendList().get(childPosition).getImageUrl();
                    String userName = mainListExapandable.get(groupPosition).getFriendList().get(childPosition).getUserName();
                    Intent intent = new Intent(mActivity, ConvesationChat.class);
                    intent.putExtra("recipent_id", recipentId);
                    intent.putExtra("sender_id", senderId);
                    intent.putExtra("user_name", userName);
                    intent.putExtra("user_image_url", imageUrl);
                    intent.putExtra("user_image_url", imageUrl);
                    // The key_i2i flag marks the chat as an i2i; otherwise the extras match the
                    // conversation branch.
                    intent.putExtra("key_i2i", true);
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }

                // Returning false leaves the tap unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });

        //long click on list items
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The flat row position is packed into one long value that holds the row type,
                    // group index and child index, which are unpacked below.
                    long packedPosition = expandableListView.getExpandableListPosition(position);

                    int itemType = ExpandableListView.getPackedPositionType(packedPosition);
                    int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                    int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
                    // For a group row the child index is -1, so this lookup throws before the type
                    // check. The catch turns that into a long click that is not consumed.
                    // The row is read from the list shown, which a search may have filtered.
                    ExpiringBean pressed = (ExpiringBean) listAdapter.getChild(groupPosition, childPosition);
                    // The ids are stored before the type check, so any child long press replaces a
                    // pending delete pair even if its dialog is later cancelled.
                    deleteSenderId = pressed.getSenderId();
                    deleteReciverId = pressed.getRecipentId();

                    // Only child items open the delete dialog
                    if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                        // The dialog only asks for confirmation; nothing is deleted until its OK
                        // button is pressed.
                        deleteAllMessage(deleteSenderId,deleteReciverId);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {

                // The arrow is looked up inside the tapped group's row view, so only that row's
                // image turns.
                ImageView groupArrowImg = view.findViewById(R.id.img_up_down_expiring_connection);

                if(groupClick==0){
                    groupClick=1;
                    groupArrowImg.setRotation(90);
                    groupArrowImg.setImageResource(R.mipmap.left_arrow);

                }
                else{
                    groupClick=0;
                    groupArrowImg.setRotation(-90);
                    groupArrowImg.setImageResource(R.mipmap.left_arrow);
                }

                // Returning false lets the list perform its own expand or collapse for the group.
                return false;
            }
        });


    }

    @Override
    public boolean onClose() {
        // An empty filter brings back every row, and all groups are expanded so they can be seen.
        listAdapter.filterData("");
        expandAll();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each text change refilters, then expands every group so matching rows are not hidden in
        // collapsed sections.
        listAdapter.filterData(query);
        expandAll();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        listAdapter.filterData(query);
        expandAll();
        return false;
    }

    private void expandAll() {
        // The count comes from the adapter, so after filtering it covers only the groups the
        // adapter reports.
        int count = listAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (expandableListView != null) {
                expandableListView.expandGroup(i);
            }

        }
    }

    private void closeAll() {
        int count = listAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (expandableListView != null) {
                expandableListView.collapseGroup(i);
            }

        }
    }

    /**
     * Shows both the search view and the layout around it; neither method changes the current
     * filter.
     */
    public void searchIconMethodVisible(){
        search.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
    }
    public void searchIconMethodGone(){
        search.setVisibility(View.GONE);
        search_layout.setVisibility(View.GONE);
        // Hiding the search also collapses every group the adapter reports.
        closeAll();
    }
    public void deleteAllChat(String senderId,String reciverId){
        // Both ids are stored for the local delete that runs when the server reply arrives.
        deleteSenderId=senderId;
        deleteReciverId=reciverId;
        // The server request carries "0" and the receiver id; the sender id is used only in the
        // later local delete.
        mApiManager.deleteMessage("0",reciverId);
    }


    public void deleteAllMessage(final String senderId,final String reciverId) {
        // Reuses the sign-out dialog layout with its buttons relabelled and the delete message set
        // as its text.
        final Dialog deleteDialog = new Dialog(mActivity);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.dialog_sign_out_layout);
        TextView signout_no = deleteDialog.findViewById(R.id.tv_signout_no);
        TextView signout_yes = deleteDialog.findViewById(R.id.tv_signout_yes);
        TextView tv_sure_message = deleteDialog.findViewById(R.id.tv_sure_messsage);
        signout_no.setText("Cancel");
        signout_yes.setText("Ok");

        String message=getString(R.string.delete_all_message);
        // Touching outside cannot close the dialog, so the user must choose Cancel or Ok.
        deleteDialog.setCanceledOnTouchOutside(false);
        tv_sure_message.setText(message);
        Window window = deleteDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        signout_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        signout_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the delete request starts, so it cannot be confirmed
                // twice.
                deleteDialog.dismiss();
                deleteAllChat(senderId,reciverId);
            }
        });
        deleteDialog.show();
    }
}
