/*
 * Shows a row of user cards, each with the bean's description as the name and its image path
 * loaded by Glide. Unlike the other adapters here, the path goes to Glide as given, with no base
 * URL prefixed, so each bean's path must already be something Glide can load as it stands.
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

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.FavouritesViewHolder> {

    private Context mContext;
    /**
     * Held by reference; getItemCount reads the caller's current size.
     */
    private ArrayList<EditProfileHorizontalListBean> mUserProfileList;

    public ConversationListAdapter(Context mContext, ArrayList<EditProfileHorizontalListBean> mUserProfileList) {
        this.mUserProfileList = mUserProfileList;
        this.mContext = mContext;
    }

    @Override
    public FavouritesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_edit_profile_horizontal_list, parent, false);
        return new FavouritesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouritesViewHolder holder, int position) {
        String userName = mUserProfileList.get(position).getDescription();
        String img = mUserProfileList.get(position).getImagePath();
        holder.mUserName.setText(userName);

        // Glide cancels any earlier load into the same view before starting this one, so a
        // recycled row ends with this row's picture.
        Glide.with(mContext).load(img).into(holder.mUserProfilePic);
    }


    @Override
    public int getItemCount() {
        return mUserProfileList.size();
    }


    public class FavouritesViewHolder extends RecyclerView.ViewHolder {
        private TextView mUserName;
        private ImageView mUserProfilePic;

        public FavouritesViewHolder(View itemView) {
            super(itemView);
            mUserName = itemView.findViewById(R.id.tv_user_name);
            mUserProfilePic = itemView.findViewById(R.id.img_user_profile);

        }
    }
}
