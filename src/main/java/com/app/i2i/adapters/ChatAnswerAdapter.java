/*
 * Renders a list of ChatAnswerBean rows in a RecyclerView as incoming bubbles, outgoing bubbles or
 * a row of seven reaction icons, chosen by each bean's view type. getItemViewType passes types 0
 * and 1 through and turns every other value into 2, and onCreateViewHolder inflates the matching
 * layout and holder. Message rows show the bean's text and a profile picture loaded with Glide,
 * and incoming rows fall back to a gender placeholder. Clicks on the reaction row step three
 * counters kept on the adapter itself, and emoticonNo packs their current values into a
 * three-digit string.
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
import com.app.i2i.beans.chatanswermodel.ChatAnswerBean;
import com.app.i2i.constants.NetworkConstants;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ChatAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; every bind and every type query reads it by position, and its
     * size is the row count.
     */
    private ArrayList<ChatAnswerBean> chatBeanList;
    private Context mContext;
    /**
     * imageUrl is loaded exactly as given for incoming rows but joined to the image base URL for
     * outgoing rows; gender only picks the incoming placeholder when imageUrl is null or empty.
     */
    private String imageUrl,gender;
    /**
     * Reaction counters, each kept in 0 to 3, live on the adapter rather than on a row, so every
     * reaction row bound by this adapter reads and steps the same three values: emojiClickGray
     * counts lit laugh icons, emojiCenter picks the center picture and emojiThumUp counts lit
     * thumbs.
     */
    private int emojiClickGray = 0;
    private int emojiThumUp = 0;
    private int emojiCenter = 0;

    public ChatAnswerAdapter(Context mContext,ArrayList<ChatAnswerBean> chatBeanList,String imageUrl,String gender) {
        this.mContext = mContext;
        this.chatBeanList=chatBeanList;
        this.imageUrl=imageUrl;
        this.gender=gender;
    }


    /**
     * viewType comes from getItemViewType, which only yields 0, 1 or 2, so the final fall-through
     * always builds the reaction row.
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
     * Reaction rows return right after their listeners are wired; for the rest the holder's class,
     * not the bean, picks the branch, so any holder that is not incoming is cast to the outgoing
     * holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmoziHolder) {
            setupEmoji((EmoziHolder) holder);
            return;
        }

        String message;
        if (holder instanceof MyViewHolderIncoming) {
            MyViewHolderIncoming myViewHolder = (MyViewHolderIncoming) holder;
            chatBeanList.get(position).getView_type();
            message = chatBeanList.get(position).getMessage();

            myViewHolder.mMessageText.setText(message);

            Log.e("imageUrl imageUrl","imageUrlimageUrl "+imageUrl);
            // A non-empty imageUrl wins over gender, and the view is made visible before Glide
            // loads into it.
            if (imageUrl!=null && !imageUrl.isEmpty() && !imageUrl.equals("")) {
                myViewHolder.imgProfile.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imageUrl).into(myViewHolder.imgProfile);
            }else {
                // Placeholder rule: exactly "Male" gives male_user, any other non-empty gender
                // gives female_user, and a null or empty gender also gives male_user.
                if (gender!=null && !gender.isEmpty()) {
                    if (gender.equals("Male")) {
                        myViewHolder.imgProfile.setImageResource(R.drawable.male_user);
                    } else {
                        myViewHolder.imgProfile.setImageResource(R.drawable.female_user);
                    }
                }else {
                    myViewHolder.imgProfile.setImageResource(R.drawable.male_user);
                }
            }
        } else {
            MyViewHolderOutgoing myViewHolder = (MyViewHolderOutgoing) holder;
            chatBeanList.get(position).getView_type();
            message = chatBeanList.get(position).getMessage();
            myViewHolder.mMessageText.setText(message);
            // Outgoing rows load the base URL joined with imageUrl; with no URL the image view is
            // not touched here, so it keeps what the layout or an earlier bind left in it.
            if (imageUrl!=null && !imageUrl.isEmpty() && !imageUrl.equals("")) {
                myViewHolder.imgProfile.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(NetworkConstants.getImageBaseUrl() + imageUrl).into(myViewHolder.imgProfile);
            }

        }
    }

    /**
     * Types 0 and 1 pass through; any other value, for example -1 or 5, becomes 2, the reaction
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        ChatAnswerBean chatBean = chatBeanList.get(position);
        if (chatBean.getView_type() == 0) {
            return 0;
        } else if (chatBean.getView_type() == 1) {
            return 1;
        } else return 2;

    }

    /**
     * The count is the live size of the shared list, so whoever changes that list has to notify
     * the adapter for the rows to match.
     */
    @Override
    public int getItemCount() {
        return chatBeanList.size();
    }

    /**
     * Holder for type 0 rows; it looks up the text, profile image and frame views once per
     * inflated view.
     */
    public class MyViewHolderIncoming extends RecyclerView.ViewHolder {
        private TextView mMessageText;
        private ImageView imgProfile;
        private FrameLayout mFrameLayout;

        public MyViewHolderIncoming(@NonNull View itemView) {
            super(itemView);
            mMessageText = itemView.findViewById(R.id.tv_messageText);
            imgProfile = itemView.findViewById(R.id.img_profile);
            mFrameLayout=itemView.findViewById(R.id.framelayout_incoming_image);
        }
    }

    public class MyViewHolderOutgoing extends RecyclerView.ViewHolder {
        private TextView mMessageText;
        private ImageView imgProfile;

        public MyViewHolderOutgoing(@NonNull View itemView) {
            super(itemView);
            mMessageText = itemView.findViewById(R.id.tv_messageText);
            imgProfile = itemView.findViewById(R.id.img_profile);

        }
    }

    /**
     * Holder for the reaction row: icons one to three form the laugh group, four is the single
     * center icon, and five to seven form the thumbs group.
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

    /**
     * Sets fresh click listeners on all seven icons on every bind, replacing the earlier ones; it
     * neither resets the counters nor redraws the icons from them, so the pictures come from the
     * layout or from clicks.
     */
    private void setupEmoji(EmoziHolder emoziHolder) {
        emoziHolder.mEmoji1Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Laugh cycle on icon one: at 0 it lights icon one, at 1 it shows icon two, at 2
                // it shows icon three, and at 3 it goes back to one gray icon. Example: three
                // clicks from 0 leave the counter at 3 with three yellow icons, and a fourth click
                // returns it to 0.
                if (emojiClickGray == 3) {
                    emojiClickGray = 0;
                    emoziHolder.mEmoji1Img.setImageResource(R.mipmap.gray_laugh);
                    emoziHolder.mEmoji1Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji2Img.setVisibility(View.GONE);
                    emoziHolder.mEmoji3Img.setVisibility(View.GONE);
                } else if (emojiClickGray == 0) {
                    emojiClickGray++;
                    emoziHolder.mEmoji1Img.setImageResource(R.mipmap.yellow_laugh);
                } else if (emojiClickGray == 1) {
                    emojiClickGray++;
                    emoziHolder.mEmoji2Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji2Img.setImageResource(R.mipmap.yellow_laugh);
                } else if (emojiClickGray == 2) {
                    emojiClickGray++;
                    emoziHolder.mEmoji3Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji3Img.setImageResource(R.mipmap.yellow_laugh);
                }
            }
        });

        emoziHolder.mEmoji2Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Icon two only finishes or resets the cycle: at 3 it resets, otherwise it adds
                // one and shows icon three, so a click at 2 gives 3 with all three lit.
                if (emojiClickGray == 3) {
                    emojiClickGray = 0;
                    emoziHolder.mEmoji1Img.setImageResource(R.mipmap.gray_laugh);
                    emoziHolder.mEmoji1Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji2Img.setVisibility(View.GONE);
                    emoziHolder.mEmoji3Img.setVisibility(View.GONE);
                } else {
                    emojiClickGray++;
                    emoziHolder.mEmoji3Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji3Img.setImageResource(R.mipmap.yellow_laugh);
                }
            }
        });

        emoziHolder.mEmoji3Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Icon three always resets the laugh group to 0 and a single gray icon,
                    // whatever the counter held.
                    emojiClickGray = 0;
                    emoziHolder.mEmoji1Img.setImageResource(R.mipmap.gray_laugh);
                    emoziHolder.mEmoji1Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji2Img.setVisibility(View.GONE);
                    emoziHolder.mEmoji3Img.setVisibility(View.GONE);
            }
        });

        emoziHolder.mEmoji4Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The center group keeps one view and swaps its picture: 0 to 1 smile, 1 to 2
                // blown kiss, 2 to 3 love, and 3 back to 0 with the blow_kiss picture.
                if (emojiCenter == 3) {
                    emojiCenter = 0;
                    emoziHolder.mEmoji4Img.setImageResource(R.mipmap.blow_kiss);
                } else if (emojiCenter == 0) {
                    emojiCenter++;
                    emoziHolder.mEmoji4Img.setImageResource(R.mipmap.yellow_smile);
                } else if (emojiCenter == 1) {
                    emojiCenter++;
                    emoziHolder.mEmoji4Img.setImageResource(R.mipmap.yellow_blow_kiss);
                } else if (emojiCenter == 2) {
                    emojiCenter++;
                    emoziHolder.mEmoji4Img.setImageResource(R.mipmap.yellow_love);
                }
            }
        });

        emoziHolder.mEmoji5Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Thumbs cycle: the same four steps as the laugh group, on icons five to seven and
                // emojiThumUp.
                if (emojiThumUp == 3) {
                    emojiThumUp = 0;
                    emoziHolder.mEmoji5Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji5Img.setImageResource(R.mipmap.gray_thumbs_up);
                    emoziHolder.mEmoji6Img.setVisibility(View.GONE);
                    emoziHolder.mEmoji7Img.setVisibility(View.GONE);
                } else if (emojiThumUp == 0) {
                    emojiThumUp++;
                    emoziHolder.mEmoji5Img.setImageResource(R.mipmap.yellow_thumbs_up);
                } else if (emojiThumUp == 1) {
                    emojiThumUp++;
                    emoziHolder.mEmoji6Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji6Img.setImageResource(R.mipmap.yellow_thumbs_up);
                } else if (emojiThumUp == 2) {
                    emojiThumUp++;
                    emoziHolder.mEmoji7Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji7Img.setImageResource(R.mipmap.yellow_thumbs_up);
                }
            }
        });

        emoziHolder.mEmoji6Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like icon two: at 3 it resets the group, otherwise it adds one and shows icon
                // seven.
                if (emojiThumUp == 3) {
                    emojiThumUp = 0;
                    emoziHolder.mEmoji5Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji5Img.setImageResource(R.mipmap.gray_thumbs_up);
                    emoziHolder.mEmoji6Img.setVisibility(View.GONE);
                    emoziHolder.mEmoji7Img.setVisibility(View.GONE);
                } else {
                    emojiThumUp++;
                    emoziHolder.mEmoji7Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji7Img.setImageResource(R.mipmap.yellow_thumbs_up);
                }
            }
        });

        emoziHolder.mEmoji7Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Icon seven always resets the thumbs group to 0 and a single gray icon.
                    emojiThumUp = 0;
                    emoziHolder.mEmoji5Img.setVisibility(View.VISIBLE);
                    emoziHolder.mEmoji5Img.setImageResource(R.mipmap.gray_thumbs_up);
                    emoziHolder.mEmoji6Img.setVisibility(View.GONE);
                    emoziHolder.mEmoji7Img.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Concatenates the counters as text in the order laugh, center, thumbs rather than adding
     * them: counts 2, 1 and 3 give "213". Each counter stays in 0 to 3, so the result is always
     * three characters, one digit per group.
     */
    public String emoticonNo() {
        return "" + emojiClickGray + emojiCenter + emojiThumUp;
    }
}
