/*
 * Binds blocked users into RecyclerView rows, each showing a first name and the first of the
 * user's images, and asks for confirmation before unblocking. The row's unblock text opens a
 * reused yes/no dialog. Its Ok button passes the user's id and the row position to
 * MyBlockList.callUnblockUserApi. The adapter reads the list it was given on every bind and count,
 * so any removal after an unblock has to be made in that same list and announced to the adapter by
 * the caller.
 */
package com.app.i2i.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.beans.userblocklistbean.UserBlockListFreindBean;
import com.app.i2i.beans.userblocklistbean.UserBlockListImage;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.MyBlockList;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyBlockListAdapter extends RecyclerView.Adapter<MyBlockListAdapter.BlockListViewHolder> {

    /**
     * Held by reference, not copied: getItemCount and each bind read this same list, so positions
     * match it only while the caller keeps the list and the adapter notifications in step.
     */
    List<UserBlockListFreindBean> userBlockListFreindBeen;
    private Context mContext;

    private MyBlockList myBlockList;


    public MyBlockListAdapter(Context mContext, List<UserBlockListFreindBean> userBlockListFreindBeen, MyBlockList myBlockList) {
        this.userBlockListFreindBeen = userBlockListFreindBeen;
        this.mContext = mContext;
        this.myBlockList = myBlockList;

    }

    @NonNull
    @Override
    public BlockListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's parameters are resolved against it.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_block_list, parent, false);
        return new BlockListViewHolder(mView);

    }

    @Override
    public void onBindViewHolder(@NonNull BlockListViewHolder holder, int position) {
        // Any exception during the bind is printed and the remaining steps are skipped, so the row
        // can keep the name, image or listener an earlier user set in it.
        try {
            String imageUrl = "";
            String name = "";
            List<UserBlockListImage> images = userBlockListFreindBeen.get(position).getImages();
            if (images != null && !images.isEmpty()) {
                // Only the first image is used. Its relative path is appended straight to the
                // image base prefix, with no separator added between the two.
                imageUrl = NetworkConstants.getImageBaseUrl() + images.get(0).getName().getUrl();
            }

            name = userBlockListFreindBeen.get(position).getFirstName();

            holder.mBlockListName.setText(name);
            // Glide is called only when a URL was built. Otherwise any load the row started for an
            // earlier user is cleared and the image emptied.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Glide.with(mContext).load(imageUrl).into(holder.mBlockListImage);

            } else {
                Glide.clear(holder.mBlockListImage);
                holder.mBlockListImage.setImageDrawable(null);
            }

            // The listener captures the position this row had when it was bound; the dialog later
            // reads the list at that captured index.
            holder.mUnblockUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDialogBlock(position);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return userBlockListFreindBeen.size();
    }

    public class BlockListViewHolder extends RecyclerView.ViewHolder {

        private TextView mBlockListName;
        private TextView mUnblockUser;
        private ImageView mBlockListImage;

        public BlockListViewHolder(View itemView) {
            super(itemView);
            mBlockListName = itemView.findViewById(R.id.tv_blocklist_name);
            mBlockListImage = itemView.findViewById(R.id.img_blocklist);
            mUnblockUser = itemView.findViewById(R.id.tv_unblock_user);
        }
    }

    /**
     * Builds a no-title dialog from the sign-out layout with its buttons relabelled Cancel and Ok;
     * only Ok leads to the unblock call, and Cancel just closes the dialog.
     */
    public void openDialogBlock(final int position) {
        final Dialog signOutDialog = new Dialog(mContext);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);
        TextView noText = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView yesText = signOutDialog.findViewById(R.id.tv_signout_yes);
        final TextView messageText = signOutDialog.findViewById(R.id.tv_sure_messsage);
        noText.setText("Cancel");
        yesText.setText("Ok");
        String message = mContext.getString(R.string.unblock_confirmatoin);
        // Touching outside does not close the dialog, so the choice is made with the buttons, or
        // with the back key, which Dialog still honours by default.
        signOutDialog.setCanceledOnTouchOutside(false);
        messageText.setText(message);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
            }
        });
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first. The id is then read when Ok is tapped, not when the
                // dialog opened, from the index captured at bind time, and it is passed on
                // together with that same index.
                signOutDialog.dismiss();
                String friend_Id = userBlockListFreindBeen.get(position).getId().get$oid();
                myBlockList.callUnblockUserApi(friend_Id, position);

            }
        });
        signOutDialog.show();
    }

}
