/*
 * Shows I2iBean entries as rows of the expandable child list layout, each with the user name, a
 * profile picture and an unread badge. onCreateViewHolder inflates a row and onBindViewHolder
 * fills it for one position. The list is held by reference and read directly, so it must not be
 * null.
 */
package com.app.i2i.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.beans.inboxcustombean.I2iBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.fragments.MyInbox;
import com.bumptech.glide.Glide;

import java.util.List;

public class I2iAdapter extends RecyclerView.Adapter<I2iAdapter.ConversationViewHolder> {

    private Context mContext;
    private MyInbox myInbox;
    private List<I2iBean> expiringConnectionDataBeenList;

    public I2iAdapter(Context mContext, List<I2iBean> expiringConnectionDataBeenList) {
        this.expiringConnectionDataBeenList = expiringConnectionDataBeenList;
        this.mContext = mContext;
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_expandable_child_list, parent, false);
        return new ConversationViewHolder(itemLayoutView);

    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, final int position) {

        try {
            String userProfilePicUrl = null;

            String expiringConnectionName = null;
            expiringConnectionName = expiringConnectionDataBeenList.get(position).getUserName();

            // The bean holds a path relative to the image base URL, which is put in front of it.
            userProfilePicUrl = NetworkConstants.getImageBaseUrl() + expiringConnectionDataBeenList.get(position).getImageUrl();

            String unReadCount = expiringConnectionDataBeenList.get(position).getUnreadCount();

            // The badge shows only a count other than null, empty or "0": "3" is shown as 3, while
            // "0" hides it. Hiding it with GONE keeps a recycled row from showing the badge of an
            // earlier entry.
            if (unReadCount != null && !unReadCount.isEmpty() && !unReadCount.equals("0")) {
                    holder.mUnreedCountText.setVisibility(View.VISIBLE);
                    holder.mUnreedCountText.setText(unReadCount);
            } else {
                holder.mUnreedCountText.setVisibility(View.GONE);
            }

            holder.mExpringConnectionNameText.setText(expiringConnectionName);
            if (userProfilePicUrl != null && !userProfilePicUrl.isEmpty()) {
                // Glide loads into the row's ImageView, and a new request on the same view
                // replaces the one started for an earlier entry.
                Glide.with(mContext)
                        .load(userProfilePicUrl)
                        .into(holder.mExpiringConnectionImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return expiringConnectionDataBeenList.size();
    }


    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        private TextView mExpringConnectionNameText, mUnreedCountText;
        private ImageView mExpiringConnectionImg;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            mExpringConnectionNameText = itemView.findViewById(R.id.tv_expiring_connectoin_name);
            mExpiringConnectionImg = itemView.findViewById(R.id.img_expiring_connection_list);
            mUnreedCountText = itemView.findViewById(R.id.tv_unreedcount);
        }
    }

}
