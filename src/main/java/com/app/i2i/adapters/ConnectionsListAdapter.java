/*
 * Lists expiring connections, each drawn as an avatar inside a progress ring whose fill tracks the
 * hours left, with name, last message, unread badge and favourite icon. getItemViewType and
 * getItemCount work as a pair: a null or empty list yields one placeholder row of type 400, which
 * onCreateViewHolder turns into the not-found layout, while type 300 gets the connection row. Taps
 * on a row go through MyChildViewHolder to the listener set by setOnItemClickListener, with the
 * bean fetched at tap time. A static helper also downloads an image URL and re-encodes it as JPEG
 * bytes.
 */
package com.app.i2i.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.bumptech.glide.Glide;

import info.abdolahi.CircularMusicProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ConnectionsListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; the caller's changes show after it notifies the adapter.
     */
    ArrayList<ExpiringBean> convesationBeenList;
    /**
     * Row view types; getItemViewType returns only these two.
     */
    private static final int COMMON_TYPE = 300;
    private static final int VIEW_TYPE_NOT_FOUND = 400;
    private Context mContext;
    private String listSizeType;
    ConnectionsListAdapter.OnItemClickListener mItemClickListener;

    public ConnectionsListAdapter(Context mContext, ArrayList<ExpiringBean> convesationBeenList) {
        this.mContext = mContext;
        this.convesationBeenList = convesationBeenList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;
        // Any type other than COMMON_TYPE falls through to the not-found layout.
        if (viewType == COMMON_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_connections_list_a, parent, false);
            return new ConnectionsListAdapter.MyChildViewHolder(view);
        }
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_record_not_found, parent, false);
            return new ConnectionsListAdapter.RecordNotFoundViewHolder(view);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int i) {

        // value and timeRemaining keep their defaults for the placeholder row and in the minutes
        // case, which is why the log can print an empty time.
        int value = 0;
        String timeRemaining="";
        if(holder1 instanceof ConnectionsListAdapter.MyChildViewHolder) {
            // progress ring shows the remaining hours out of 24
            if (convesationBeenList.get(i).getTimeRemaining().trim().contains("minutes")) {
                // Less than an hour always fills 1 percent, whatever the minute count: '40
                // minutes' gives 1.
                value = 1;
            } else {
                // Only the text left after removing 'hours to go' is parsed; it must be a whole
                // number or parseInt throws NumberFormatException and the bind fails.
                timeRemaining = convesationBeenList.get(i).getTimeRemaining().replace("hours to go", "").trim();
                int time = Integer.parseInt(timeRemaining);
                // Integer division floors the percent: '12 hours to go' gives 1200 / 24 = 50, '5
                // hours to go' gives 500 / 24 = 20, and 24 hours fills 100.
                value = (100 * time) / (24);
            }
            System.out.println("timeRemaining ----- " + timeRemaining + " ---- " + value + " ---- " + convesationBeenList.get(i).isBookmarkedUser());
            ConnectionsListAdapter.MyChildViewHolder myChildViewHolder = (ConnectionsListAdapter.MyChildViewHolder) holder1;
            // Border, value, animation and icon are set on every bind because holders are reused
            // and would otherwise keep another row's ring.
            myChildViewHolder.circular_image_progress.setBorderWidth(5);
            myChildViewHolder.circular_image_progress.setValue(value);
            myChildViewHolder.circular_image_progress.setProgressAnimationState(false);
            myChildViewHolder.circular_image_progress.setImageResource(R.mipmap.user_blue);
            myChildViewHolder.circular_image_progress.setBorderColor(mContext.getResources().getColor(R.color.colorWhite));
            // The ring's progress arc is red for bookmarked users and green otherwise; the outer
            // border stays white either way.
            if(convesationBeenList.get(i).isBookmarkedUser()){
                myChildViewHolder.circular_image_progress.setBorderProgressColor(mContext.getResources().getColor(R.color.colorBookmarkRed));
            }
            else{
                myChildViewHolder.circular_image_progress.setBorderProgressColor(mContext.getResources().getColor(R.color.colorBookmarkGreen));
            }

            String unReadCount = convesationBeenList.get(i).getUnReadCount();
            String imageUrl = convesationBeenList.get(i).getImageUrl();
            String message = convesationBeenList.get(i).getMessage();
            String gender = convesationBeenList.get(i).getGender();
            String favouriteUnFavouriteValue = convesationBeenList.get(i).getFavouriteUnfavourite();

            // Replaces the icon set above. The ring keeps this image until Glide finishes, or for
            // good when there is no URL. The gender fallbacks below set
            // img_expiring_connection_list, which is a separate view. A load the holder started for
            // an earlier row is cleared first, so that it cannot land on this one.
            Glide.clear(myChildViewHolder.circular_image_progress);
            myChildViewHolder.circular_image_progress.setImageResource(R.drawable.male_user);
            if (convesationBeenList.get(i).getImageUrl() != null && !convesationBeenList.get(i).getImageUrl().isEmpty()) {
                String img = NetworkConstants.getImageBaseUrl() + imageUrl;
                Glide.with(mContext).load(img).into(myChildViewHolder.circular_image_progress);
            } else if (gender != null && gender.equals("1")) {
                myChildViewHolder.img_expiring_connection_list.setImageResource(R.drawable.male_user);
            } else {
                myChildViewHolder.img_expiring_connection_list.setImageResource(R.drawable.female_user);
            }
            // The badge shows only a count that is non-null, non-empty and not '0'; the GONE
            // branch clears a badge left by a recycled row.
            if (unReadCount != null && !unReadCount.isEmpty() && !unReadCount.equals("0")) {
                myChildViewHolder.unReadMessage.setVisibility(View.VISIBLE);
                myChildViewHolder.unReadMessage.setText(unReadCount);
            } else {
                myChildViewHolder.unReadMessage.setVisibility(View.GONE);
            }
            // trim is called on the user name directly, so every bean here needs a non-null name.
            String customUSername = convesationBeenList.get(i).getUserName().trim();
            myChildViewHolder.name.setText(customUSername);
            myChildViewHolder.tv_message.setText(convesationBeenList.get(i).getMessage());
            // Any non-null value other than exactly 'UnFavourite' shows the icon, so 'Favourite'
            // and an empty string both show it and null hides it.
            if (favouriteUnFavouriteValue != null && !favouriteUnFavouriteValue.equals("UnFavourite")) {
                myChildViewHolder.favouriteUnFavouriteImage.setVisibility(View.VISIBLE);
            } else {
                myChildViewHolder.favouriteUnFavouriteImage.setVisibility(View.GONE);
            }
        }
        // The placeholder row always reads the same fixed text.
        if(holder1 instanceof ConnectionsListAdapter.RecordNotFoundViewHolder){
            ((ConnectionsListAdapter.RecordNotFoundViewHolder) holder1).tv_name.setText("No Expiring Conversations.");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null counts as empty, so a missing list still shows the placeholder instead of failing
        // in getItemCount.
        if(convesationBeenList == null || convesationBeenList.size() == 0){
            return VIEW_TYPE_NOT_FOUND;
        }
        return COMMON_TYPE;
    }

    @Override
    public int getItemCount() {
        // Returns 1, not 0, for a null or empty list so that the single placeholder row is laid
        // out.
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
     * Must be called before any row can be tapped, because onClick calls mItemClickListener
     * without a null check.
     */
    public void setOnItemClickListener(ConnectionsListAdapter.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
    public interface OnItemClickListener {
        /**
         * bean is the list entry at position at the moment of the tap; viewType carries a click
         * code, not the RecyclerView view type.
         */
        void onItemClick(View view, ExpiringBean bean, int position, int viewType);
    }

    /**
     * Finds each child view once when the row is inflated, and registers itself as the click
     * listener of main_chill_layout alone.
     */
    class MyChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircularMusicProgressBar circular_image_progress;
        private TextView name;
        private TextView unReadMessage;
        private TextView mOnlineOffline;
        private TextView tv_message;
        private LinearLayout main_chill_layout;
        private ImageView img_expiring_connection_list;
        private ImageView favouriteUnFavouriteImage;

        public MyChildViewHolder(View view) {
            super(view);
            img_expiring_connection_list = view.findViewById(R.id.img_expiring_connection_list);
            name = view.findViewById(R.id.tv_name);
            unReadMessage = view.findViewById(R.id.tv_unreedcount);
            tv_message = view.findViewById(R.id.tv_message);
            mOnlineOffline = view.findViewById(R.id.tv_online_offline);
            favouriteUnFavouriteImage = view.findViewById(R.id.img_favourite_or_unfavourite);
            main_chill_layout = view.findViewById(R.id.main_chill_layout);
            circular_image_progress = view.findViewById(R.id.circular_image_progress);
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
     * Blocking network download returning JPEG bytes, or null when the URL is malformed, the read
     * fails or the content is no image. Android forbids network access on the main thread, so this
     * must run off it.
     */
    public static byte[] getByteDataFromUrl(String provided_url) {
        URL url = null;
        byte[] pixelBuffer = null;
        try {
            url = new URL(provided_url);
            // Reads the whole body through the URL's default connection, with no timeout set here.
            InputStream in = url.openConnection().getInputStream();
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            if (bmp == null) {
                return null;
            }
            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            // Re-encodes at quality 100 whatever the source format, so PNG or other input comes
            // back as JPEG and loses any transparency.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outstr);
            pixelBuffer = outstr.toByteArray();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // Stays null when either exception was caught, since pixelBuffer is only assigned after a
        // successful compress.
        return pixelBuffer;
    }

    /**
     * Holder for the placeholder row; it only needs the tv_name text view of
     * itemview_record_not_found.
     */
    public class RecordNotFoundViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        public RecordNotFoundViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }
}
