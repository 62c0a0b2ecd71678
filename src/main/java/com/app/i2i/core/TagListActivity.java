/*
 * Edits a list of tags. It starts from a serialized list passed in the launching intent, sends
 * typed names to the server to add tags, and deletes tags when the list adapter asks. Replies to
 * both kinds of request go through one shared ApiResponseInterface, which changes
 * tagCustomBeenList and tells the adapter to redraw. An add reply rebuilds the whole list from the
 * server's tags, while a delete reply removes one row by id. On leaving, the tag names are joined
 * into one comma string and handed back to the caller as the activity result.
 */
package com.app.i2i.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.adapters.EditTagListAdapter;
import com.app.i2i.beans.tagbeanafteradding.TagBeanAfterTagAddDataBean;
import com.app.i2i.beans.tagcustombean.TagCustomBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.HideKeyboard;
import com.app.i2i.utilities.ToastMessage;
import com.app.i2i.utilities.VerticalItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TagListActivity extends BaseActivity implements View.OnClickListener {
    private Activity mActivity;
    private TextView mHeaderTagText;
    private EditText mTagAddEdit;
    private Button mTagAddButton;
    /**
     * Backing list for the RecyclerView. It is not null after onCreate, and each change to it here
     * is followed by notifyDataSetChanged on the adapter.
     */
    private ArrayList<TagCustomBean> tagCustomBeenList;
    private EditTagListAdapter mEditTagListAdapter;
    private RecyclerView mTagListRecyclerView;
    /**
     * Id of the tag whose delete reply is being handled. It is set just before the shared success
     * handler runs and read there to find the row to remove.
     */
    private String deleteTagId;
    private ApiManager mApiManager;
    /**
     * Shared reply handler, used directly for add requests and called on from each delete
     * request's own callback.
     */
    private ApiResponseInterface mApiResponseInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_tag);
        getIntent().getBundleExtra("tag_bundle");
        // A missing extra gives null, so an empty list is used instead, because later code calls
        // size() and clear() on it without a null check.
        tagCustomBeenList = (ArrayList<TagCustomBean>) getIntent().getSerializableExtra("tag_custom_bean");
        if(tagCustomBeenList==null)
            tagCustomBeenList=new ArrayList<TagCustomBean>();
        mActivity = TagListActivity.this;
        HideKeyboard.hideKeyboard(mActivity);
        // initializeView must run before setupTagListAdapter, which uses the RecyclerView it looks
        // up. setupNetwork creates mApiManager, which callTagAddApi needs.
        initializeView();
        setupTagListAdapter();
        setupNetwork();
    }

    private void initializeView() {

        mTagListRecyclerView = findViewById(R.id.recycler_view_tag_list);
        mHeaderTagText = findViewById(R.id.tv_left_header_text);
        mHeaderTagText.setText("Add Tags");
        findViewById(R.id.img_left_back_arrow).setOnClickListener(this);

        mTagAddEdit = findViewById(R.id.edit_tag_item);
        findViewById(R.id.btn_add_tag).setOnClickListener(this);
        findViewById(R.id.img_left_back_arrow).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_tag:
                callTagAddApi();
                break;
            case R.id.img_left_back_arrow:
                Intent intent = new Intent();
                // Only the joined names are returned here, while onBackPressed also returns the
                // list itself.
                intent.putExtra("tag_result", getAlltag());
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }


    private void setupTagListAdapter() {
        final Drawable dividerDrawable = ContextCompat.getDrawable(TagListActivity.this, R.drawable.recyclerveiw_divider);
        mEditTagListAdapter = new EditTagListAdapter(mActivity, tagCustomBeenList, TagListActivity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mTagListRecyclerView.setLayoutManager(mLayoutManager);
        mTagListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        VerticalItemDecoration mVerticalItemDecoration = new VerticalItemDecoration(
                dividerDrawable);
        mTagListRecyclerView.addItemDecoration(mVerticalItemDecoration);
        mTagListRecyclerView.setAdapter(mEditTagListAdapter);
    }

    private void setupNetwork() {
        mApiResponseInterface = new ApiResponseInterface() {

            @Override
            public void isError(int requestCode) {
                // A rejected session (401) clears the task and restarts at SignUpActivity with
                // the same toast. Other errors leave the user here.
                if (requestCode == 401) {
                    Intent mIntent = new Intent(mActivity, SignUpActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.email_already_in_use));
                }
            }

            @Override
            public void isSuccess(Object object, int requestCode) {
                // 120: tag added, 121: tag deleted
                if (requestCode == NetworkConstants.SERVICE_CODE_ADD_TAG) {

                    // An add reply arrives as an untyped object and is cast to the tag list. A
                    // null reply leaves both the list and the typed text unchanged.
                    final List<TagBeanAfterTagAddDataBean> addTagResponse = (List<TagBeanAfterTagAddDataBean>) object;
                    if (addTagResponse!= null) {
                        tagIntoList(addTagResponse);
                        mTagAddEdit.setText("");
                    }
                }else  if(requestCode==NetworkConstants.SERVICE_CODE_DELETE_TAG){
                    // The row removed is the one with the tag id this reply's request was sent
                    // for. The response itself carries no index.
                    for (int i = 0; i < tagCustomBeenList.size(); i++) {
                        // Only the first row with a matching id is removed. If no row matches, the
                        // list stays the same, but the adapter is still refreshed and the input
                        // cleared.
                        if (deleteTagId.equals(tagCustomBeenList.get(i).getTag_id())) {
                            tagCustomBeenList.remove(i);
                            break;
                        }
                    }
                    mEditTagListAdapter.notifyDataSetChanged();
                    mTagAddEdit.setText("");
                }
            }
        };
        // This manager sends add requests, while each delete builds its own manager in
        // callDeleteTagApi.
        mApiManager = new ApiManager(TagListActivity.this, mApiResponseInterface);
    }

    private void callTagAddApi() {
        String mTagAddEditData = mTagAddEdit.getText().toString();
        // isEmpty checks only the length, so text made only of spaces is still sent. The blank
        // check runs before the connection check, so blank input shows its own toast even when
        // offline.
        if (mTagAddEditData.isEmpty()) {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.blank_tag));
            return;
        } else if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestAddTag(mTagAddEditData);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    private void tagIntoList(List<TagBeanAfterTagAddDataBean> listTagBeanAfterTagAddDataBean) {
        // The list is rebuilt from the reply, not appended to, so after an add it holds just the
        // rows made from the reply's tags.
        if(tagCustomBeenList!=null&&!tagCustomBeenList.isEmpty())
        tagCustomBeenList.clear();
        for (int i = 0; i < listTagBeanAfterTagAddDataBean.size(); i++) {
            TagCustomBean mTagCustomBean = new TagCustomBean();
            // Each row takes its id from the nested id object's get$oid value and its name from
            // getName.
            final String tagId = listTagBeanAfterTagAddDataBean.get(i).getId().get$oid();
            if (!tagCustomBeenList.contains(tagCustomBeenList)) {
                mTagCustomBean.setTag_id(tagId);
                mTagCustomBean.setTag_name(listTagBeanAfterTagAddDataBean.get(i).getName());
                tagCustomBeenList.add(mTagCustomBean);
            }
        }
        mEditTagListAdapter.notifyDataSetChanged();
    }


    public void callDeleteTagApi(final String tagIdFromAdapter, int postion) {
        // Each delete is sent through its own ApiManager, which hands its reply on with the tag
        // id it was sent for, so neither a second delete nor an add reply that rebuilds the list
        // changes which row it removes.
        if (CheckConnection.isConnection(mActivity)) {
            new ApiManager(TagListActivity.this, new ApiResponseInterface() {
                @Override
                public void isError(int requestCode) {
                    // Errors go to the shared handler, so a 401 on a delete leads to
                    // SignUpActivity just as it does on an add.
                    mApiResponseInterface.isError(requestCode);
                }

                @Override
                public void isSuccess(Object object, int requestCode) {
                    // Set right before the call on, so the shared handler's loop looks for the id
                    // this request was sent for.
                    deleteTagId = tagIdFromAdapter;
                    mApiResponseInterface.isSuccess(object, requestCode);
                }
            }).callDeleteTag(tagIdFromAdapter);
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    private String getAlltag() {
        // Each name gets a comma in front of it, so tags a and b give ",a,b" and no tags give an
        // empty result.
        String tagresult = "";
        for (int i = 0; i < tagCustomBeenList.size(); i++) {
            tagresult = tagresult + "," + tagCustomBeenList.get(i).getTag_name();
        }
        return tagresult;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("tag_result", getAlltag());
        // The list goes back under the same key that onCreate reads, so the caller can pass it in
        // again on the next launch.
        intent.putExtra("tag_custom_bean",tagCustomBeenList);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        super.onBackPressed();
    }
}
