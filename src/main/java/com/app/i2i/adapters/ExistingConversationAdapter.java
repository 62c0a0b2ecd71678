/*
 * Shows one chat conversation in a RecyclerView, mixing date header rows with incoming and
 * outgoing message rows, where the row type comes from comparing each item's sender id with the
 * user id stored in preferences. Each message row shows either trimmed text or an image, plus a
 * profile picture with a gender-based fallback. Image paths beginning with "/uploads" are fetched
 * from the image base URL, and any other path is decoded from local storage. A long press
 * highlights one row through the beans' selected flag and the shared lastPosition index, then
 * opens a bottom dialog whose delete option hands the position and message id to the owning
 * ConvesationChat. Tapping an image opens it in a full-screen zoom dialog.
 */
package com.app.i2i.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.constants.AppConstants;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.ChatModule.ConvesationChat;
import com.app.i2i.core.ChatModule.ExistingConversationCustomBean;
import com.app.i2i.customviews.TouchImageView;
import com.app.i2i.preference.AppSharedPreference;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ExistingConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The three emoji counters are joined in this order by emoticonNo.
     */
    private int emojiClickGray = 0;
    private int emojiThumUp = 0;
    private int emojiCenter = 0;
    /**
     * The other participant's profile image path, appended to the image base URL for incoming
     * rows; currentProfileImageUrl plays the same role for outgoing rows.
     */
    private String imageUrl = "";
    private String previousDate = "";
    private String currentProfileImageUrl = "";
    private Context mContext;
    ArrayList<ExistingConversationCustomBean> mainChatBeenList;
    private ConvesationChat mActivity;
    private String currentUserGender = "";
    private String gender;
    AppSharedPreference appSharedPreference;
    /**
     * Index of the row last long-pressed. It starts at 0, so the first long press clears the flag
     * on item 0 before selecting its own row.
     */
    private int lastPosition;
    private String messageId;

    /**
     * Keeps the caller's list by reference, so changes the caller makes appear after a notify
     * call. Both participants' image paths and genders are kept for the profile picture fallbacks.
     */
    public ExistingConversationAdapter(Context mContext, ArrayList<ExistingConversationCustomBean> mainChatBeenList, String existingChatMessage, String imageUrl, String currentProfileImageUrl, String currentUserGender, final String gender, ConvesationChat mActivity) {
        this.mContext = mContext;
        this.mainChatBeenList = mainChatBeenList;
        this.imageUrl = imageUrl;
        this.currentUserGender = currentUserGender;
        this.gender = gender;
        this.mActivity = mActivity;
        this.currentProfileImageUrl = currentProfileImageUrl;
        appSharedPreference = new AppSharedPreference(mContext);
    }

    // 7: date header, 0: incoming message, 1: outgoing message
    @Override
    public int getItemViewType(int position) {
        // The user id is read from preferences on every call; a message row whose sender id
        // differs from it is incoming (0), otherwise outgoing (1).
        String userId = appSharedPreference.getUserId();
        String senderId = mainChatBeenList.get(position).getSenderId();
        mainChatBeenList.get(position).getTimeStamp();

        // Header rows are classified before the sender comparison, so their sender id is never
        // compared.
        if (mainChatBeenList.get(position).isDateHeader())
            return AppConstants.DATE_ROW;
        if (!senderId.equals(userId))
            return 0;
        else
            return 1;


    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps view type to layout: 0 incoming, 1 outgoing, DATE_ROW header, and any other value
        // falls through to the emoji layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_answer_incoming_chat_message_list, parent, false);
            return new MyViewHolderIncoming(view);
        } else if (viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_answer_outgoing_chat_message, parent, false);
            return new MyViewHolderOutgoing(view);
        }else if (viewType == AppConstants.DATE_ROW){
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_chat_header_list, parent, false);
            return new DateHeader(view);
        }
        else{
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_mozi, parent, false);
            return new EmoziHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
                // Any exception while binding is printed and swallowed, so a recycled row keeps
                // whatever it last showed in the fields not yet set.
                try {
                    if (holder instanceof DateHeader) {
                        DateHeader dateHeader = (DateHeader) holder;
                        String dateValue = mainChatBeenList.get(position).getDateValue();

                        // The header reads "Today" only when the bean's date string matches
                        // getCurrentDate's day, full month name and year format exactly; any other
                        // value is shown as stored.
                        if (dateValue.equals(getCurrentDate())) {
                            dateHeader.dateTxt.setText("Today");
                        } else {
                            dateHeader.dateTxt.setText(dateValue);
                        }
                    } else if (holder instanceof EmoziHolder) {
                        EmoziHolder helper = (EmoziHolder) holder;
                    } else if (holder instanceof MyViewHolderIncoming) {
                        final MyViewHolderIncoming myViewHolderIncoming = (MyViewHolderIncoming) holder;
                        String messageText = mainChatBeenList.get(position).getMessageText();
                        // Text wins over image. A non-empty text hides the image frame, while null
                        // or empty text shows the image frame and hides the text view.
                        if (messageText != null && !messageText.isEmpty()) {
                            myViewHolderIncoming.mFrameLayoutIncoming.setVisibility(View.GONE);
                            myViewHolderIncoming.mMessageText.setVisibility(View.VISIBLE);
                            myViewHolderIncoming.mMessageText.setText(messageText.trim());
                        } else {
                            myViewHolderIncoming.mFrameLayoutIncoming.setVisibility(View.VISIBLE);
                            String messageImage = mainChatBeenList.get(position).getMessageImage();
                            myViewHolderIncoming.mMessageText.setVisibility(View.GONE);
                            myViewHolderIncoming.mFrameLayoutIncoming.setVisibility(View.VISIBLE);

                            // local file paths are decoded directly (dropping a load the row started for an
                            // earlier message), server paths are loaded over the network
                            if (messageImage != null && !messageImage.startsWith("/uploads")) {
                                Bitmap bitmapImage = BitmapFactory.decodeFile(messageImage);
                                Glide.clear(myViewHolderIncoming.mMessageImage);
                                myViewHolderIncoming.mMessageImage.setImageBitmap(bitmapImage);
                            } else {

                                // The network path is requested both as thumbnail and as full
                                // image. Glide's into replaces any earlier request on this
                                // ImageView, so a recycled row does not keep a previous message's
                                // load.
                                DrawableTypeRequest<String> thumbnailRequest = Glide
                                        .with(mContext)
                                        .load(NetworkConstants.getImageBaseUrl() + messageImage);


                                Glide.with(mContext)
                                        .load(NetworkConstants.getImageBaseUrl() + messageImage)
                                        .thumbnail(thumbnailRequest)
                                        .into(myViewHolderIncoming.mMessageImage);

                            }

                        }
                        // The incoming profile picture is the other user's photo when a path is
                        // set. Otherwise it is a placeholder picked from gender: only "Male" gives
                        // the male drawable, any other non-empty value gives the female one, and
                        // null or empty gives male.
                        if (!imageUrl.isEmpty() && !imageUrl.equals("")) {
                            Glide.with(mContext).load(NetworkConstants.getImageBaseUrl() + imageUrl).into(myViewHolderIncoming.profileImage);
                        } else if (gender != null && !gender.isEmpty()) {
                            if (gender.equals("Male")) {
                                myViewHolderIncoming.profileImage.setImageResource(R.drawable.male_user);
                            } else {
                                myViewHolderIncoming.profileImage.setImageResource(R.drawable.female_user);

                            }
                        } else {
                            myViewHolderIncoming.profileImage.setImageResource(R.drawable.male_user);
                        }
                        // The listeners capture the bound position, so they match the list only
                        // while it is rebound after each change; the notifyDataSetChanged calls in
                        // the long-press and cancel paths rebind every row. A tap opens the zoom
                        // only when the row has an image path, so text rows ignore it.
                        myViewHolderIncoming.mIncomingFrameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String messageImage = mainChatBeenList.get(position).getMessageImage();

                                if (messageImage != null && !messageImage.isEmpty()) {
                                    showImageInZoom(messageImage);
                                }
                            }
                        });

                        // The highlight is read from the bean's selected flag, not from the view,
                        // so it survives recycling: a selected row is light cyan and every other
                        // row is white.
                        if (mainChatBeenList.get(position).isSelectedItem()) {
                            myViewHolderIncoming.mIncomeMainLayout.setBackgroundColor(Color.parseColor("#FFAEE9ED"));
                        } else {
                            myViewHolderIncoming.mIncomeMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));

                        }

                        myViewHolderIncoming.mIncomingFrameLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {


                                // Keeps a single selection by clearing the previous row first. The
                                // size check skips that step when the list has shrunk below the
                                // old index, e.g. lastPosition 5 with only 3 items left.
                                if (lastPosition < mainChatBeenList.size()) {
                                    mainChatBeenList.get(lastPosition).setSelectedItem(false);

                                }


                                mainChatBeenList.get(position).setSelectedItem(true);
                                lastPosition = position;
                                String messageId = mainChatBeenList.get(position).getMessageId();
                                // Rebinds every row so the old highlight disappears and the new
                                // one shows before the delete dialog opens.
                                notifyDataSetChanged();
                                deleteChatMessage(position, messageId);
                                return true;
                            }
                        });
                        // A tap whitens only this view; the bean keeps its selected flag, so the
                        // next rebind shows the highlight again until the dialog's cancel clears
                        // it.
                        myViewHolderIncoming.mIncomeMainLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myViewHolderIncoming.mIncomeMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));

                            }
                        });


                    } else if (holder instanceof MyViewHolderOutgoing) {

                        // Outgoing rows follow the same steps as incoming ones, but use the
                        // current user's profile image and gender.
                        final MyViewHolderOutgoing myViewHolderOutgoing = (MyViewHolderOutgoing) holder;
                        String messageText = mainChatBeenList.get(position).getMessageText();
                        if (messageText != null && !messageText.isEmpty()) {
                            myViewHolderOutgoing.mFrameLayoutOutGoing.setVisibility(View.GONE);
                            myViewHolderOutgoing.mMessageText.setVisibility(View.VISIBLE);
                            myViewHolderOutgoing.mMessageText.setText(messageText.trim());
                        } else {
                            String messageImage = mainChatBeenList.get(position).getMessageImage();
                            myViewHolderOutgoing.mFrameLayoutOutGoing.setVisibility(View.VISIBLE);
                            myViewHolderOutgoing.mMessageText.setVisibility(View.GONE);

                            // Same path rule as incoming rows: Glide.clear drops any network load
                            // this recycled view started before the local bitmap is set.
                            if (messageImage != null && !messageImage.startsWith("/uploads")) {
                                Bitmap bitmapImage = BitmapFactory.decodeFile(messageImage);
                                Glide.clear(myViewHolderOutgoing.mMessageImageOutgoing);
                                myViewHolderOutgoing.mMessageImageOutgoing.setImageBitmap(bitmapImage);
                            } else {
                                DrawableTypeRequest<String> thumbnailRequest = Glide
                                        .with(mContext)
                                        .load(NetworkConstants.getImageBaseUrl() + messageImage);

                                Glide.with(mContext)
                                        .load(NetworkConstants.getImageBaseUrl() + messageImage)
                                        .thumbnail(thumbnailRequest)
                                        .into(myViewHolderOutgoing.mMessageImageOutgoing);

                            }

                        }
                        // Outgoing profile fallback: the user's own photo path, then the same
                        // "Male" / other / empty gender rule. Unlike the incoming branch, this one
                        // also checks the path for null.
                        if (currentProfileImageUrl != null && !currentProfileImageUrl.isEmpty() && !currentProfileImageUrl.equals("")) {
                            Glide.with(mContext).load(NetworkConstants.getImageBaseUrl() + currentProfileImageUrl).into(myViewHolderOutgoing.profileImageOutgoing);
                        } else if (currentUserGender != null && !currentUserGender.isEmpty()) {
                            if (currentUserGender.equals("Male")) {
                                myViewHolderOutgoing.profileImageOutgoing.setImageResource(R.drawable.male_user);
                            } else {
                                myViewHolderOutgoing.profileImageOutgoing.setImageResource(R.drawable.female_user);
                            }
                        } else {
                            myViewHolderOutgoing.profileImageOutgoing.setImageResource(R.drawable.male_user);
                        }
                        myViewHolderOutgoing.main_framelayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String messageImage = mainChatBeenList.get(position).getMessageImage();
                                if (messageImage != null && !messageImage.isEmpty()) {
                                    showImageInZoom(messageImage);
                                }
                            }
                        });
                        if (mainChatBeenList.get(position).isSelectedItem()) {
                            myViewHolderOutgoing.main_layout.setBackgroundColor(Color.parseColor("#FFAEE9ED"));
                        } else {
                            myViewHolderOutgoing.main_layout.setBackgroundColor(Color.parseColor("#ffffff"));


                        }

                        // Same selection steps as for incoming rows. The message id is also kept
                        // in the messageId field, but the dialog receives the local copy.
                        myViewHolderOutgoing.main_framelayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {


                                if (lastPosition < mainChatBeenList.size()) {
                                    mainChatBeenList.get(lastPosition).setSelectedItem(false);

                                }


                                mainChatBeenList.get(position).setSelectedItem(true);
                                lastPosition = position;
                                messageId = mainChatBeenList.get(position).getMessageId();
                                String messageId = mainChatBeenList.get(position).getMessageId();
                                notifyDataSetChanged();
                                deleteChatMessage(position, messageId);
                                return true;
                            }
                        });
                        myViewHolderOutgoing.main_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myViewHolderOutgoing.main_layout.setBackgroundColor(Color.parseColor("#ffffff"));

                            }
                        });

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

        } finally {

        }
    }

    @Override
    public int getItemCount() {
        // One row per bean, headers included, so adapter positions index mainChatBeenList
        // directly.
        return mainChatBeenList.size();
    }

    /**
     * Joins the three counters as decimal text with no separator, e.g. counters 1, 0 and 2 give
     * "102".
     */
    public String emoticonNo() {
        return "" + emojiClickGray + emojiThumUp + emojiCenter;
    }

    /**
     * Holds the seven emoji images of layout_mozi; onBindViewHolder sets nothing on them.
     */
    public class EmoziHolder extends RecyclerView.ViewHolder {
        private ImageView mEmoji1Img, mEmoji2Img, mEmoji3Img, mEmoji4Img, mEmoji5Img, mEmoji6Img, mEmoji7Img;

        public EmoziHolder(View itemView) {
            super(itemView);

            mEmoji1Img = itemView.findViewById(R.id.img_emoji_one);
            mEmoji2Img = itemView.findViewById(R.id.img_emoji_two);
            mEmoji3Img = itemView.findViewById(R.id.img_emoji_three);
            mEmoji4Img = itemView.findViewById(R.id.img_emoji_four);
            mEmoji5Img = itemView.findViewById(R.id.img_emoji_five);
            mEmoji6Img = itemView.findViewById(R.id.img_emoji_six);
            mEmoji7Img = itemView.findViewById(R.id.img_emoji_seven);

        }
    }

    /**
     * Shows a full-screen, untitled dialog around a TouchImageView. Outside touches do not close
     * it, so the dismiss image closes it. Local paths are decoded synchronously on the calling
     * thread. "/uploads" paths are fetched as a bitmap by Glide and set when ready, so the dialog
     * can appear empty until the load finishes.
     */
    private void showImageInZoom(String imageUrl) {
        Dialog imageZoomDialog = new Dialog(mContext);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        imageZoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageZoomDialog.setContentView(R.layout.dialog_imagzoom);
        imageZoomDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final TouchImageView imageZoom = imageZoomDialog.findViewById(R.id.image_zoom);
        ImageView dismissButton = imageZoomDialog.findViewById(R.id.img_dismiss_dialog);
        imageZoomDialog.setCanceledOnTouchOutside(false);

        // A null or empty path still opens the dialog, just with no image.
        if (imageUrl != null && !imageUrl.isEmpty() && !imageUrl.equals("")) {
            // local file paths are decoded directly, server paths are loaded over the network
            if (!imageUrl.startsWith("/uploads")) {
                imageZoom.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
            } else {
                Glide.with(mContext).load(NetworkConstants.getImageBaseUrl() + imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        imageZoom.setImageBitmap(bitmap);
                    }
                });
            }

        }

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageZoomDialog.dismiss();
            }
        });
        imageZoomDialog.show();
    }

    /**
     * Treats the string as epoch milliseconds and formats it as year-month-day in the device time
     * zone. Text that is not a number throws NumberFormatException to the caller.
     */
    public String convertDate(String timestamp) {
        return DateFormat.format("yyyy-MM-dd", Long.parseLong(timestamp)).toString();
    }

    /**
     * Formats the current time with the "dd MMMM yyyy" pattern in the default locale, so month
     * names follow the device language; the header comparison depends on the bean dates using the
     * same format and language.
     */
    private String getCurrentDate() {

        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy");
        return df.format(c.getTime());

    }

    /**
     * Caches the incoming row's views. mFrameLayoutIncoming is the image container toggled against
     * the text, mIncomingFrameLayout takes the tap and long press, and mIncomeMainLayout carries
     * the selection colour.
     */
    public class MyViewHolderIncoming extends RecyclerView.ViewHolder {
        private TextView mMessageText;
        private FrameLayout mFrameLayoutIncoming;
        private ImageView profileImage, mMessageImage;
        private FrameLayout mIncomingFrameLayout;
        private RelativeLayout income_main_layout, mIncomeMainLayout;

        public MyViewHolderIncoming(View itemView) {
            super(itemView);

            mMessageText = itemView.findViewById(R.id.tv_messageText);
            mFrameLayoutIncoming = itemView.findViewById(R.id.framelayout_incoming_image);
            mMessageImage = itemView.findViewById(R.id.img_message);
            profileImage = itemView.findViewById(R.id.img_profile);
            mIncomingFrameLayout = itemView.findViewById(R.id.frame_layout);
            mIncomeMainLayout = itemView.findViewById(R.id.income_main_layout);

        }
    }

    /**
     * Caches the outgoing row's views. main_framelayout takes the tap and long press, and
     * main_layout carries the selection colour.
     */
    public class MyViewHolderOutgoing extends RecyclerView.ViewHolder {
        private TextView mMessageText;
        private FrameLayout mFrameLayoutOutGoing;
        private ImageView profileImageOutgoing, mMessageImageOutgoing;
        private FrameLayout main_framelayout;
        private RelativeLayout main_layout;

        public MyViewHolderOutgoing(View itemView) {
            super(itemView);

            mMessageText = itemView.findViewById(R.id.tv_messageText);
            mFrameLayoutOutGoing = itemView.findViewById(R.id.framelayout_outgoing_image);
            mMessageImageOutgoing = itemView.findViewById(R.id.img_message_outgoing);
            profileImageOutgoing = itemView.findViewById(R.id.img_profile);
            main_framelayout = itemView.findViewById(R.id.main_framelayout);
            main_layout = itemView.findViewById(R.id.main_layout);

        }
    }

    public class DateHeader extends RecyclerView.ViewHolder {
        private TextView dateTxt;

        public DateHeader(View itemView) {
            super(itemView);

            dateTxt = itemView.findViewById(R.id.txt_time_header);

        }

    }
    /**
     * Shows a confirmation dialog built from the sign-out layout, relabelled Cancel and Ok, with
     * the delete_message string. Ok dismisses and then asks the activity to delete the position
     * and id. Cancel only dismisses and leaves the selection flags as they are.
     */
    public void deleteMessage(final int position, final String messageId){
        final Dialog signOutDialog = new Dialog(mActivity);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);
        final TextView signout_no = signOutDialog.findViewById(R.id.tv_signout_no);
        final TextView signout_yes = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView text = signOutDialog.findViewById(R.id.tv_sure_messsage);
        signout_no.setText("Cancel");
        signout_yes.setText("Ok");


        final String messageText = mContext.getString(R.string.delete_message);
        signOutDialog.setCanceledOnTouchOutside(false);
        text.setText(messageText);

        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        signout_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();
            }
        });
        signout_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutDialog.dismiss();

                mActivity.deleteMessage(position,messageId);

            }
        });

        signOutDialog.show();
    }

    /**
     * Opens a bottom-anchored sheet with a transparent background. Delete passes the position and
     * message id to the activity, which does the removal and any list refresh. Cancel clears this
     * row's selected flag and rebinds, so the highlight disappears.
     */
    private void deleteChatMessage(final int position, final String messageId) {

        final Dialog deleteDialog = new Dialog(mContext);
        // The feature request has to precede setContentView; the background and gravity only
        // change the window, so they can be set around it.
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.setContentView(R.layout.layout_dialog_delete);
        deleteDialog.setCanceledOnTouchOutside(false);

        deleteDialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView deletechatText = deleteDialog.findViewById(R.id.tv_delete_message);
        TextView cancelOption = deleteDialog.findViewById(R.id.cancel_menu);
        deletechatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mActivity.deleteMessage(position, messageId);
                deleteDialog.dismiss();
            }
        });
        cancelOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                mainChatBeenList.get(position).setSelectedItem(false);

                notifyDataSetChanged();

            }
        });
        deleteDialog.show();


    }

}
