/*
 * Shows EditProfileHorizontalListBean entries as rows of the horizontal list layout. Each row
 * shows the bean's description as text and its image path loaded by Glide. The list is held by
 * reference, so a caller that changes it must notify the adapter.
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
import com.app.i2i.beans.EditProfileHorizontalListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class I2IsListAdapter extends RecyclerView.Adapter<I2IsListAdapter.FavouritesViewHolder> {

    private Context mContext;
    private ArrayList<EditProfileHorizontalListBean>mUserProfileList;

    public I2IsListAdapter(Context mContext,ArrayList<EditProfileHorizontalListBean>mUserProfileList){

        this.mUserProfileList=mUserProfileList;
        this.mContext=mContext;
    }

    @Override
    public FavouritesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's context and not attached; RecyclerView attaches
        // it.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_edit_profile_horizontal_list, parent, false);
        return new FavouritesViewHolder(itemLayoutView);

    }

    @Override
    public void onBindViewHolder(FavouritesViewHolder holder, final int position) {

        // Any exception while binding is printed, and the row keeps whatever the failed step left
        // in it.
        try {

            String imagePath = null;
            String description = mUserProfileList.get(position).getDescription();
            imagePath = mUserProfileList.get(position).getImagePath();

            holder.mUserName.setText(description);

            // The image path is loaded as given, with no base URL in front.
            Glide.with(mContext)
                    .load(imagePath)
                    .into(holder.mUserProfilePic);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null.
        return mUserProfileList.size();
    }

    public class FavouritesViewHolder extends RecyclerView.ViewHolder {
        private TextView mUserName;
        private ImageView mUserProfilePic;

        public FavouritesViewHolder(View itemView) {
            super(itemView);
            mUserName = itemView.findViewById(R.id.tv_user_name);
            mUserProfilePic=itemView.findViewById(R.id.img_user_profile);
        }
    }

}
