/*
 * Fills the inbox's expiring-connections list with one row per ExpiringBean. Each row shows the
 * user name and a profile photo that Glide loads from the image base URL joined with the bean's
 * image path.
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
import com.app.i2i.beans.inboxcustombean.ExpiringBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.fragments.MyInbox;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExpiringConnectionListAdapter extends RecyclerView.Adapter<ExpiringConnectionListAdapter.FavouritesViewHolder> {

    private Context mContext;
    private List<ExpiringBean> expiringBeenList;
    private MyInbox myInbox;

    /**
     * Keeps the caller's list by reference, so later changes appear once the caller notifies the
     * adapter.
     */
    public ExpiringConnectionListAdapter(Context mContext, List<ExpiringBean> expiringBeenList) {
        this.expiringBeenList = expiringBeenList;
        this.mContext = mContext;

    }

    @Override
    public FavouritesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_expandable_child_list, parent, false);
        return new FavouritesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouritesViewHolder holder, final int position) {
        // Binding errors are printed and swallowed, so a failing row keeps the name or photo its
        // recycled view showed before.
        try{
            String userName = expiringBeenList.get(position).getUserName();
            String imageUrl = NetworkConstants.getImageBaseUrl() + expiringBeenList.get(position).getImageUrl();
            holder.mExpringConnectionNameText.setText(userName);
            // The check runs on the joined URL, not on the bean's path alone.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Glide.with(mContext).load(imageUrl).into(holder.mExpiringConnectionImg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // One row per bean; the list must be non-null.
        return expiringBeenList.size();
    }

    public class FavouritesViewHolder extends RecyclerView.ViewHolder {
        private TextView mExpringConnectionNameText;
        private ImageView mExpiringConnectionImg;

        public FavouritesViewHolder(View itemView) {
            super(itemView);
            mExpringConnectionNameText = itemView.findViewById(R.id.tv_expiring_connectoin_name);
            mExpiringConnectionImg = itemView.findViewById(R.id.img_expiring_connection_list);


        }


    }



}
