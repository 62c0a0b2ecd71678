/*
 * Binds a list of UserFilterListBean profiles to the rows of a list view, using the same layout
 * and the same per-row filling as the home activity's adapter. getView inflates a row only when
 * none is recycled, keeps its views in a MyViewHolder stored as the row tag, and resets every
 * field from the bean at that position. On the first bind after the home-page preference flag is
 * unset, two modal hint tooltips are anchored to row 0. A tap on a row's block view is passed,
 * with that view and the position, to the OnItemClickListener registered through
 * setOnItemClickListener, which must be set before any such tap.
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
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.tooltipsimple.SimpleTooltip;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeFragmentAdapter extends BaseAdapter {
    private List<UserFilterListBean> userFilterList;
    private Activity mContext;
    private Context mContext2;
    private String mImageUrl;
    /**
     * Holder of the row being bound; reassigned on every getView call, so it is valid only inside
     * that call.
     */
    MyViewHolder viewHolder;
    private AppSharedPreference appSharedPreference;
    private int clickFirstOrSecond = 0;
    private long pressTime = 0;
    private long lastPressTime = 0;
    /**
     * Receives block-view taps; it stays null until setOnItemClickListener is called.
     */
    OnItemClickListener mItemClickListener;
    private SimpleTooltip.Builder simpleTooltip,simpleTooltip1;
    /**
     * The list is kept by reference, so later changes appear after notifyDataSetChanged; the
     * activity fills both context fields and builds the preference helper.
     */
    public HomeFragmentAdapter(List<UserFilterListBean> userFilterBeans, Activity context) {
        userFilterList = userFilterBeans;
        this.mContext=context;
        this.mContext2=context;
        appSharedPreference = new AppSharedPreference(mContext);
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so no item is ever requested.
        return userFilterList == null ? 0 : userFilterList.size();
    }
    @Override
    public UserFilterListBean getItem(int position) {

        // With a non-null list, a position outside 0 to size-1 throws from List.get.
        return userFilterList == null ? null : userFilterList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id equals the position, so it is not stable across inserts or removals.
        return position;
    }
    @Override
    public View getView(final int position, View childView, ViewGroup parent) {
        // Fresh row: inflate it and look up each child view once, keeping them in the holder tag
        // for later binds.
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
            // Recycled row: reuse its stored holder.
            viewHolder = (MyViewHolder) childView.getTag();
        }

        // first visit of the home page: show the hint tooltips once
        if(!appSharedPreference.getHomePageFirstTime()){
            // The flag is saved before the position test, so the hints appear only when the first
            // getView call after clearing the flag is for row 0.
            appSharedPreference.setHomePageFirstTime(true);
            if(position == 0){
                // The warning text ends with the character built from the given code point.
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

                // Second hint, centred on the profile image of the same row; both are modal and
                // close on any touch.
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
        // Without an Istatement the statement stays null and an empty string is shown.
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
        // Visibility is set in both branches so a recycled row does not keep an earlier
        // recommendation.
        if (recommend_text != null && !recommend_text.isEmpty()) {
            viewHolder.mRecommendText.setVisibility(View.VISIBLE);
            viewHolder.mRecommendText.setText(recommend_text);
        } else{
            viewHolder.mRecommendText.setVisibility(View.GONE);
        }

        // For a distance of 5 the text reads "5 Miles".
        viewHolder.mDistanceText.setText(distance + " Miles");
        viewHolder.mLocationText.setText(city);
        if (statement != null) {
            // After trimming, every newline is removed: " a\nb " becomes "ab".
            viewHolder.mStatementText.setText(statement.replaceAll("\n", ""));
        } else {
            viewHolder.mStatementText.setText("");
        }
        // For first name N and age 25 the text is "N ,25".
        viewHolder.mUserName.setText(name + " ," + age);

        // Codes 2 to 8 each map to their own icon; null, 1 or any other code keeps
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
        // The icon is placed at the right of the name; zeros mean no drawable on the other sides.
        viewHolder.mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);

        //set friendship Image
        if (userFilterList.get(position).getIs_friendship_available() != null) {
            // Only the value 1 shows the friendship icon; null or any other value hides it,
            // clearing a recycled row's state.
            if (userFilterList.get(position).getIs_friendship_available() == 1) {
                viewHolder.iv_friendship.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_friendship.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_friendship.setVisibility(View.GONE);
        }

        // Same rule for the romance icon: shown only for the value 1.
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
        if (userFilterImageBean == null || userFilterImageBean.equals("")) {
            // With no image, gender "1" gives the male placeholder and any other value the female
            // one.
            if (gender.equals("1")) {
                viewHolder.mProfileImage.setImageResource(R.drawable.male_user);
            } else {
                viewHolder.mProfileImage.setImageResource(R.drawable.female_user);
            }
        } else{
            // The image address is the NetworkConstants base URL followed by the URL in the
            // image's name bean.
            mImageUrl = NetworkConstants.getImageBaseUrl() + userFilterImageBean.getName().getUrl();
            if(!mImageUrl.isEmpty() && !mImageUrl.equals("")){
                Glide.with(mContext).load(mImageUrl).into(viewHolder.mProfileImage);
            }
        }

        final String oid = userFilterList.get(position).getFirstName();
        final String userId = userFilterList.get(position).getId().get$oid();

        // Rebound on every call so a recycled row reports its current position.
        viewHolder.mBlockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped view and this row's position to the registered listener.
                mItemClickListener.onItemClick(v, position);
            }
        });
        return childView;
    }

    public String getEmojiByUnicode(int unicode){
        // Character.toChars gives a surrogate pair for code points above 0xFFFF, so the returned
        // string holds the whole character.
        return new String(Character.toChars(unicode));
    }

    /**
     * Callback for taps on a row's block view, given the tapped view and the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Views of one row, looked up once when the row is inflated.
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
