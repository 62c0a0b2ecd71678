/*
 * Shows the profile returned by the show-profile request: name and age, an orientation icon, city,
 * statement, question, three tag lists and a swipeable photo pager with dot indicators.
 * onCreateView looks up the header views, builds the ApiManager with its response handler and then
 * fires the request, and onViewCreated looks up the pager, indicator and tag layouts that the
 * handler fills. On success, setStatement, setHumourAndQualities and setProfileData fill the
 * sections. setViewPagerWithImages then installs a new adapter, and setUiPageViewController draws
 * one dot per page, which onPageSelected keeps in step with the current page. The edit icon opens
 * the edit screen for result, and its return triggers the request again; the settings icon
 * forwards the code 0 to the host.
 */
package com.app.i2i.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.i2i.R;
import com.app.i2i.adapters.ProfileViewPagerAdapter;
import com.app.i2i.beans.showprofilebean.ShowProfileDataBean;
import com.app.i2i.beans.showprofilebean.ShowProfileHumourBean;
import com.app.i2i.beans.showprofilebean.ShowProfileImageBean;
import com.app.i2i.beans.showprofilebean.ShowProfileIstatementBean;
import com.app.i2i.beans.showprofilebean.ShowProfileQualityBean;
import com.app.i2i.beans.showprofilebean.ShowProfileQuestoinBean;
import com.app.i2i.beans.showprofilebean.ShowProfileTagBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.EditProfileActivity;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView mProfileNameText, mCityName, mDistance, mStatement, mQuestion;
    private ViewPager imagesViewPager;
    private LinearLayout mPageIndicator;
    /**
     * Dots built by setUiPageViewController; onPageSelected loops over mDotsCount and indexes by
     * page, so the array and count must match the adapter's page count.
     */
    private ImageView[] mDotsArray;

    private int mDotsCount;
    private View mView;
    private List<String> list = new ArrayList<String>();
    private Activity mActivity;
    private ApiManager mApiManager;
    private AppSharedPreference appSharedPreference;
    private TagFlowLayout mTagFlowLayout, mHumourFlowLayout, mQualitiesFlowLayout;
    private String mUserName, mUserCity, mUserCount, mUserImageUrl, mQuestionValue, mStatementValue;
    /**
     * Photo URLs in the order the server lists them; set to null when a load carries no image
     * list.
     */
    String[] imageUrls;
    /**
     * Host activity cast in onAttach; the settings icon calls it with 0.
     */
    ProfileFragmentCommunincation mCallback;
    private int mControl;

    private RelativeLayout rlViewPagerIndicator;
    private ProfileViewPagerAdapter viewPagerAdapter;

    /**
     * Pairs the startActivityForResult call with onActivityResult, which reloads the profile on
     * this code whatever the result code.
     */
    private int UPDATE_PROFILE_CODE = 101;
    private ImageView img_left, img_right, iv_edit_profile,sex_image;
    private LinearLayout img_left_icon,img_right_icon;

    /**
     * Last profile parsed from the response; it stays null until the first successful load and is
     * what both public accessors return.
     */
    private ShowProfileDataBean showProfileDataBean;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_profile, container, false);
        mActivity = getActivity();
        initializeView();
        // setupNetwork must come before callShowProfileApi, which uses mApiManager.
        setupNetwork();
        callShowProfileApi();
        appSharedPreference = new AppSharedPreference(mActivity);

        return mView;
    }

    private void initializeView() {
        mProfileNameText = mView.findViewById(R.id.tv_profile_name);
        mCityName = mView.findViewById(R.id.tv_city_name);
        mDistance = mView.findViewById(R.id.tv_distance);
        mStatement = mView.findViewById(R.id.tv_statement);
        mQuestion = mView.findViewById(R.id.tv_question);
        sex_image=mView.findViewById(R.id.sex_image);
        iv_edit_profile=mView.findViewById(R.id.iv_edit_profile);
        img_right = mView.findViewById(R.id.img_right);
        img_left = mView.findViewById(R.id.img_left);
        img_left_icon = mView.findViewById(R.id.img_left_icon);
        img_right_icon = mView.findViewById(R.id.img_right_icon);
        // The right header icon shows the settings image and the left image is hidden; the left
        // slot still listens, but its click case does nothing.
        img_right.setImageResource(R.mipmap.setting_grey);
        img_left.setVisibility(View.GONE);
        img_left_icon.setOnClickListener(this);
        img_right_icon.setOnClickListener(this);
        iv_edit_profile.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views are looked up after onCreateView returns; the response handler and
        // setProfileData write into them.
        imagesViewPager = view.findViewById(R.id.images_viewPager);
        mPageIndicator = view.findViewById(R.id.mPageIndicator);
        mHumourFlowLayout = view.findViewById(R.id.tagflowlayout_humour);
        mQualitiesFlowLayout = view.findViewById(R.id.tagflowlayout_qualities);
        mTagFlowLayout = view.findViewById(R.id.tagflowlayout_tag);
        rlViewPagerIndicator = view.findViewById(R.id.viewPagerIndicator);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_left_icon:

                break;
            case R.id.img_right_icon:
                // Any exception from the host's handler is printed and swallowed, so the click
                // does not crash the fragment.
                try {
                    mCallback.doTaskforProfileFrag(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_edit_profile:
                // Without a connection only a toast is shown and the edit screen is not opened.
                if (CheckConnection.isConnection(mActivity)) {
                    startActivityForResult(new Intent(mActivity, EditProfileActivity.class), UPDATE_PROFILE_CODE);
                    mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
                }
                break;
        }
    }


    public interface ProfileFragmentCommunincation {
        public void doTaskforProfileFrag(int i);
    }

    /**
     * Example: with 3 pages it adds 3 dots with 15-pixel side margins, all drawn as scroll_hover,
     * then switches the first to scroll. With 0 pages, indexing mDotsArray[0] throws; the catch
     * prints the error and the indicator stays empty.
     */
    private void setUiPageViewController() {
        try {
            // drop the dots of an earlier load before adding new ones
            mPageIndicator.removeAllViews();
            mDotsCount = viewPagerAdapter.getCount();
            mDotsArray = new ImageView[mDotsCount];
            for (int i = 0; i < mDotsCount; i++) {
                // Re-reads the activity if it is null so that each dot has a context to be created
                // with.
                if (mActivity == null) {
                    mActivity = getActivity();
                }
                mDotsArray[i] = new ImageView(mActivity);
                mDotsArray[i].setImageDrawable(getResources().getDrawable(R.mipmap.scroll_hover));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(15, 0, 15, 0);
                mPageIndicator.addView(mDotsArray[i], params);
            }
            mDotsArray[0].setImageDrawable(getResources().getDrawable(R.mipmap.scroll));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Resets every dot to scroll_hover and then marks only the selected one; e.g. page 2 of 3
        // leaves dots 0 and 1 as hover and draws dot 2 as scroll.
        for (int j = 0; j < mDotsCount; j++) {
            mDotsArray[j].setImageDrawable(getResources().getDrawable(R.mipmap.scroll_hover));
        }
        mDotsArray[pos].setImageDrawable(getResources().getDrawable(R.mipmap.scroll));
    }
    private void setupNetwork() {
        // The handler is built once per view creation; isSuccess acts only on the show-profile
        // code, and isError leaves the screen as it is.
        mApiManager = new ApiManager(mActivity, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object userResponse, int requestAPIType) {
                switch (requestAPIType) {

                    // show profile response
                    case NetworkConstants.SERVICE_CODE_SHOW_PROFILE:
                        showProfileDataBean = (ShowProfileDataBean) userResponse;
                        mUserName = showProfileDataBean.getFirstName().trim();
                        int age = showProfileDataBean.getActualAge();
                        String sexualOrientation=showProfileDataBean.getSexual_orientation();
                        System.out.println("sexual_orientation --- "+sexualOrientation);
                        // check_marks is the fallback when the orientation is null or matches none
                        // of the listed values; the match ignores case, so "gay" gets the gay
                        // icon.
                        int imgdrawable = R.drawable.check_marks;
                        if (showProfileDataBean.getSexual_orientation()!=null) {



                            if (sexualOrientation.equalsIgnoreCase("Heterosexual")) {
                                imgdrawable = R.mipmap.hetero;
                            } else if(sexualOrientation.equalsIgnoreCase("Gay")){
                                imgdrawable = R.mipmap.gay;
                            }


                            else if (sexualOrientation.equalsIgnoreCase("Lesbian")) {
                                imgdrawable = R.mipmap.lesbian;
                            }
                            else if (sexualOrientation.equalsIgnoreCase("Bisexual")) {
                                imgdrawable = R.mipmap.bisexual;
                            }
                            else if (sexualOrientation.equalsIgnoreCase("Pansexual")) {
                                imgdrawable = R.mipmap.pansexual;
                            }
                            else if (sexualOrientation.equalsIgnoreCase("Queer")) {
                                imgdrawable = R.mipmap.queer;
                            }
                            else if (sexualOrientation.equalsIgnoreCase("Asexual")) {
                                imgdrawable = R.mipmap.asexual;
                            }
                            else if (sexualOrientation.equalsIgnoreCase("Other/Rather not say")) {
                                imgdrawable = R.mipmap.others;
                            }
                        }
                        // The trimmed first name is followed by " ," and the age, e.g. a name and
                        // age 29 give "name ,29".
                        mProfileNameText.setText(mUserName + " ," + age);
                        sex_image.setImageResource(imgdrawable);
                        mUserCity = showProfileDataBean.getCity().trim();
                        mCityName.setText(mUserCity);


                        List<ShowProfileHumourBean> humourList= showProfileDataBean.getHumour();
                        List<ShowProfileQualityBean> qualitiesList = showProfileDataBean.getQualities();
                        List<ShowProfileTagBean> tagList = showProfileDataBean.getTags();
                        List<ShowProfileIstatementBean> istatementList=showProfileDataBean.getIstatement();
                        setStatement(istatementList);
                        List<ShowProfileQuestoinBean> questoinBeanList=showProfileDataBean.getQuestion();
                        // Only the first question is shown; a null or empty list leaves the
                        // earlier text in place, and setStatement treats the statement list the
                        // same way.
                        if(questoinBeanList!=null && questoinBeanList.size()>0){
                            mQuestionValue=questoinBeanList.get(0).getQuestion().trim();
                            mQuestion.setText(mQuestionValue);
                        }

                        // The three tag layouts are set only when all three lists are present; if
                        // any one of them is null, none of the layouts is updated.
                        if(humourList!=null && qualitiesList!=null && tagList!=null) {
                            setHumourAndQualities(humourList, qualitiesList, tagList);
                        }
                        // Photos are set last; setProfileData also decides between the pager and
                        // the placeholder background.
                        setProfileData(showProfileDataBean);
                        break;


                }
            }

            @Override
            public void isError(int statusCode) {

            }
        });
    }

    private void callShowProfileApi() {
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestShowProfile();
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    /**
     * A non-null image list clears the placeholder background and feeds the URLs, in list order,
     * to the pager. A null list instead empties the pager and shows a placeholder: male_user when
     * the gender is "male" in any case, otherwise female_user. An empty list gives a pager with no
     * pages.
     */
    private void setProfileData(ShowProfileDataBean showProfileDataBean) {
        List<ShowProfileImageBean> imagesList = showProfileDataBean.getImages();

        if(imagesList!=null) {
            rlViewPagerIndicator.setBackground(null);
            imageUrls = new String[imagesList.size()];
            for (int i = 0; i < imagesList.size(); i++) {

                final String profileImage = imagesList.get(i).getName().getUrl();
                final String thumbImage = imagesList.get(0).getName().getUrl();
                imageUrls[i] = profileImage;
            }
            // The pager is rebuilt only on this branch, after imageUrls holds every URL.
            setViewPagerWithImages();
        }
        else{
            // Photos and dots of an earlier load are dropped.
            imageUrls = null;
            mUserImageUrl = null;
            imagesViewPager.setAdapter(null);
            mPageIndicator.removeAllViews();

            if (showProfileDataBean.getGender().equalsIgnoreCase("male"))
                rlViewPagerIndicator.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.male_user));
            else
                rlViewPagerIndicator.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.female_user));
        }

        // Sets the first photo's URL, e.g. URLs [a, b] give a; an empty array leaves the field
        // unchanged.
        if(imageUrls!=null && imageUrls.length>0)
            mUserImageUrl = imageUrls[0];
    }

    private void setViewPagerWithImages() {
        // A new adapter on each load replaces the old pages, and setCurrentItem(0) returns the
        // view to the first photo.
        viewPagerAdapter = new ProfileViewPagerAdapter(getActivity(), imageUrls);
        imagesViewPager.setAdapter(viewPagerAdapter);
        imagesViewPager.setCurrentItem(0);
        // setOnPageChangeListener keeps a single listener, so repeated loads do not stack
        // duplicate callbacks; the dots are built after this.
        imagesViewPager.setOnPageChangeListener(this);
        setUiPageViewController();
    }

    private void setStatement(List<ShowProfileIstatementBean> istatementBeanList) {
        if(istatementBeanList!=null && istatementBeanList.size()>0){
            mStatementValue=istatementBeanList.get(0).getStatement();
            mStatement.setText(mStatementValue);
        }
    }

    /**
     * Each adapter inflates its item against mHumourFlowLayout with attachToRoot false, so that
     * layout supplies only layout params, and the flow layout owning the adapter adds the view;
     * every item layout holds its text in tv_humour_item.
     */
    private void setHumourAndQualities(List<ShowProfileHumourBean> humourList, List<ShowProfileQualityBean> qualitiesList, List<ShowProfileTagBean> tagList) {
        mHumourFlowLayout.setAdapter(new TagAdapter<ShowProfileHumourBean>(humourList) {
            @Override
            public View getView(FlowLayout parent, int position, ShowProfileHumourBean showProfileHumourBean) {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_humour_list2_item,
                        mHumourFlowLayout, false);
                TextView tv = view.findViewById(R.id.tv_humour_item);
                tv.setText(showProfileHumourBean.getName());

                return view;
            }
        });
        mQualitiesFlowLayout.setAdapter(new TagAdapter<ShowProfileQualityBean>(qualitiesList) {
            @Override
            public View getView(FlowLayout parent, int position, ShowProfileQualityBean showProfileQualityBean) {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_qualities_list_item,
                        mHumourFlowLayout, false);
                TextView tv = view.findViewById(R.id.tv_humour_item);
                tv.setText(showProfileQualityBean.getName());

                return view;
            }
        });

        mTagFlowLayout.setAdapter(new TagAdapter<ShowProfileTagBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ShowProfileTagBean showProfileTagBean) {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_qualities_list_item_tag,
                        mHumourFlowLayout, false);
                TextView tv = view.findViewById(R.id.tv_humour_item);
                tv.setText(showProfileTagBean.getName());

                return view;
            }
        });
    }
    /**
     * Returns the same object as passProfileBean: null before the first successful load, then the
     * latest response.
     */
    public ShowProfileDataBean profileData(){
        return  showProfileDataBean;
    }

    public ShowProfileDataBean passProfileBean(){
        return showProfileDataBean;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView; a failed cast is rethrown with the host's toString in the
        // message, while any other exception is only printed.
        try {
            mCallback = (ProfileFragmentCommunincation) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement TextClicked");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code on request 101, cancel included; callShowProfileApi checks
        // the connection again and shows a toast if there is none.
        if(requestCode==UPDATE_PROFILE_CODE){
            callShowProfileApi();
        }
    }
}
