/*
 * Builds swipe cards for a list of user profiles, one card per UserFilterListBean. Each card shows
 * the statement, name and age, distance, city, recommendation text, orientation, romance and
 * friendship icons, and a profile picture. getView inflates the card layout only when no recycled
 * view is passed and caches its child views in a MyViewHolder kept as the view's tag. It then
 * rebinds every field for the requested position, so a reused card keeps nothing from its previous
 * user. A first-run flag in AppSharedPreference is used up by the first getView call, which shows
 * a modal tooltip over the profile image only if that call is for position 0.
 */
package com.app.i2i.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.i2i.R;
import com.app.i2i.beans.userfillterbean.Istatement;
import com.app.i2i.beans.userfillterbean.UserFilterImageBean;
import com.app.i2i.beans.userfillterbean.UserFilterListBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.tooltipsimple.SimpleTooltip;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeFragmentSwipeAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes show on the next getCount or
     * getView; null makes the adapter report zero cards.
     */
    private List<UserFilterListBean> userFilterList = null;
    /**
     * Used for layout inflation, Glide requests and the preference store; mContext2 holds the same
     * Activity and only feeds the tooltip builders.
     */
    private Activity mContext;
    private Context mContext2;
    private String mImageUrl;
    Activity homeActivity;
    /**
     * Overwritten on every getView call, in both the inflate and the reuse branch, so it refers to
     * the holder of the card being bound at that moment.
     */
    MyViewHolder viewHolder;
    private AppSharedPreference appSharedPreference;
    private SimpleTooltip.Builder simpleTooltip , simpleTooltip1;
    private int clickFirstOrSecond = 0;

    public HomeFragmentSwipeAdapter(List<UserFilterListBean> userFilterList, Activity mContext, Activity homeActivity) {
        this.userFilterList = userFilterList;
        this.mContext = mContext;
        mContext2 = mContext;
        this.homeActivity = homeActivity;
        appSharedPreference = new AppSharedPreference(this.mContext);
    }

    @Override
    public int getCount() {
        return userFilterList == null ? 0 : userFilterList.size();
    }

    @Override
    public UserFilterListBean getItem(int i) {

        // Returns null for a null list; with a list, an index out of range throws from List.get.
        return userFilterList == null ? null : userFilterList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private long pressTime = 0;
    private long lastPressTime = 0;

    @Override
    public View getView(final int i, View rowView, ViewGroup viewGroup) {
        String istatementString = null, firstName = null;
        final String userId;
        int age = 0;
        String cityName = null , mRecommendText = null;
        int mDistance = 0;
        // Inflation happens only for a new card; attachToRoot is false because the parent adds the
        // returned card itself.
        if (rowView == null) {
            rowView = mContext.getLayoutInflater().inflate(R.layout.layout_home_fragment_swipe_card, viewGroup, false);
            viewHolder = new MyViewHolder();
            viewHolder.mStatementText = rowView.findViewById(R.id.tv_statement);
            viewHolder.mProfileImage = rowView.findViewById(R.id.img_profile);
            viewHolder.iv_friendship = rowView.findViewById(R.id.iv_friendship);
            viewHolder.iv_sex_image = rowView.findViewById(R.id.iv_sex_image);
            viewHolder.iv_for_romance = rowView.findViewById(R.id.iv_for_romance);
            viewHolder.lt_text = rowView.findViewById(R.id.lt_text);
            viewHolder.mUserName = rowView.findViewById(R.id.tv_user_name);
            viewHolder.mDistanceText = rowView.findViewById(R.id.tv_distance);
            viewHolder.mLocationText = rowView.findViewById(R.id.tv_location);
            viewHolder.llImageLayout = rowView.findViewById(R.id.llImageLayout);
            viewHolder.mRecommendText = rowView.findViewById(R.id.tv_recommend);
            // Storing the holder as the tag lets a recycled card skip the findViewById lookups in
            // the else branch.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) rowView.getTag();
        }

        // The flag is set to true before the position is checked. The tooltip therefore appears
        // only when the first card ever bound is position 0. Any other first position uses up the
        // flag without showing it, and every later call skips the block.
        if(!appSharedPreference.getHomePageFirstTime()){
            appSharedPreference.setHomePageFirstTime(true);
            if(i == 0){

                String emojiUnicode = getEmojiByUnicode(128580);

                String abusePolicy = "Report abuse:" + "\n" + "-inappropriate content" + "\n" + "-anyone selling something" + "\n" + "-anything odd like fake profiles" +
                        emojiUnicode;

                simpleTooltip1 = new SimpleTooltip.Builder(mContext2);
                simpleTooltip = new SimpleTooltip.Builder(mContext2);
                // The tooltip is anchored to the profile image of the card being bound and uses
                // the custom tooltip layout. Being modal, it takes touches until a tap inside or
                // outside dismisses it.
                simpleTooltip.anchorView(viewHolder.mProfileImage)
                        .text("Double tap here to recommend this profile to a Facebook friend who is on i2i")
                        .gravity(Gravity.CENTER)
                        .animated(true)
                        .transparentOverlay(true)
                        .arrowColor(Color.parseColor("#ffa229"))
                        .highlightShape(1)
                        .padding(10)
                        .modal(true)
                        .dismissOnOutsideTouch(true)
                        .dismissOnInsideTouch(true)
                        .contentView(R.layout.layout_tooltip, R.id.tv_tooltip)
                        .highlightShape(2)
                        .backgroundColor(Color.parseColor("#ffa229"))
                        .build()
                        .show();


            }
        }

        // The statement is trimmed only when an Istatement exists; otherwise istatementString
        // stays null and the card gets empty statement text below.
        final Istatement istatement = userFilterList.get(i).getIstatement();
        if (istatement != null) {
            istatementString = istatement.getStatement().trim();
        }
        firstName = userFilterList.get(i).getFirstName();
        age = userFilterList.get(i).getAge();
        mDistance = userFilterList.get(i).getDistance();
        cityName = userFilterList.get(i).getCity();
        mRecommendText = userFilterList.get(i).getRecommend_text();

        // The recommendation view is hidden for null or empty text, so a recycled card does not
        // keep the text of its previous user.
        if(mRecommendText != null && !mRecommendText.isEmpty()) {
            viewHolder.mRecommendText.setVisibility(View.VISIBLE);
            viewHolder.mRecommendText.setText(mRecommendText);
        } else {
            viewHolder.mRecommendText.setVisibility(View.GONE);

        }

        // The integer distance gets a unit suffix, for example 12 becomes "12 Miles".
        viewHolder.mDistanceText.setText(mDistance + " Miles");
        viewHolder.mLocationText.setText(cityName);

        if (istatementString != null) {
            istatementString = istatementString.replaceAll("\n", "");
            viewHolder.mStatementText.setText(istatementString);
        } else {
            viewHolder.mStatementText.setText("");
        }
        // Name and age are joined with a space and comma, for example first name "Alex" and age 29
        // give "Alex ,29".
        viewHolder.mUserName.setText(firstName + " ," + age);

        Integer sexualOrientation = userFilterList.get(i).getSexual_orientation();

        // The hetero icon stays when the orientation is null or a code outside 1 to 8.
        int imageRoId = R.mipmap.hetero;
        if(sexualOrientation != null){

            switch (userFilterList.get(i).getSexual_orientation()) {
                case 1:
                    //Hetro
                    imageRoId = R.mipmap.hetero;
                    break;
                case 2:
                    //Gay
                    imageRoId = R.mipmap.gay;
                    break;
                case 3:
                    //Lesbian
                    imageRoId = R.mipmap.lesbian;
                    break;
                case 4:
                    //Bi-sexual
                    imageRoId = R.mipmap.bisexual;
                    break;
                case 5:
                    //Pan-Sexual
                    imageRoId = R.mipmap.pansexual;
                    break;
                case 6:
                    //Queer
                    imageRoId = R.mipmap.queer;
                    break;
                case 7:
                    //Asexual
                    imageRoId = R.mipmap.asexual;
                    break;
                case 8:
                    //Others
                    imageRoId = R.mipmap.others;
                    break;
            }

        }

        viewHolder.iv_sex_image.setImageResource(imageRoId);
        // The icon is made visible on every bind because the friendship branches below can hide
        // it, and a recycled card would otherwise stay hidden.
        viewHolder.iv_sex_image.setVisibility(View.VISIBLE);

        // A romance flag of 1 shows the romance icon and hides the friendship icon. Any other
        // romance value, null included, hides the romance icon and checks the friendship flag. A
        // friendship flag of 1 shows the friendship icon and hides the orientation icon; anything
        // else hides the friendship icon. For example, romance 0 with friendship 1 shows only the
        // friendship icon.
        if (userFilterList.get(i).getIsForRomance() != null) {
            if (userFilterList.get(i).getIsForRomance() == 1) {
                viewHolder.iv_for_romance.setVisibility(View.VISIBLE);
                viewHolder.iv_friendship.setVisibility(View.GONE);
            } else {
                viewHolder.iv_for_romance.setVisibility(View.GONE);
                if (userFilterList.get(i).getIs_friendship_available() != null) {
                    if (userFilterList.get(i).getIs_friendship_available() == 1) {
                        viewHolder.iv_friendship.setVisibility(View.VISIBLE);
                        viewHolder.iv_sex_image.setVisibility(View.GONE);
                    } else {
                        viewHolder.iv_friendship.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.iv_friendship.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.iv_for_romance.setVisibility(View.GONE);
            if (userFilterList.get(i).getIs_friendship_available() != null) {
                if (userFilterList.get(i).getIs_friendship_available() == 1) {
                    viewHolder.iv_friendship.setVisibility(View.VISIBLE);
                    viewHolder.iv_sex_image.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_friendship.setVisibility(View.GONE);
                }
            } else {
                viewHolder.iv_friendship.setVisibility(View.GONE);
            }
        }

        final UserFilterImageBean userProfilePic = userFilterList.get(i).getImage();
        final String gender = userFilterList.get(i).getGender();
        // With a picture bean, the URL is the image base URL followed by the relative URL from the
        // bean's name entry.
        if (userProfilePic != null && !userProfilePic.equals("")) {
            mImageUrl = NetworkConstants.getImageBaseUrl() + userProfilePic.getName().getUrl();
            if (!mImageUrl.isEmpty() && !mImageUrl.equals("")) {
                Glide.with(mContext)
                        .load(mImageUrl)
                        .into(viewHolder.mProfileImage);
            }

        } else {
            // Default Image; a load the card started for an earlier user is cleared first, so
            // that it cannot replace it.
            Glide.clear(viewHolder.mProfileImage);
            // Gender "1" gets the male drawable and any other value the female one.
            if(gender.equals("1")){
                viewHolder.mProfileImage.setImageResource(R.drawable.male_user);
            } else {
                viewHolder.mProfileImage.setImageResource(R.drawable.female_user);
            }
        }

        final String mentrofullName = userFilterList.get(i).getFirstName();
        userId = userFilterList.get(i).getId().get$oid();

        return rowView;
    }

    /**
     * Turns a Unicode code point into a String: code points up to 0xFFFF give one char, and higher
     * ones give a surrogate pair of two chars.
     */
    public String getEmojiByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }


    public static class MyViewHolder {
        public TextView mStatementText, mUserName;
        public TextView mDistanceText, mLocationText, mRecommendText;
        public ImageView mProfileImage;
        public ImageView iv_friendship, iv_sex_image, iv_for_romance;
        private LinearLayout lt_text, llImageLayout;
        private LinearLayout mBlockImage;
        public static FrameLayout background;
    }
}
