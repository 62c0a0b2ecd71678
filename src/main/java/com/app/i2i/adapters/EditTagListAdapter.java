/*
 * Shows a user's tags in a RecyclerView whose rows each carry a delete icon. Tapping the icon
 * opens a confirmation dialog, and confirming hands the tag id and row position to
 * TagListActivity.callDeleteTagApi. The adapter never changes mTagArrList itself, so the row
 * disappears only if the caller updates that list and notifies this adapter. The dialog blocks a
 * delete when one tag or fewer is left, so the list can't be emptied through it.
 */
package com.app.i2i.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.beans.tagcustombean.TagCustomBean;
import com.app.i2i.core.TagListActivity;
import com.app.i2i.network.ApiManager;
import com.app.i2i.utilities.ToastMessage;

import java.util.List;

public class EditTagListAdapter extends RecyclerView.Adapter<EditTagListAdapter.TagListViewHolder> {
    private Context mContext;
    private List<TagCustomBean> mTagArrList;
    private String tagId;
    private ApiManager mApiManager;
    private int deletePostion;
    TagListActivity tagListActivity;

    /**
     * mContext is used to build the dialog and show the toast; tagListActivity is the object that
     * receives the delete request.
     */
    public EditTagListAdapter(Activity mContext, List<TagCustomBean> mTagArrList, TagListActivity tagListActivity) {
        this.mTagArrList = mTagArrList;
        this.mContext = mContext;
        this.tagListActivity = tagListActivity;
    }

    @Override
    public TagListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_edit_tag_list_item, parent, false);

        return new TagListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(TagListViewHolder holder, final int position) {
        String tagName = mTagArrList.get(position).getTag_name();
        // Trimming keeps leading or trailing spaces in stored tag names off the screen.
        holder.mTagText.setText(tagName.trim());
        // The listener keeps the position from this bind, but it reads the tag id only at tap
        // time; tapping row 2 sends the id of mTagArrList.get(2) together with 2.
        holder.mDeleteTagImg.setOnClickListener((View view) -> {
                {
                    String tag_id = mTagArrList.get(position).getTag_id();
                    openDialogDeleteTag(tag_id, position);
                }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind runs before a list is supplied.
        if (mTagArrList != null) {
            return mTagArrList.size();
        }
        return 0;
    }

    public class TagListViewHolder extends RecyclerView.ViewHolder {
        private TextView mTagText;
        private ImageView mDeleteTagImg;

        public TagListViewHolder(View itemView) {
            super(itemView);
            mTagText = itemView.findViewById(R.id.tv_tag_text);
            mDeleteTagImg = itemView.findViewById(R.id.img_delete_tag_list_item);


        }
    }

    public void openDialogDeleteTag(final String tagId, final int position) {
        // Reuses the sign-out dialog layout, relabelling its buttons to Cancel and Ok and swapping
        // in the delete-confirmation message.
        final Dialog signOutDialog = new Dialog(mContext);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);
        TextView tvNo = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView tvYes = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView txMessage = signOutDialog.findViewById(R.id.tv_sure_messsage);
        tvNo.setText("Cancel");
        tvYes.setText("Ok");
        String message =mContext.getString(R.string.delete_tag_confirmatoin);
        // Outside taps can't close the dialog, so the user has to choose one of the two buttons.
        signOutDialog.setCanceledOnTouchOutside(false);
        txMessage.setText(message);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three tags, Ok closes the dialog and forwards the delete; with one tag the
                // dialog stays open and a toast says all tags can't be removed.
                if (mTagArrList.size() > 1) {
                    signOutDialog.dismiss();
                    // Dismissing first means the dialog is already gone by the time the activity
                    // handles the request.
                    tagListActivity.callDeleteTagApi(tagId, position);
                } else {
                    ToastMessage.getInstance(mContext).showLongMessage("You can not delete all tag.");
                }
            }
        });
        signOutDialog.show();
    }

}
