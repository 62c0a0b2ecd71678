/*
 * Binds favourite users into RecyclerView rows with a first name and the first image, and confirms
 * before removing one. Tapping the row's unfavourite text opens the reused yes/no dialog, whose
 * message names the user. Its Ok button passes only the user's id to
 * MyFavourites.callUnfavoruiteApi, so any update of the list afterwards is left to that caller.
 * The list is read directly on every bind and count, and the rows use the same bean types as the
 * block list.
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
import com.app.i2i.core.MyFavourites;
import com.app.i2i.network.ApiManager;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyFavouritesAdapter extends RecyclerView.Adapter<MyFavouritesAdapter.FavouritesViewHolder> {

    /**
     * Kept by reference: getItemCount and every bind read this list directly, so it must change
     * only together with the matching adapter notifications.
     */
    private List<UserBlockListFreindBean> mMyFavouritesList;
    private Context mContext;
    private ApiManager mApiManager;
    private MyFavourites myFavourites;

    public MyFavouritesAdapter(Context mContext, List<UserBlockListFreindBean> mMyFavouritesList, MyFavourites myFavourites) {
        this.mMyFavouritesList = mMyFavouritesList;
        this.mContext = mContext;
        this.myFavourites = myFavourites;

    }

    @NonNull
    @Override
    public FavouritesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here, since RecyclerView adds it; the parent only supplies
        // layout parameters.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_favourite_list, parent, false);
        return new FavouritesViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull FavouritesViewHolder holder, int position) {
        // An exception anywhere in the bind is printed and the rest is skipped, leaving whatever
        // an earlier bind put in the row's views.
        try {
            // Final so that the click listener below passes the name captured at bind time to the
            // dialog.
            final String favouritesName = mMyFavouritesList.get(position).getFirstName();
            String imageUrl = "";
            List<UserBlockListImage> images = mMyFavouritesList.get(position).getImages();
            if (images != null && !images.isEmpty()) {
                // The first image's relative path is appended to the image base prefix as is;
                // later images are ignored.
                imageUrl = NetworkConstants.getImageBaseUrl() + images.get(0).getName().getUrl();
            }
            holder.mFavouritesName.setText(favouritesName);
            // Glide is called only when a URL was built. A user without images gets no load call:
            // any load the row started for an earlier user is cleared and the image emptied.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Glide.with(mContext).load(imageUrl).into(holder.mFavouritesImage);
            } else {
                Glide.clear(holder.mFavouritesImage);
                holder.mFavouritesImage.setImageDrawable(null);
            }

            // Both the position and the name are captured when the row is bound, not when it is
            // tapped.
            holder.mUnfavoruiteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDailogUnfavourite(position, favouritesName);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mMyFavouritesList.size();
    }

    public class FavouritesViewHolder extends RecyclerView.ViewHolder {

        private TextView mFavouritesName;
        private TextView mUnfavoruiteText;
        private ImageView mFavouritesImage;

        public FavouritesViewHolder(View itemView) {
            super(itemView);
            mFavouritesName = itemView.findViewById(R.id.tv_favourties_name);
            mFavouritesImage = itemView.findViewById(R.id.img_favourties);
            mUnfavoruiteText = itemView.findViewById(R.id.tv_unfavoruite);
        }
    }

    /**
     * Reuses the sign-out layout for a no-title confirmation, replacing its button labels with
     * Cancel and Ok.
     */
    public void openDailogUnfavourite(final int position, String favouriteName) {
        final Dialog signOutDialog = new Dialog(mContext);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);
        TextView noText = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView yesText = signOutDialog.findViewById(R.id.tv_signout_yes);
        final TextView messageText = signOutDialog.findViewById(R.id.tv_sure_messsage);
        noText.setText("Cancel");
        yesText.setText("Ok");
        String message = mContext.getString(R.string.unfavourite_confirmatoin);
        // Outside touches are ignored, so only the buttons, or the back key that Dialog honours by
        // default, close it.
        signOutDialog.setCanceledOnTouchOutside(false);
        // The message is the confirmation string, a space, the name and a question mark, as in
        // "<text> <name>?"; a null name is printed as the text null by string concatenation.
        messageText.setText(message + " " + favouriteName + "?");
        // A transparent window background shows the layout's own shape instead of the default
        // frame.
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
                // The dialog closes before the id is read, and the id comes from the list index
                // captured at bind time; unlike the block list, no position is passed on.
                signOutDialog.dismiss();
                String friend_Id = mMyFavouritesList.get(position).getId().get$oid();
                myFavourites.callUnfavoruiteApi(friend_Id);
            }
        });
        signOutDialog.show();
    }
}
