/*
 * Shows a conversation list of ExpiringBean entries, or a single placeholder row when the list is
 * null or empty. getItemCount and getItemViewType use the same test. An empty list reports one
 * item of VIEW_TYPE_NOT_FOUND, which onCreateViewHolder inflates as the not-found layout and
 * onBindViewHolder fills with a fixed message. Otherwise each position is COMMON_TYPE and gets a
 * conversation row with picture, unread border, name, message and favourite icon. Taps on a row's
 * main layout reach the listener given to setOnItemClickListener, with the tapped bean, its
 * position and a click code.
 */
package com.app.i2i.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.beans.inboxcustombean.ExpiringBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.customviews.CustomCircleImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class IToIsListAdapter extends RecyclerView.Adapter {

    /**
     * Set only through setOnItemClickListener; it is null until then.
     */
    OnItemClickListener mItemClickListener;
    /**
     * The two view types only need to differ from each other; 300 selects the conversation row and
     * 400 the placeholder.
     */
    private static final int VIEW_TYPE_NOT_FOUND = 400;
    private static final int COMMON_TYPE = 300;
    private String listSizeType;
    private Context mContext;
    /**
     * Held by reference, so changes by the caller show after the adapter is notified.
     */
    ArrayList<ExpiringBean> convesationBeenList;

    public IToIsListAdapter(Context mContext, ArrayList<ExpiringBean> convesationBeenList) {
        this.mContext = mContext;
        this.convesationBeenList = convesationBeenList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only COMMON_TYPE gets the conversation layout; every other type falls through to the
        // placeholder layout.
        if (viewType == COMMON_TYPE) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row_conversations_list, parent, false);

            return new MyChildViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_record_not_found, parent, false);
            return new RecordNotFoundViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class, not the position, decides which binding runs, so it follows the type
        // chosen in getItemViewType.
        if (holder instanceof MyChildViewHolder) {
            String unReadCount = null;
            String profilePic = null;
            String message = null;
            String gender = null;
            String favouriteUnfavouriteString = null;

            // All row values come from the bean at this position. A conversation row exists only
            // when the list is non-empty, and RecyclerView binds only positions below
            // getItemCount.
            unReadCount = convesationBeenList.get(position).getUnReadCount();
            profilePic = convesationBeenList.get(position).getImageUrl();
            message = convesationBeenList.get(position).getMessage();
            gender = convesationBeenList.get(position).getGender();
            favouriteUnfavouriteString = convesationBeenList.get(position).getFavouriteUnfavourite();

            // A non-empty image URL gets the fixed host prefix. Otherwise gender "1" gets the male
            // drawable, and any other value, null included, the female one. A load the holder
            // started for an earlier conversation is cleared first, so that it cannot land here.
            Glide.clear(((MyChildViewHolder) holder).img_expiring_connection_list);
            if (convesationBeenList.get(position).getImageUrl() != null && !convesationBeenList.get(position).getImageUrl().isEmpty()) {
                profilePic = NetworkConstants.getImageBaseUrl() + profilePic;
                Glide.with(mContext)
                        .load(profilePic)
                        .into(((MyChildViewHolder) holder).img_expiring_connection_list);
            } else {
                // Default Image
                if (gender != null && gender.equals("1")) {
                    ((MyChildViewHolder) holder).img_expiring_connection_list.setImageResource(R.drawable.male_user);
                } else {
                    ((MyChildViewHolder) holder).img_expiring_connection_list.setImageResource(R.drawable.female_user);
                }

            }

            // A count other than null, empty or "0" draws a 5 px orange border on the picture.
            // Otherwise the border is removed and the text badge is hidden.
            if (unReadCount != null && !unReadCount.isEmpty() && !unReadCount.equals("0")) {
                ((MyChildViewHolder) holder).img_expiring_connection_list.setBorderWidth(5);
                ((MyChildViewHolder) holder).img_expiring_connection_list.setBorderColor(Color.rgb(255, 162, 41));
            } else {
                ((MyChildViewHolder) holder).img_expiring_connection_list.setBorderWidth(0);
                ((MyChildViewHolder) holder).unReadMessage.setVisibility(View.GONE);
            }

            ((MyChildViewHolder) holder).name.setText(convesationBeenList.get(position).getUserName().trim());
            ((MyChildViewHolder) holder).tv_message.setText(convesationBeenList.get(position).getMessage());

            // The favourite icon shows for any non-null value other than exactly "UnFavourite":
            // "Favourite" shows it, while null or "UnFavourite" hides it.
            if (favouriteUnfavouriteString != null && !favouriteUnfavouriteString.equals("UnFavourite")) {
                ((MyChildViewHolder) holder).favouriteUnFavouriteImage.setVisibility(View.VISIBLE);
            } else {
                ((MyChildViewHolder) holder).favouriteUnFavouriteImage.setVisibility(View.GONE);
            }
        }

        // The placeholder always gets the same fixed text.
        if (holder instanceof RecordNotFoundViewHolder) {
            ((RecordNotFoundViewHolder) holder).tv_name.setText("No i2is yet.");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same test as getItemCount, so the type matches the count. A list of 3 gives
        // three COMMON_TYPE rows, and an empty or null list gives one VIEW_TYPE_NOT_FOUND row at
        // position 0.
        if (convesationBeenList != null && convesationBeenList.size() != 0) {
            return COMMON_TYPE;
        }
        return VIEW_TYPE_NOT_FOUND;
    }

    @Override
    public int getItemCount() {
        if (convesationBeenList != null && convesationBeenList.size() != 0) {
            return convesationBeenList.size();
        }
        // One item is reported for an empty or null list so the placeholder row has a slot.
        return 1;
    }

    /**
     * Finds the row views once and makes itself the click handler of the main layout.
     */
    class MyChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout main_chill_layout;
        private TextView name, tv_message, unReadMessage, mOnlineOffline;
        private CustomCircleImageView img_expiring_connection_list;
        private ImageView favouriteUnFavouriteImage;

        public MyChildViewHolder(View itemView) {
            super(itemView);
            img_expiring_connection_list = itemView.findViewById(R.id.img_expiring_connection_list);
            name = itemView.findViewById(R.id.tv_expiring_connectoin_name);
            unReadMessage = itemView.findViewById(R.id.tv_unreedcount);
            tv_message = itemView.findViewById(R.id.tv_message);
            mOnlineOffline = itemView.findViewById(R.id.tv_online_offline);
            favouriteUnFavouriteImage = itemView.findViewById(R.id.img_favourite_or_unfavourite);

            main_chill_layout = itemView.findViewById(R.id.main_chill_layout);
            main_chill_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Only the main layout id is handled; any other id reaching this handler does nothing.
            switch (v.getId()) {

                case R.id.main_chill_layout:
                    // setOnItemClickListener must be called before any tap. The position is read
                    // when the click happens (none while the list awaits its layout after a
                    // change), and 201 marks a tap on the row.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(v, convesationBeenList.get(getAdapterPosition()), getAdapterPosition(), NetworkConstants.CLICK_LL_MAIN_CONVERSATION_ITEM);
                    }
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; a tap uses whichever listener is set at the moment it
     * happens.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped view, the bean at that position, the adapter position, and a click code
     * telling which part of the row was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ExpiringBean con, int pos, int childItemClickFor);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_card;
        TextView tv_name, tv_address;
        ImageView iv_user_pic, iv_Remove;
        RelativeLayout rel_accept, rel_decline;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_card.setOnClickListener(this);
            rel_accept.setOnClickListener(this);
            rel_decline.setOnClickListener(this);
            iv_Remove.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {


            }
        }

    }

    /**
     * Holds the message view of the placeholder row.
     */
    public class RecordNotFoundViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        public RecordNotFoundViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }


}
