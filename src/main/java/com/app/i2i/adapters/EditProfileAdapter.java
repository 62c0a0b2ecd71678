/*
 * Lists Facebook friends in a RecyclerView, each item showing the friend's name and profile
 * picture. onCreateViewHolder inflates the item layout and the holder finds its name and image
 * views once. onBindViewHolder then fills them from the FacebookFriendListBean at that position,
 * loading the picture through Glide. getItemCount treats a null list as empty, so the adapter can
 * be attached before any friends are available.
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
import com.app.i2i.facebook.FacebookFriendListBean;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.tooltipsimple.SimpleTooltip;
import com.bumptech.glide.Glide;

import java.util.List;

public class EditProfileAdapter extends RecyclerView.Adapter<EditProfileAdapter.FavouritesViewHolder>{
    private SimpleTooltip.Builder simpleTooltip;
    private SimpleTooltip.Builder simpleTooltip1;
    private Context mContext;
    List<FacebookFriendListBean> facebookFriendListBeenList;
    private AppSharedPreference appSharedPreference;
    public EditProfileAdapter(Context mContext, List<FacebookFriendListBean> facebookFriendListBeens) {
        this.facebookFriendListBeenList = facebookFriendListBeens;
        this.mContext = mContext;
        appSharedPreference = new AppSharedPreference(mContext);
    }

    @Override
    public FavouritesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_edit_profile_horizontal_list, parent, false);

        return new FavouritesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouritesViewHolder holder, final int position) {
        // Both values come from the same bean; the name is set on every bind, so a recycled row
        // never keeps an earlier friend's name.
        String imageUrl = facebookFriendListBeenList.get(position).getmFbUserImage();
        String userName = facebookFriendListBeenList.get(position).getmFbUsername();
        holder.mUserName.setText(userName);
        // Glide is only asked to load a non-empty URL. Otherwise any load the row started for an
        // earlier friend is cleared and the image view emptied.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // Glide tracks the request on the target view, so binding the row again replaces any
            // load still pending for it.
            Glide.with(mContext).load(imageUrl).into(holder.mUserProfilePic);
        } else {
            Glide.clear(holder.mUserProfilePic);
            holder.mUserProfilePic.setImageDrawable(null);
        }




    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a NullPointerException.
        if(facebookFriendListBeenList != null) {
            return facebookFriendListBeenList.size();
        }
        return 0;
    }

    /**
     * Views are looked up once per holder and reused each time RecyclerView recycles the row.
     */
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
