/*
 * Builds the account-settings menu screen and sends each tapped row to its target. onCreateView
 * inflates the layout, caches the host activity, then calls initializeView to find the rows and
 * register this fragment as their click listener. onClick dispatches on the view id: four rows
 * open an activity with a slide animation, the search-preferences row is handed back to the host
 * through the callback interface with the code 1, and the contact row opens an email chooser.
 * onAttach stores the host as that callback before any view exists, and fails at once if the host
 * does not implement the interface.
 */
package com.app.i2i.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.i2i.R;
import com.app.i2i.core.AboutUsActivity;
import com.app.i2i.core.AppSettingActivity;
import com.app.i2i.core.MyBlockList;
import com.app.i2i.core.MyFavourites;
import com.app.i2i.core.MyProfileActivity;

public class AccountSettingsFragment extends Fragment implements View.OnClickListener {
    private View mView;
    /**
     * Host activity cast in onAttach; only the search-preferences row uses it, so that row depends
     * on the host implementing the interface.
     */
    AccountSettingsFragmentCommunincator mCallback;
    ImageView img_right, img_left;
    LinearLayout ll_app_settings, ll_blocked_list, ll_favourite_list, ll_search_pref, ll_about, ll_contact_us;
    /**
     * Host activity captured in onCreateView; it serves as the Intent context and as the target of
     * overridePendingTransition, so it stays null until the view is created.
     */
    private Activity mActivity;
    LinearLayout ll_img_left_icon,ll_img_right_icon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_account_settings, container, false);
        // Read after onAttach has run, so mActivity is set before initializeView or any click uses
        // it.
        mActivity = getActivity();
        initializeView();
        return mView;
    }

    /**
     * Must run after mView is inflated, since every lookup goes through mView; a missing id in the
     * layout would make the later setVisibility or setOnClickListener call throw.
     */
    private void initializeView() {
        ll_app_settings = mView.findViewById(R.id.ll_app_settings);
        ll_blocked_list = mView.findViewById(R.id.ll_blocked_list);
        ll_favourite_list = mView.findViewById(R.id.ll_favourite_list);
        ll_search_pref = mView.findViewById(R.id.ll_search_pref);
        ll_about = mView.findViewById(R.id.ll_about);
        ll_contact_us = mView.findViewById(R.id.ll_contact_us);

        ll_img_left_icon = mView.findViewById(R.id.ll_img_left_icon);
        ll_img_right_icon = mView.findViewById(R.id.ll_img_right_icon);
        img_right = mView.findViewById(R.id.img_right);
        img_left = mView.findViewById(R.id.img_left);
        // Only the left header slot is hidden; the right icon views are found but left as the
        // layout defines them.
        ll_img_left_icon.setVisibility(View.GONE);

        // All six rows share this fragment as listener, so onClick can tell them apart only by
        // view id.
        ll_app_settings.setOnClickListener(this);
        ll_search_pref.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_contact_us.setOnClickListener(this);
        ll_blocked_list.setOnClickListener(this);
        ll_favourite_list.setOnClickListener(this);
    }


    public void onClick(View view) {

        // An id with no matching case falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.ll_app_settings:

                Intent intentSettings = new Intent(mActivity, AppSettingActivity.class);
                startActivity(intentSettings);
                // Called right after startActivity so that the slide animation applies to the
                // transition just started.
                mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.ll_search_pref:
                // No activity is started here; the host decides in doTaskAccSettings what the code
                // 1 leads to.
                mCallback.doTaskAccSettings(1);
                break;

            case R.id.ll_about:

                Intent intentabout = new Intent(mActivity, AboutUsActivity.class);
                startActivity(intentabout);
                mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.ll_contact_us:

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto:"));
                // setType clears any data set before it, so the intent resolves by its text/plain
                // type alone.
                intent.setType("text/plain");

                // EXTRA_EMAIL takes an array of recipient addresses; the subject is also filled in
                // ahead of time.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@acme-dating.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Contact Acme Dating");
                try {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If the launch throws ActivityNotFoundException, the catch shows a long toast
                    // and the fragment carries on.
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                    Log.i("Finished sending..", "");
                } catch (ActivityNotFoundException ex) {

                    Toast.makeText(mActivity, "There is no email client installed.", Toast.LENGTH_LONG).show();
                }
                break;


            case R.id.ll_blocked_list:

                Intent intentblockedlist = new Intent(mActivity, MyBlockList.class);
                startActivity(intentblockedlist);
                mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.ll_favourite_list:

                Intent intentfavouriteslist = new Intent(mActivity, MyFavourites.class);
                startActivity(intentfavouriteslist);
                mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.lt_app_settings:

                Intent intentSettings1 = new Intent(mActivity, AppSettingActivity.class);
                startActivity(intentSettings1);
                mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.lt_my_block_list:

                Intent intentblockedlist1 = new Intent(mActivity, MyBlockList.class);
                startActivity(intentblockedlist1);
                mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.lt_my_favourites:

                Intent intentfavouriteslist1 = new Intent(mActivity, MyFavourites.class);
                startActivity(intentfavouriteslist1);
                mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.lt_my_profile:

                Intent myprofileIntent = new Intent(mActivity, MyProfileActivity.class);
                myprofileIntent.putExtra("isfrom_tellsmoreabout_or_myaccount", true);
                startActivity(myprofileIntent);
                mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
                
            case R.id.img_back_right_arrow:
                mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    /**
     * Implemented by the host activity to receive requests the fragment does not handle itself;
     * the only call shown passes 1.
     */
    public interface AccountSettingsFragmentCommunincator {
        public void doTaskAccSettings(int value);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so the callback is in place before any row can be clicked; a
        // failed cast is rethrown with the host's toString in the message.
        try {
            mCallback = (AccountSettingsFragmentCommunincator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement TextClicked");
        }
    }

}
