/*
 * Hosts the app's main screen: a three-tab bottom bar (profile, home, messages) that swaps
 * fragments inside one container, plus callbacks from those fragments that open account-settings
 * and preference screens. Tab clicks and fragment callbacks all go through
 * replaceFragmentOnContainer, which picks a fragment by integer key and adjusts the top bar icons.
 * During startup the layout is bound and the ApiManager is built before the profile request is
 * sent. The ApiManager's callbacks log analytics events for profile, like, dislike and recommend
 * responses, and send the user back to sign-up on one error code.
 */
package com.app.i2i.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.i2i.R;
import com.app.i2i.beans.showprofilebean.ShowProfileDataBean;
import com.app.i2i.beans.userfillterbean.UserFilterDataBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.BaseActivity;
import com.app.i2i.core.MyApplication;
import com.app.i2i.core.SignUpActivity;
import com.app.i2i.firbaseintegration.EventTriggerAnalytics;
import com.app.i2i.fragments.AccountSettingsFragment;
import com.app.i2i.fragments.HomeFragment;
import com.app.i2i.fragments.MessagesFragment;
import com.app.i2i.fragments.ProfileFragment;
import com.app.i2i.fragments.SettingPreferenceFragment;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.utilities.CheckConnection;
import com.app.i2i.utilities.ToastMessage;

public class IndexActivity extends BaseActivity implements View.OnClickListener, HomeFragment.HomeFragmentCommunincation, AccountSettingsFragment.AccountSettingsFragmentCommunincator, SettingPreferenceFragment.SettingprefFragmentCommunincator, MessagesFragment.MessageFragmentCommunincation, ProfileFragment.ProfileFragmentCommunincation {

    private Bundle bundle;
    /**
     * Obtained in initView and used both to swap fragments and to read which fragment currently
     * fills base_container.
     */
    private FragmentManager manager;
    /**
     * Replaced on every replaceFragmentOnContainer call, since a FragmentTransaction can be
     * committed only once.
     */
    private FragmentTransaction transaction;

