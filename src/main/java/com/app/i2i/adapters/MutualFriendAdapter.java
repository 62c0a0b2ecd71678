/*
 * Shows friend entries as rows of the horizontal list layout, each with the friend's user name and
 * picture. A null list gives zero rows. Otherwise onBindViewHolder sets the name, then either
 * loads the image path through Glide or empties the picture.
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MutualFriendAdapter extends RecyclerView.Adapter<MutualFriendAdapter.MutaulFriendViewHolder> {

    private Context mContext;
    /**
     * Held by reference and may be null; getItemCount checks for null, and binding runs only for
     * the positions that count reported.
     */
    List<FacebookFriendListBean> facebookFriendListBeen;
    public MutualFriendAdapter(Context mContext, ArrayList<FacebookFriendListBean> facebookFriendListBean){

        this.facebookFriendListBeen = facebookFriendListBean;
        this.mContext=mContext;
    }

    @Override
    public MutaulFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_edit_profile_horizontal_list, parent, false);
            return new MutaulFriendViewHolder(itemLayoutView);


    }

    @Override
    public void onBindViewHolder(MutaulFriendViewHolder holder, final int position) {

        // Any exception while binding is printed, leaving the row filled only as far as binding
        // got.
        try {

            String imagePath = null;
            String description = facebookFriendListBeen.get(position).getmFbUsername();
            imagePath = facebookFriendListBeen.get(position).getmFbUserImage();

            holder.mUserName.setText(description);



            // An image is loaded only for a non-null, non-empty path; otherwise any load the row
            // started for an earlier friend is cleared and the ImageView is emptied.
            if(imagePath != null && !imagePath.equals("") && !imagePath.isEmpty() && !imagePath.equals("")){
                // The path is loaded as given, with no base URL in front, and the request replaces
                // any earlier one on the same view.
                Glide.with(mContext)
                        .load(imagePath)
                        .into(holder.mUserProfilePic);
            } else {
                Glide.clear(holder.mUserProfilePic);
                holder.mUserProfilePic.setImageDrawable(null);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // A null list is reported as empty, so no row is bound.
        if(facebookFriendListBeen != null) {
            return facebookFriendListBeen.size();
        }
        return 0;
    }



    public class MutaulFriendViewHolder extends RecyclerView.ViewHolder  {
        private TextView mUserName;
        private ImageView mUserProfilePic;

        public MutaulFriendViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on every bind.
            mUserName = itemView.findViewById(R.id.tv_user_name);
            mUserProfilePic=itemView.findViewById(R.id.img_user_profile);
        }
    }

}
