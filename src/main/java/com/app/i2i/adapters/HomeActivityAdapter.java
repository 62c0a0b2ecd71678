/*
 * Binds a list of UserFilterListBean profiles to the rows of a list view shown by HomeActivity.
 * getView inflates layout_home_activity_list once for each new row and caches its child views in a
 * MyViewHolder kept as the row's tag. On every call it then refills each field from the bean at
 * that position, so a recycled row shows nothing left over from its earlier user. On the first
 * bind after the home-page preference flag is unset, two modal tooltips are anchored to row 0. A
 * tap on the block view is handed to HomeActivity.callViewUserActivity with the row position.
 */
package com.app.i2i.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.app.i2i.core.HomeActivity;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.tooltipsimple.SimpleTooltip;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeActivityAdapter extends BaseAdapter {
    private List<UserFilterListBean> userFilterList;
    private Activity mContext;
    private Context mContext2;
    private String mImageUrl;
    /**
     * Holder of the row currently being bound; it is reassigned at the start of every getView
     * call, so it is only meaningful inside that call.
     */
    MyViewHolder viewHolder;
    private AppSharedPreference appSharedPreference;
    private int clickFirstOrSecond = 0;
    private long pressTime = 0;
    private long lastPressTime = 0;
    /**
     * Builders for the two first-visit tooltips; each is replaced whenever the hints are shown.
     */
    private SimpleTooltip.Builder simpleTooltip,simpleTooltip1;
    HomeActivity homeActivity;
    /**
     * The list is kept by reference, so later changes to it appear after notifyDataSetChanged; the
     * same activity fills both context fields and builds the preference helper.
     */
    public HomeActivityAdapter(List<UserFilterListBean> userFilterBeans, Activity context, HomeActivity homeActivity) {
        userFilterList = userFilterBeans;
        this.mContext=context;
        this.mContext2=context;
        this.homeActivity=homeActivity;
        appSharedPreference = new AppSharedPreference(mContext);
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks for an item.
        return userFilterList == null ? 0 : userFilterList.size();
    }
    @Override
    public UserFilterListBean getItem(int position) {

        // With a non-null list, a position outside 0 to size-1 throws from List.get.
        return userFilterList == null ? null : userFilterList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when rows are inserted or removed.
        return position;
    }
    @Override
    public View getView(final int position, View childView, ViewGroup parent) {
        // No recycled row is available: inflate one and look up its child views once, so later
        // binds of this row skip findViewById.
        if (childView == null) {
            LayoutInflater inflater = mContext.getLayoutInflater();

            childView = inflater.inflate(R.layout.layout_home_activity_list, parent, false);
            viewHolder = new MyViewHolder();
            viewHolder.mStatementText = childView.findViewById(R.id.tv_statement);
            viewHolder.mProfileImage = childView.findViewById(R.id.img_profile);
            viewHolder.iv_friendship=childView.findViewById(R.id.iv_friendship);
            viewHolder.iv_for_romance=childView.findViewById(R.id.iv_for_romance);
            viewHolder.mBlockImage = childView.findViewById(R.id.img_block);
            viewHolder.lt_text=childView.findViewById(R.id.lt_text);
            viewHolder.mUserName = childView.findViewById(R.id.tv_user_name);
            viewHolder.mDistanceText = childView.findViewById(R.id.tv_distance);
            viewHolder.mLocationText = childView.findViewById(R.id.tv_location);
            viewHolder.llImageLayout = childView.findViewById(R.id.llImageLayout);
            viewHolder.mRecommendText = childView.findViewById(R.id.tv_recommend);
            childView.setTag(viewHolder);
        } else {
            // Recycled row: reuse the holder stored on it when it was inflated.
            viewHolder = (MyViewHolder) childView.getTag();
        }

        // first visit of the home page: show the hint tooltips once
        if(!appSharedPreference.getHomePageFirstTime()){
            // The flag is written before the position test, so the hints are tried only on the
            // first getView call after it was cleared, and only if that call is for row 0.
            appSharedPreference.setHomePageFirstTime(true);
            if(position == 0){
                // The warning text ends with the character built from the given code point by
                // getEmojiByUnicode.
                String abusePolicy = "Report abuse:\n-inappropriate content\n-anyone selling something\n-anything odd like fake profiles" + getEmojiByUnicode(0x1F644);
                simpleTooltip1 = new SimpleTooltip.Builder(mContext2);
                simpleTooltip1.anchorView(viewHolder.mBlockImage)
                        .text(abusePolicy)
                        .gravity(Gravity.TOP)
                        .animated(true)
                        .transparentOverlay(true)
                        .arrowColor(Color.parseColor("#ffa229"))
                        .highlightShape(1)
                        .padding(10.0F)
                        .modal(true)
                        .dismissOnOutsideTouch(true)
                        .dismissOnInsideTouch(true)
                        .contentView(R.layout.layout_tooltip, R.id.tv_tooltip)
                        .highlightShape(2)
                        .dismissOnOutsideTouch(true)
                        .backgroundColor(Color.parseColor("#ffa229"))
                        .build()
                        .show();

                // Second hint, centred on the profile image of the same row; both tooltips are
                // modal and close on a touch inside or outside.
                simpleTooltip = new SimpleTooltip.Builder(mContext2);
                simpleTooltip.anchorView(viewHolder.mProfileImage)
                        .text("Double tap here to recommend this profile to a Facebook friend who is on i2i")
                        .gravity(Gravity.CENTER)
                        .animated(true)
                        .transparentOverlay(true)
                        .arrowColor(Color.parseColor("#ffa229"))
                        .highlightShape(1)
                        .padding(10.0F)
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
        String statement = null;
        // Without an Istatement the statement stays null and the text view is set to an empty
        // string below.
        final Istatement istatement = userFilterList.get(position).getIstatement();
        if (istatement != null) {
            statement = istatement.getStatement().trim();
        }
        final String name = userFilterList.get(position).getFirstName();
        final int age = userFilterList.get(position).getAge();
        final int distance = userFilterList.get(position).getDistance();
        final String city = userFilterList.get(position).getCity();

        //set recommmend text
        String recommend_text = userFilterList.get(position).getRecommend_text();
        // Both branches set visibility, because a recycled row may still show the previous user's
        // recommendation.
        if (recommend_text != null && !recommend_text.isEmpty()) {
            viewHolder.mRecommendText.setVisibility(View.VISIBLE);
            viewHolder.mRecommendText.setText(recommend_text);
        } else{
            viewHolder.mRecommendText.setVisibility(View.GONE);
        }

        // For a distance of 12 the text reads "12 Miles".
        viewHolder.mDistanceText.setText(distance + " Miles");
        viewHolder.mLocationText.setText(city);
        if (statement != null) {
            // The statement was trimmed, then every newline is removed: "  hi\nthere " becomes
            // "hithere".
            viewHolder.mStatementText.setText(statement.replaceAll("\n", ""));
        } else {
            viewHolder.mStatementText.setText("");
        }
        // First name and age are joined by " ,", so a user N aged 30 shows as "N ,30".
        viewHolder.mUserName.setText(name + " ," + age);

        // Orientation codes 2 to 8 each pick their own icon; null, 1 or any other code keeps
        // R.mipmap.hetero.
        int imageId = R.mipmap.hetero;
        if (userFilterList.get(position).getSexual_orientation() != null) {
            switch (userFilterList.get(position).getSexual_orientation()) {
                case 2:
                    imageId = R.mipmap.gay;
                    break;
                case 3:
                    imageId = R.mipmap.lesbian;
                    break;
                case 4:
                    imageId = R.mipmap.bisexual;
                    break;
                case 5:
                    imageId = R.mipmap.pansexual;
                    break;
                case 6:
                    imageId = R.mipmap.queer;
                    break;
                case 7:
                    imageId = R.mipmap.asexual;
                    break;
                case 8:
                    imageId = R.mipmap.others;
                    break;
                default:
                    imageId = R.mipmap.hetero;
            }
        }
        // The icon goes at the right edge of the name text; the zeros leave the other three sides
        // without a drawable.
        viewHolder.mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);

        //set friendship Image
        if (userFilterList.get(position).getIs_friendship_available() != null) {
            // Only the value 1 shows the friendship icon; null and every other value hide it,
            // which also resets a recycled row.
            if (userFilterList.get(position).getIs_friendship_available() == 1) {
                viewHolder.iv_friendship.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_friendship.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_friendship.setVisibility(View.GONE);
        }

        // Same rule for the romance icon: visible only for the value 1.
        if (userFilterList.get(position).getIsForRomance() != null) {
            if (userFilterList.get(position).getIsForRomance() == 1) {
                viewHolder.iv_for_romance.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_for_romance.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_for_romance.setVisibility(View.GONE);
        }

        UserFilterImageBean userFilterImageBean = userFilterList.get(position).getImage();
        String gender = userFilterList.get(position).getGender();
        // With no image, the placeholder follows gender: "1" gives the male one, and any other
        // value gives the female one. A load the row started for an earlier user is cleared
        // first, so that it cannot replace the placeholder.
        if (userFilterImageBean == null || userFilterImageBean.equals("")) {
            Glide.clear(viewHolder.mProfileImage);
            if (gender.equals("1")) {
                viewHolder.mProfileImage.setImageResource(R.drawable.male_user);
            } else {
                viewHolder.mProfileImage.setImageResource(R.drawable.female_user);
            }
        } else{
            // The image address is the base URL from NetworkConstants followed by the URL held in
            // the image's name bean.
            mImageUrl = NetworkConstants.getImageBaseUrl() + userFilterImageBean.getName().getUrl();
            if(!mImageUrl.isEmpty() && !mImageUrl.equals("")){
                Glide.with(mContext).load(mImageUrl).into(viewHolder.mProfileImage);
            }
        }

        final String oid = userFilterList.get(position).getFirstName();
        final String userId = userFilterList.get(position).getId().get$oid();

        // The listener is set again on every bind, so a recycled row opens the user now at its
        // position, not the one it showed before.
        viewHolder.mBlockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.callViewUserActivity(position, "0");
            }
        });

        return childView;
    }

    /**
     * Character.toChars returns two chars (a surrogate pair) for code points above 0xFFFF and one
     * otherwise, so the string holds the full character.
     */
    public String getEmojiByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }

    /**
     * Views of one row, looked up once at inflation and reused on every later bind of that row.
     */
    public static class MyViewHolder {
        public TextView mStatementText, mDistanceText, mLocationText, mUserName,mRecommendText;
        public static FrameLayout background;
        public ImageView mProfileImage;
        public ImageView iv_friendship,iv_for_romance;
        private LinearLayout mBlockImage;
        private LinearLayout lt_text;
        private LinearLayout llImageLayout;
    }
}