    private RelativeLayout rl_home, rl_profile, rl_message;
    private TextView tv_home, tv_profile, tv_message;
    private ImageView img_right, img_left;
    private LinearLayout img_right_icon, img_left_icon;
    private Activity mActivity;
    private AppSharedPreference appSharedPreference;
    private ApiManager mApiManager;
    /**
     * Holds the last show-profile response, set in the success callback.
     */
    ShowProfileDataBean showProfileDataBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters: initView creates mApiManager through setupNetwork, so the
        // profile request at the end must come after it or it would hit a null manager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_layout);
        mActivity = this;
        appSharedPreference = new AppSharedPreference(mActivity);
        initView();
        ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        // isLowRamDevice exists only from KitKat (API 19) on, so older devices skip this
        // diagnostic print.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            System.out.println("isLowRamDevice --- " + activityManager.isLowRamDevice());
        }
        // Startup shows the home tab: all tabs are reset, home is highlighted, and key 1 puts
        // HomeFragment in the container.
        unselectedTabView();
        rl_home.setBackgroundResource(R.mipmap.whitepng);
        tv_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.heart_color, 0, 0);
        replaceFragmentOnContainer(1);
        callShowProfileActivity();
    }

    private void initView() {
        // The fragment manager is captured before any view lookups so replaceFragmentOnContainer
        // can use it as soon as onCreate calls it.
        manager = getSupportFragmentManager();
        rl_home        =  findViewById(R.id.rl_home);
        rl_profile     =  findViewById(R.id.rl_profile);
        rl_message     =  findViewById(R.id.rl_message);
        tv_home        =  findViewById(R.id.tv_home);
        tv_message     =  findViewById(R.id.tv_message);
        tv_profile     =  findViewById(R.id.tv_profile);
        img_right      =  findViewById(R.id.img_right);
        img_left       =  findViewById(R.id.img_left);
        img_left_icon  =  findViewById(R.id.img_left_icon);
        img_right_icon =  findViewById(R.id.img_right_icon);
        img_right.setImageResource(R.mipmap.arrow_next_white);
        img_left.setImageResource(R.mipmap.setting_white);

        img_left_icon.setOnClickListener(this);
        img_right_icon.setOnClickListener(this);
        rl_home.setOnClickListener(this);
        rl_profile.setOnClickListener(this);
        rl_message.setOnClickListener(this);

        // Builds mApiManager here, so any later network call depends on initView having run first.
        setupNetwork();
    }

    @Override
    public void onClick(View v) {
        // The two top icons only show a toast. Each tab branch clears every tab's highlight,
        // highlights the tapped one and shows its fragment: rl_home maps to key 1, rl_message to
        // key 2 and rl_profile to key 0.
        int clickedView = v.getId();
        switch (clickedView) {
            case R.id.img_right_icon:
                ToastMessage.getInstance(mActivity).showLongMessage("Options img_right_icon");
                break;
            case R.id.img_left_icon:
                ToastMessage.getInstance(mActivity).showLongMessage("Options img_left_icon");
                break;
            case R.id.rl_home:
                unselectedTabView();
                rl_home.setBackgroundResource(R.mipmap.whitepng);
                tv_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.heart_color, 0, 0);
                replaceFragmentOnContainer(1);
                break;
            case R.id.rl_message:
                unselectedTabView();
                rl_message.setBackgroundResource(R.mipmap.whitepng);
                tv_message.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.chat_blue, 0, 0);
                replaceFragmentOnContainer(2);
                break;
            case R.id.rl_profile:
                unselectedTabView();
                rl_profile.setBackgroundResource(R.mipmap.whitepng);
                tv_profile.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.user_blue, 0, 0);
                replaceFragmentOnContainer(0);
                break;
        }
    }


    /**
     * Only keys 0, 1 and 2 are handled; for keys 7 and 8 the top icons keep whatever state the
     * last tab left them in. Profile (0) hides the left icon, and messages (2) shows a
     * search-preferences icon on the right.
     */
    private void setActionBar(int tabSelected) {

        switch (tabSelected) {
            case 0:
                img_left_icon.setVisibility(View.GONE);
                img_right_icon.setVisibility(View.VISIBLE);
                img_right.setImageResource(R.mipmap.setting_grey);
                break;
            case 1:
                img_left_icon.setVisibility(View.VISIBLE);
                img_right_icon.setVisibility(View.VISIBLE);
                img_right.setImageResource(R.mipmap.setting_grey);
                img_left.setImageResource(R.mipmap.options_grey);
                break;
            case 2:
                img_left_icon.setVisibility(View.VISIBLE);
                img_right_icon.setVisibility(View.VISIBLE);
                img_right.setImageResource(R.mipmap.search_preferences_grey);
                img_left.setImageResource(R.mipmap.setting_grey);
                break;
        }
    }

    /**
     * Maps key to fragment: 0 profile, 1 home, 2 messages, 7 account settings, 8 setting
     * preference; any other key does nothing. A transaction is begun on every call but committed
     * only when the container does not already hold that fragment type. For example, tapping home
     * while HomeFragment is showing leaves the container alone instead of rebuilding it. The top
     * bar is updated even when no swap happens.
     */
    private void replaceFragmentOnContainer(int key) {
        transaction = manager.beginTransaction();
        setActionBar(key);
        switch (key) {
            case 0:
                if (!(manager.findFragmentById(R.id.base_container) instanceof ProfileFragment)) {
                    transaction.replace(R.id.base_container, new ProfileFragment());
                    transaction.commit();
                }
                break;
            case 1:
                if (!(manager.findFragmentById(R.id.base_container) instanceof HomeFragment)) {
                    transaction.replace(R.id.base_container, new HomeFragment());
                    transaction.commit();
                }
                break;
            case 2:
                if (!(manager.findFragmentById(R.id.base_container) instanceof MessagesFragment)) {
                    transaction.replace(R.id.base_container, new MessagesFragment());
                    transaction.commit();
                }
                break;
            case 7:
                if (!(manager.findFragmentById(R.id.base_container) instanceof AccountSettingsFragment)) {
                    transaction.replace(R.id.base_container, new AccountSettingsFragment());
                    transaction.commit();
                }
                break;
            case 8:
                if (!(manager.findFragmentById(R.id.base_container) instanceof SettingPreferenceFragment)) {
                    transaction.replace(R.id.base_container, new SettingPreferenceFragment());
                    transaction.commit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs to no background and white icons; callers then highlight at most one
     * tab. Screens reached by keys 7 and 8 leave every tab unhighlighted.
     */
    private void unselectedTabView() {
        rl_profile.setBackgroundResource(0);
        rl_home.setBackgroundResource(0);
        rl_message.setBackgroundResource(0);
        tv_profile.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.user_white, 0, 0);
        tv_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.heart_white, 0, 0);
        tv_message.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.chat, 0, 0);
    }

    /**
     * ANDs the grant state of every permission, so one denied permission makes the result false
     * and an empty array gives true. Once the result turns false, the && skips the
     * checkSelfPermission calls for the rest.
     */
    protected boolean checkPermission(final String[] permissions) {
        boolean permissionGranted = true;
        for (String permission : permissions) {
            permissionGranted = permissionGranted && (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return permissionGranted;
    }

    /**
     * Returns true only when all permissions are already granted. Otherwise it asks the system for
     * the whole set under requestCode and returns false. The user's answer arrives later through
     * the activity's permission-result callback, not through this return value.
     */
    public boolean requestPermissionSch(int requestCode, String... permissions) {

        boolean permissionGranted = checkPermissionSch(permissions);
        if (!permissionGranted) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
        return permissionGranted;
    }

    /**
     * Same all-granted check as checkPermission, used by requestPermissionSch.
     */
    protected boolean checkPermissionSch(final String[] permissions) {
        boolean permissionGranted = true;
        for (String permission : permissions) {
            permissionGranted = permissionGranted && (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return permissionGranted;
    }

    private void callShowProfileActivity(){
        // With no connection the request is skipped and only a toast is shown, so no profile
        // analytics are sent in that session unless this is called again.
        if (CheckConnection.isConnection(mActivity)) {
            mApiManager.makeRequestShowProfile();
        } else {
            ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.msg_internet_error));
        }
    }

    private void setupNetwork() {
        // One callback object serves every request made through this manager; whichApi tells which
        // request is answering.
        mApiManager = new ApiManager(this, new ApiResponseInterface() {
            @Override
            public void isError(int whichApi) {
                // Only a rejected token (401) ends the session.
                if (whichApi == NetworkConstants.ALLREADY_LOGIN) {
                    // Marks the user as signed out before leaving, so the stored state matches the
                    // sign-up screen being shown.
                    appSharedPreference.setUserSignInOrSignOut(false);
                    Intent signUpIntent = new Intent(mActivity, SignUpActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this activity and any others in the task,
                    // so Back cannot return to the logged-in screens.
                    signUpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(signUpIntent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                    ToastMessage.getInstance(mActivity).showLongMessage(getString(R.string.email_already_in_use));
                }
            }

            @Override
            public void isSuccess(Object data, int whichApi) {
                if (whichApi == NetworkConstants.SERVICE_CODE_SHOW_PROFILE) {
                    // The cast relies on the manager passing a ShowProfileDataBean for this code.
                    // The bean's demographic fields are copied into a Bundle and sent as one
                    // analytics event.
                    showProfileDataBean=(ShowProfileDataBean)data;
                    Bundle bundle = new Bundle();
                    bundle.putString("first_name", showProfileDataBean.getFirstName());
                    bundle.putString("email",  showProfileDataBean.getEmail());
                    bundle.putString("age", showProfileDataBean.getActualAge().toString());
                    bundle.putString("city", showProfileDataBean.getCity());
                    bundle.putString("gender", showProfileDataBean.getGender());
                    bundle.putString("sexual_orientation", showProfileDataBean.getSexual_orientation());
                    EventTriggerAnalytics.TriggerEvent(mActivity, "user_demographic_details", bundle);
                } else if (whichApi == NetworkConstants.SERVICE_CODE_USER_FILTER) {
                    UserFilterDataBean userFilterDataBean = (UserFilterDataBean) data;
                } else if(whichApi == NetworkConstants.SERVICE_CODE_LIKE) {
                    MyApplication.getInstance().trackEvent("Like", "Like", "User Profile like");
                } else if(whichApi == NetworkConstants.SERVICE_CODE_RECOMMENDED_FRIEND) {
                    MyApplication.getInstance().trackEvent("Recommend", "Recommend", "User Profile recommended");
                } else if(whichApi == NetworkConstants.SERVICE_CODE_GET_STATUS) {
                } else if(whichApi == NetworkConstants.SERVICE_CODE_DISLIKE) {
                    MyApplication.getInstance().trackEvent("Dislike", "Dislike", "User Profile dislike");
                    MyApplication.getInstance().trackScreenView("");
                }
            }
        });
    }

    public void openSettings(){
        ToastMessage.getInstance(mActivity).showLongMessage("openSettings clicked----");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // From account settings, Back returns to the home tab and highlights it instead of leaving
        // the activity. From every other screen, including the preference screen, Back uses the
        // default behaviour.
        if(manager.findFragmentById(R.id.base_container) instanceof AccountSettingsFragment){
            rl_home.setBackgroundResource(R.mipmap.whitepng);
            tv_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.heart_color, 0, 0);
            replaceFragmentOnContainer(1);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void doTask(int value) {
        // Value 0 from HomeFragment opens account settings. The check skips resetting the tabs and
        // top bar when that screen is already showing. Tabs are cleared because account settings
        // is not one of the three tabs.
        if (value == 0) {
            if(!(manager.findFragmentById(R.id.base_container) instanceof AccountSettingsFragment)) {
                unselectedTabView();
                replaceFragmentOnContainer(7);
            }
        }
    }

    @Override
    public void doTaskforMessageFrag(int value) {
        // Same as doTask: value 0 from MessagesFragment opens account settings unless it is
        // already showing.
        if (value == 0) {
            if(!(manager.findFragmentById(R.id.base_container) instanceof AccountSettingsFragment)) {
                unselectedTabView();
                replaceFragmentOnContainer(7);
            }
        }
    }

    // FRAGMENT TO ACTIVITY COMMUNICATION
    @Override
    public void doTaskAccSettings(int value) {
        // Value 0 does nothing; value 1 opens the setting preference screen (key 8) unless it is
        // already showing.
        if (value == 0) {

        } else if (value == 1) {
            if(!(manager.findFragmentById(R.id.base_container) instanceof SettingPreferenceFragment)) {
                unselectedTabView();
                replaceFragmentOnContainer(8);
            }
        }
    }

    @Override
    public void doTaskSettingPref(int value) {
        // Value 0 from the preference screen logs a "set_romantic_Preference" analytics event,
        // then goes back to account settings (key 7).
        if (value == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("event", "set_romantic_Preference");
            EventTriggerAnalytics.TriggerEvent(mActivity, "set_romantic_Preference", bundle);
            if(!(manager.findFragmentById(R.id.base_container) instanceof AccountSettingsFragment)) {
                unselectedTabView();
                replaceFragmentOnContainer(7);
            }
        }
    }

    @Override
    public void doTaskforProfileFrag(int value) {
        // Value 0 from ProfileFragment opens account settings, matching the home and messages
        // callbacks.
        if (value == 0) {
            if(!(manager.findFragmentById(R.id.base_container) instanceof AccountSettingsFragment)) {
                unselectedTabView();
                replaceFragmentOnContainer(7);
            }
        }
    }
}
