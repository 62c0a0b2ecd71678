/*
 * Lists conversations with avatar, name, last message and favourite icon, marking unread ones by a
 * border on the avatar. As in the expiring list, getItemViewType and getItemCount turn a null or
 * empty list into one placeholder row of type 400, which onCreateViewHolder inflates as the
 * not-found layout. Taps on main_chill_layout go to the listener set through
 * setOnItemClickListener, together with the bean at the tapped position.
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

public class ConversationsListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; the caller's changes show after it notifies the adapter.
     */
    ArrayList<ExpiringBean> convesationBeenList;
    private static final int COMMON_TYPE = 300;
    private static final int VIEW_TYPE_NOT_FOUND = 400;
    private Context mContext;
    private String listSizeType;
    ConversationsListAdapter.OnItemClickListener mItemClickListener;
    CustomCircleImageView customCircleImageView;

    public ConversationsListAdapter(Context mContext, ArrayList<ExpiringBean> convesationBeenList) {
        this.mContext = mContext;
        this.convesationBeenList = convesationBeenList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;

        // Only COMMON_TYPE gets the conversation row; every other type, in practice
        // VIEW_TYPE_NOT_FOUND, gets the placeholder.
        if (viewType == COMMON_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_conversations_list, parent, false);
            return new ConversationsListAdapter.MyChildViewHolder(view);
        }
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_record_not_found, parent, false);
            return new ConversationsListAdapter.RecordNotFoundViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int i) {

        // Both holder checks are needed because one adapter serves two holder classes, and the
        // placeholder has no conversation fields to bind.
        if(holder1 instanceof ConversationsListAdapter.MyChildViewHolder) {

            String unReadCount = convesationBeenList.get(i).getUnReadCount();
            String imageUrl = convesationBeenList.get(i).getImageUrl();
            String message = convesationBeenList.get(i).getMessage();
            String gender = convesationBeenList.get(i).getGender();
            String favouriteUnFavouriteValue = convesationBeenList.get(i).getFavouriteUnfavourite();

            // The image falls back on gender when there is no URL. "1" gets the male icon, and
            // anything else, including null, gets the female icon. A load the row started for an
            // earlier conversation is cleared first, so that it cannot land on this one.
            Glide.clear(((ConversationsListAdapter.MyChildViewHolder)holder1).img_expiring_connection_list);
            // The URL is the base URL plus the bean's relative path, and it is used only when that
            // path is non-null and non-empty.
            if (convesationBeenList.get(i).getImageUrl() != null && !convesationBeenList.get(i).getImageUrl().isEmpty()) {
                String img = NetworkConstants.getImageBaseUrl() + imageUrl;
                Glide.with(mContext).load(img).into(((ConversationsListAdapter.MyChildViewHolder)holder1).img_expiring_connection_list);
            } else if (gender != null && gender.equals("1")) {
                ((ConversationsListAdapter.MyChildViewHolder)holder1).img_expiring_connection_list.setImageResource(R.drawable.male_user);
            } else {
                ((ConversationsListAdapter.MyChildViewHolder)holder1).img_expiring_connection_list.setImageResource(R.drawable.female_user);
            }

            // A count counts as unread only when it is non-null, non-empty and not '0', e.g. '2'
            // but not '0' or null.
            if (unReadCount != null && !unReadCount.isEmpty() && !unReadCount.equals("0")) {
                // unread messages are marked with an orange border around the avatar
                ConversationsListAdapter.MyChildViewHolder  mychild = (ConversationsListAdapter.MyChildViewHolder)holder1;
                // Border width and colour are set on every unread bind, and the else branch sets
                // the width back to 0, so a recycled row never keeps another row's border.
                mychild.img_expiring_connection_list.setBorderWidth(5);
                mychild.img_expiring_connection_list.setBorderColor(Color.rgb(255,162,41));
            } else {
                ((ConversationsListAdapter.MyChildViewHolder)holder1).img_expiring_connection_list.setBorderWidth(0);
                ((ConversationsListAdapter.MyChildViewHolder)holder1).unReadMessage.setVisibility(View.GONE);
            }
            // trim is called on the user name directly, so every bean needs a non-null name.
            String customUSername = convesationBeenList.get(i).getUserName().trim();
            ((ConversationsListAdapter.MyChildViewHolder)holder1).name.setText(customUSername);
            ((ConversationsListAdapter.MyChildViewHolder)holder1).tv_message.setText(convesationBeenList.get(i).getMessage());
            // Any non-null value except exactly 'UnFavourite' shows the icon; null hides it.
            if (favouriteUnFavouriteValue != null && !favouriteUnFavouriteValue.equals("UnFavourite")) {
                ((ConversationsListAdapter.MyChildViewHolder)holder1).favouriteUnFavouriteImage.setVisibility(View.VISIBLE);
            } else {
                ((ConversationsListAdapter.MyChildViewHolder)holder1).favouriteUnFavouriteImage.setVisibility(View.GONE);
            }

        }
        // The placeholder row always reads the same fixed text.
        if(holder1 instanceof ConversationsListAdapter.RecordNotFoundViewHolder){
            ((RecordNotFoundViewHolder) holder1).tv_name.setText("No Conversations");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null counts as empty, so a missing list shows the placeholder instead of failing in
        // getItemCount.
        if(convesationBeenList == null || convesationBeenList.size() == 0){
            return VIEW_TYPE_NOT_FOUND;
        }
        return COMMON_TYPE;
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so that the single placeholder row is laid out.
        return (convesationBeenList != null&& convesationBeenList.size() != 0 ? convesationBeenList.size() : 1);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout ll_card;
        ImageView iv_user_pic, iv_Remove;
        TextView tv_name, tv_address;
        RelativeLayout rel_accept, rel_decline;

        public MyViewHolder(View view) {
            super(view);
            ll_card.setOnClickListener(this);
            rel_accept.setOnClickListener(this);
            rel_decline.setOnClickListener(this);
            iv_Remove.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }

    /**
     * Must be called before any row can be tapped, because onClick calls the listener without a
     * null check.
     */
    public void setOnItemClickListener(ConversationsListAdapter.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * bean is the list entry at position when tapped; viewType carries a click code, not the
         * RecyclerView view type.
         */
        void onItemClick(View view, ExpiringBean bean, int position, int viewType);
    }

    /**
     * Finds each child view once per inflated row; img_expiring_connection_list is a
     * CustomCircleImageView, so the bind can set its border.
     */
    class MyChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CustomCircleImageView img_expiring_connection_list;
        private TextView name;
        private TextView unReadMessage;
        private TextView mOnlineOffline;
        private TextView tv_message;
        private LinearLayout main_chill_layout;
        private ImageView favouriteUnFavouriteImage;

        public MyChildViewHolder(View view) {
            super(view);

            img_expiring_connection_list = view.findViewById(R.id.img_expiring_connection_list);
            name = view.findViewById(R.id.tv_expiring_connectoin_name);
            unReadMessage = view.findViewById(R.id.tv_unreedcount);
            tv_message = view.findViewById(R.id.tv_message);
            mOnlineOffline = view.findViewById(R.id.tv_online_offline);
            favouriteUnFavouriteImage = view.findViewById(R.id.img_favourite_or_unfavourite);
            main_chill_layout = view.findViewById(R.id.main_chill_layout);

            main_chill_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_chill_layout:
                    // Always passes 201 as the view type, whatever the row's real view type is.
                    // A row has no position while the list awaits its layout after a change.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The bean is read from the current list at tap time, so it matches the
                        // row's position after any notified change.
                        mItemClickListener.onItemClick(v, convesationBeenList.get(getAdapterPosition()), getAdapterPosition(), NetworkConstants.CLICK_LL_MAIN_CONVERSATION_ITEM);
                    }
                    break;
            }
        }

    }

    /**
     * Holder for the placeholder row, needing only tv_name from itemview_record_not_found.
     */
    public class RecordNotFoundViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        public RecordNotFoundViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }
}
