/*
 * Replays a stored exchange of UserReplayCustomBean rows in a RecyclerView: message type 0 shows
 * the answer as an incoming bubble, type 1 shows the reply as an outgoing bubble, and any other
 * type shows a reaction row. Each bubble loads a profile picture from the image base URL joined
 * with that side's stored path, or falls back to a gender placeholder. Reaction rows decode the
 * bean's emoticon string one character per group through three setters that toggle the visibility
 * and pictures of the seven icons, and no click listeners are set on them here.
 */
package com.app.i2i.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.beans.userreplaycustombean.UserReplayCustomBean;
import com.app.i2i.constants.NetworkConstants;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ChatReplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Held by reference; every bind and type query reads it by position.
     */
    private ArrayList<UserReplayCustomBean> chatBeanList;
    private Context mContext;
    /**
     * gender and imageUrl are used for incoming rows, while currentUserGender and currentImageUrl
     * are used for outgoing rows.
     */
    private String gender,currentUserGender,currentImageUrl,imageUrl;
    private int emojiClickGray = 0;
    private int emojiThumUp = 0;
    private int emojiCenter = 0;

    /**
     * The arguments come in a different order from the field declaration (gender,
     * currentUserGender, currentImageUrl, then imageUrl), and since all four are Strings, two
     * swapped at a call site would still compile.
     */
    public ChatReplayAdapter(Context mContext,ArrayList<UserReplayCustomBean> chatBeanList,String gender,String currentUserGender,String currentImageUrl,String imageUrl) {
        this.mContext = mContext;
        this.chatBeanList=chatBeanList;
        this.gender=gender;
        this.currentUserGender=currentUserGender;
        this.currentImageUrl=currentImageUrl;
        this.imageUrl=imageUrl;
    }

    /**
     * Same mapping as getItemViewType: 0 is incoming, 1 is outgoing, and anything else builds the
     * reaction row from layout_mozi.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // incoming message
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_incoming_chat_message_list, parent, false);
            return new MyViewHolderIncoming(view);
        }
        // outgoing message
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_outgoing_chat_message, parent, false);
            return new MyViewHolderOutgoing(view);
        }

        // any other type is the emoji row
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mozi, parent, false);
        return new EmoziHolder(view);
    }

    /**
     * Answer and reply text are read for every row, including reaction rows, where neither is
     * used.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        String  answer,message_replay;
        answer=chatBeanList.get(position).getAnswer();
        message_replay=chatBeanList.get(position).getMessage_replay();

        if (holder instanceof EmoziHolder) {
            String  emoticon;
            EmoziHolder emoziHolder=(EmoziHolder) holder;
            // emoticon has to be non-null and at least three characters long, or toCharArray or
            // the digit indexing throws; characters past the third are ignored.
            emoticon=chatBeanList.get(position).getEmoticon();
            // one digit per emoji group: laugh, center, thumbs up
            char[] digits = emoticon.toCharArray();
            // Each char becomes a one-character String so the setters can compare it with "0" to
            // "3"; any other character matches no branch and leaves that group as the reused view
            // last showed it. Example: "203" lights two laughs, hides the center icon and lights
            // three thumbs.
            setEmoticonFirst(digits[0]+"",emoziHolder);
            setEmoticonSecond(digits[1]+"",emoziHolder);
            setEmoticonThird(digits[2]+"",emoziHolder);
            return;
        }

        if (holder instanceof MyViewHolderIncoming){
            MyViewHolderIncoming myViewHolder=(MyViewHolderIncoming)holder;
            // The answer is trimmed, so it has to be non-null on incoming rows; the reply on
            // outgoing rows is shown untrimmed.
            myViewHolder.mMessageText.setText(answer.trim());
            // Both sides here join the stored path to the image base URL, and a null or empty path
            // drops to the placeholder.
            if (imageUrl!=null && !imageUrl.isEmpty()){
                Glide.with(mContext).load(NetworkConstants.getImageBaseUrl()+imageUrl).into(myViewHolder.incomingImage);
            }else {
                // user_information names the gender: "Male" gives male, and anything else,
                // including null, gives female.
                if (gender!=null && gender.equals("Male")) {
                    myViewHolder.incomingImage.setImageResource(R.drawable.male_user);
                } else {
                    myViewHolder.incomingImage.setImageResource(R.drawable.female_user);
                }
            }
        }else {
            MyViewHolderOutgoing myViewHolder=(MyViewHolderOutgoing)holder;
            myViewHolder.mMessageText.setText(message_replay);
            if (currentImageUrl!=null && !currentImageUrl.isEmpty()){
                Glide.with(mContext).load(NetworkConstants.getImageBaseUrl()+currentImageUrl).into(myViewHolder.outGoingImage);
            }else {
                Log.e("currentUserGender","currentUserGender "+currentUserGender);
                // The same rule as the incoming side, applied to the current user's gender: only
                // exactly "Male" gives male_user.
                if (currentUserGender!=null && currentUserGender.equals("Male")) {
                    myViewHolder.outGoingImage.setImageResource(R.drawable.male_user);
                } else {
                    myViewHolder.outGoingImage.setImageResource(R.drawable.female_user);
                }
            }

        }
    }

    /**
     * Reads getMessage_type; 0 and 1 pass through and every other value becomes 2.
     */
    @Override
    public int getItemViewType(int position) {
        UserReplayCustomBean chatBean = chatBeanList.get(position);
        if (chatBean.getMessage_type() == 0) {
            return 0;
        } else if (chatBean.getMessage_type() == 1) {
            return 1;
        } else return 2;
    }

    @Override
    public int getItemCount() {
        return chatBeanList.size();
    }

    /**
     * Holder for type 0; the profile view is found by img_profile, the same id the outgoing holder
     * uses.
     */
    public class MyViewHolderIncoming extends RecyclerView.ViewHolder {
        private TextView mMessageText;
        private ImageView incomingImage;
        private FrameLayout mFrameLayoutIncoming;
        public MyViewHolderIncoming(@NonNull View itemView) {
            super(itemView);
            mMessageText = itemView.findViewById(R.id.tv_messageText);
            mFrameLayoutIncoming=itemView.findViewById(R.id.framelayout_incoming_image);
            incomingImage=itemView.findViewById(R.id.img_profile);
        }
    }

    public class MyViewHolderOutgoing extends RecyclerView.ViewHolder {
        private TextView mMessageText;
        private FrameLayout mFrameLayoutOutGoing;
        private ImageView outGoingImage;
        public MyViewHolderOutgoing(@NonNull View itemView) {
            super(itemView);
            mMessageText = itemView.findViewById(R.id.tv_messageText);
            mFrameLayoutOutGoing=itemView.findViewById(R.id.framelayout_outgoing_image);
            outGoingImage=itemView.findViewById(R.id.img_profile);

        }
    }

    /**
     * Same icon split as ChatAnswerAdapter: one to three laugh, four center, five to seven thumbs.
     */
    public class EmoziHolder extends RecyclerView.ViewHolder {
        private ImageView mEmoji1Img, mEmoji2Img, mEmoji3Img, mEmoji4Img, mEmoji5Img, mEmoji6Img, mEmoji7Img;

        public EmoziHolder(@NonNull View itemView) {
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

    public String emoticonNo() {
        return "" + emojiClickGray + emojiThumUp + emojiCenter;
    }

    /**
     * The digit is the number of yellow laugh icons shown; "0" hides all three.
     */
    private void setEmoticonFirst(String s, EmoziHolder holder) {
        // "0" only hides the icons and leaves their pictures as they were; each showing case sets
        // its pictures again, so a hidden icon never reappears with a stale picture.
        if(s.equals("0")){
            holder. mEmoji1Img.setVisibility(View.GONE);
            holder.mEmoji2Img.setVisibility(View.GONE);
            holder.mEmoji3Img.setVisibility(View.GONE);
        }else if(s.equals("1")){
            holder.mEmoji1Img.setVisibility(View.VISIBLE);
            holder.mEmoji1Img.setImageResource(R.mipmap.yellow_laugh);
            holder.mEmoji2Img.setVisibility(View.GONE);
            holder.mEmoji3Img.setVisibility(View.GONE);
        }else if(s.equals("2")){
            holder.mEmoji2Img.setVisibility(View.VISIBLE);
            holder.mEmoji1Img.setVisibility(View.VISIBLE);
            holder.mEmoji3Img.setVisibility(View.GONE);

            holder.mEmoji2Img.setImageResource(R.mipmap.yellow_laugh);
            holder.mEmoji1Img.setImageResource(R.mipmap.yellow_laugh);
        }else if(s.equals("3")){
            holder.mEmoji2Img.setVisibility(View.VISIBLE);
            holder.mEmoji3Img.setVisibility(View.VISIBLE);
            holder.mEmoji1Img.setVisibility(View.VISIBLE);

            holder.mEmoji2Img.setImageResource(R.mipmap.yellow_laugh);
            holder.mEmoji3Img.setImageResource(R.mipmap.yellow_laugh);
            holder.mEmoji1Img.setImageResource(R.mipmap.yellow_laugh);
        }

    }

    /**
     * "0" hides the center icon, "1" shows it as a smile, "2" as a blown kiss and "3" as love.
     */
    private void setEmoticonSecond(String s, EmoziHolder holder) {
        // Even while hidden, the picture is reset to smile.
        if(s.equals("0")){
            holder.mEmoji4Img.setVisibility(View.GONE);
            holder.mEmoji4Img.setImageResource(R.mipmap.smile);
        }else if(s.equals("1")){
            holder.mEmoji4Img.setVisibility(View.VISIBLE);
            holder.mEmoji4Img.setImageResource(R.mipmap.yellow_smile);
        }else if(s.equals("2")){
            holder.mEmoji4Img.setVisibility(View.VISIBLE);
            holder.mEmoji4Img.setImageResource(R.mipmap.yellow_blow_kiss);
        }else if(s.equals("3")){
            holder.mEmoji4Img.setVisibility(View.VISIBLE);
            holder.mEmoji4Img.setImageResource(R.mipmap.yellow_love);
        }
    }

    /**
     * The digit is the number of yellow thumbs shown; "0" hides all three.
     */
    private void setEmoticonThird(String s, EmoziHolder holder) {
        // Besides hiding all three, icon five gets its gray picture back.
        if(s.equals("0")){
            holder.mEmoji5Img.setVisibility(View.GONE);
            holder.mEmoji6Img.setVisibility(View.GONE);
            holder.mEmoji7Img.setVisibility(View.GONE);
            holder.mEmoji5Img.setImageResource(R.mipmap.gray_thumbs_up);
        }else if(s.equals("1")){
            holder.mEmoji5Img.setVisibility(View.VISIBLE);
            holder.mEmoji5Img.setImageResource(R.mipmap.yellow_thumbs_up);
            holder.mEmoji6Img.setVisibility(View.GONE);
            holder.mEmoji7Img.setVisibility(View.GONE);
        }else if(s.equals("2")){
            holder.mEmoji6Img.setVisibility(View.VISIBLE);
            holder.mEmoji5Img.setVisibility(View.VISIBLE);
            holder.mEmoji7Img.setVisibility(View.GONE);

            holder.mEmoji6Img.setImageResource(R.mipmap.yellow_thumbs_up);
            holder.mEmoji5Img.setImageResource(R.mipmap.yellow_thumbs_up);
        }else if(s.equals("3")){
            // All three thumbs become visible and yellow; icon six's visibility is set twice,
            // which has no extra effect.
            holder.mEmoji6Img.setVisibility(View.VISIBLE);
            holder.mEmoji6Img.setVisibility(View.VISIBLE);
            holder.mEmoji5Img.setVisibility(View.VISIBLE);
            holder.mEmoji7Img.setVisibility(View.VISIBLE);

            holder.mEmoji5Img.setImageResource(R.mipmap.yellow_thumbs_up);
            holder.mEmoji6Img.setImageResource(R.mipmap.yellow_thumbs_up);
            holder.mEmoji7Img.setImageResource(R.mipmap.yellow_thumbs_up);
        }
    }
}
