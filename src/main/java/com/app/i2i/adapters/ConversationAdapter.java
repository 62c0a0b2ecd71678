/*
 * Shows conversations as rows of user name, avatar and unread count, one ConvesationBean per row
 * from the list passed in. Each bind builds the avatar URL from NetworkConstants.getImageBaseUrl
 * plus the bean's relative image path, loads it with Glide and toggles the unread badge.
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
import com.app.i2i.beans.inboxcustombean.ConvesationBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.fragments.MyInbox;
import com.bumptech.glide.Glide;

import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

    private Context mContext;
    /**
     * Held by reference; the caller changes it and notifies the adapter.
     */
    private List<ConvesationBean>expiringConnectionDataBeenList;
    private MyInbox myInbox;

    public ConversationAdapter(Context mContext, List<ConvesationBean> expiringConnectionDataBeenList)
    {
        this.expiringConnectionDataBeenList = expiringConnectionDataBeenList;
        this.mContext = mContext;
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_expandable_child_list, parent, false);
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position)
    {
        String connectionName = expiringConnectionDataBeenList.get(position).getUserName();
        String imgPath = NetworkConstants.getImageBaseUrl() + expiringConnectionDataBeenList.get(position).getImageUrl();
        // The count arrives as a string, not a number, so '0' is compared as text.
        String unReadMessageCount = expiringConnectionDataBeenList.get(position).getUnreadCount();
        holder.mExpringConnectionNameText.setText(connectionName);
        // Shows the badge only for a non-null, non-empty count other than '0', e.g. '3' shows 3;
        // the GONE branch hides a badge left from a recycled row.
        if (unReadMessageCount != null && !unReadMessageCount.isEmpty() && !unReadMessageCount.equals("0"))
        {
            holder.mUnreedCountText.setVisibility(View.VISIBLE);
            holder.mUnreedCountText.setText(unReadMessageCount);
        }
        else
        {
            holder.mUnreedCountText.setVisibility(View.GONE);
        }
        if (imgPath != null && !imgPath.isEmpty()) {
            // Glide loads asynchronously into the holder's image view and ties the request to
            // mContext's lifecycle.
            Glide.with(mContext).load(imgPath).into(holder.mExpiringConnectionImg);
        }
    }

    @Override
    public int getItemCount() {
        return  expiringConnectionDataBeenList.size();
    }


    /**
     * Finds the name, image and badge views once per inflated row, so binding only sets their
     * content.
     */
    public class ConversationViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mExpringConnectionNameText;
        private ImageView mExpiringConnectionImg;
        private TextView mUnreedCountText;
        public ConversationViewHolder(View itemView)
        {
            super(itemView);
            mExpringConnectionNameText = itemView.findViewById(R.id.tv_expiring_connectoin_name);
            mExpiringConnectionImg = itemView.findViewById(R.id.img_expiring_connection_list);
            mUnreedCountText = itemView.findViewById(R.id.tv_unreedcount);

        }
    }
}
