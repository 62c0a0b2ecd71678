/*
 * Shows a full-screen, five-page tutorial of images in a ViewPager, with a dot indicator and a
 * heading and body text that follow the current page. Scroll callbacks set the text from two
 * parallel arrays, and page selection moves the selected dot and schedules a timed message panel.
 * The panel sets the `click` flag, and that flag alone decides whether a tap on the panel leaves
 * the tutorial. Leaving, by that tap or by Skip, starts CreateProfileActivity with the profile
 * extras this screen received and then finishes this screen.
 */
package com.app.i2i.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.i2i.R;
import com.app.i2i.adapters.ViewPagerAdapter;

/**
 * Tutorial screen describing Instruction Header Screen
 */
public class TutorialActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * onPageScrolled indexes this array by page position, so it needs one entry per page, in page
     * order.
     */
    String[] arrHeading = {"This is the text for your profile!","This is what it will look like!", "If someone swipes right on you, they see your question","This is your 3 layer inbox","i2i contact is crucial when you meet someone on that first date!"};
    /**
     * Body text for each page, in the same order as arrHeading and with the same count.
     */
    String[] arrSubHeading = {"You will be asked to input an 'I statement' and then a question. There are ready-made examples, but try and think up your own. Go to next screen to see what it will look like...", "Imagine if there was a profile of you on Piccadilly Circus, what would it say? You can write upto 125 characters, including spaces, and edit it any time...", "Then they can tap 1,2 or 3 times an emoji to show their response and then submit their reply. Obviously more taps on 'You make me laugh','I like you' or 'I get you' means a stronger response.","You have to respond to an answer  within 24 hours otherwise it disappears.Only once you've responded are you connected, and can chat and see the other's full profile.", "Studies have shown how 30 secs of eye-to-eye contact can increase your chance of connecting with someone.Click the timer on your top bar when you sit down with your date. The timer will appear bigger in your inbox. Tap again when you're ready to start. Relax, gaze into each other's eyes and when time is up, you will be alerted."};
    //Array of Images
    private int[] mImageResources = {R.mipmap.tut_sch_1, R.mipmap.tut_sch_2, R.mipmap.tut_sch_3, R.mipmap.tut_sch_4, R.mipmap.tut_sch_5};

    private TextView tv_tutorial_header,tv_tutorial_text;
    private LinearLayout mStartMessageLinearLayout;
    private TextView mMessageBelowHeaderText;
    private TextView mMessageText;
    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    /**
     * Copied from the launching intent in onCreate and passed on unchanged to
     * CreateProfileActivity; any of them is null when its extra is absent.
     */
    private String mFirstName, mLastName, mFacebookPhoto, mGender, mAge,userBirthday;
    private LinearLayout mPageIndicator;
    private int mDotsCount;
    /**
     * One dot view per adapter page, built in setUiPageViewController; onPageSelected indexes it
     * by page position.
     */
    private ImageView[] mDotsArray;
    /**
     * Counts scroll callbacks reported while the last page (position 4) is the leftmost visible
     * page.
     */
    private int mControl;
    /**
     * True only between the last page's 2 s task and its 5 s task, and the panel tap does nothing
     * while false.
     */
    private boolean click = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so both calls come before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        mFirstName = getIntent().getStringExtra("first_name");
        mLastName = getIntent().getStringExtra("last_name");
        mFacebookPhoto = getIntent().getStringExtra("facebook_photo");
        mGender = getIntent().getStringExtra("gender");
        mAge = getIntent().getStringExtra("age");
        userBirthday = getIntent().getStringExtra("user_birthday");
        // Needs the layout set above, because it looks up the pager, the indicator and the panel
        // views.
        findViewId();

        FrameLayout touchLayout = new FrameLayout(this) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return super.onInterceptTouchEvent(event);
            }
        };
    }

    /**
     * Method which is call for find id and all variable are map according to layout view id
     */

    private void findViewId() {

        mViewPager = findViewById(R.id.viewPager);
        mPageIndicator = findViewById(R.id.mPageIndicator);

        // Page count and images come from mImageResources.
        mAdapter = new ViewPagerAdapter(TutorialActivity.this, mImageResources);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // Registering this activity makes onPageScrolled and onPageSelected drive the text, the
        // dots and the panel.
        mViewPager.setOnPageChangeListener(this);
        // Must run after the adapter is set, because it reads the adapter's page count.
        setUiPageViewController();

        findViewById(R.id.tv_skip).setOnClickListener(this);
        tv_tutorial_header=findViewById(R.id.tv_tutorial_header);
        tv_tutorial_text=findViewById(R.id.tv_tutorial_text);
                mStartMessageLinearLayout = findViewById(R.id.ll_startMessage);
        mMessageBelowHeaderText = findViewById(R.id.tv_below_header);
        mMessageText = findViewById(R.id.tv_msg);
        // A tap only acts while click is true, so the panel shown on the first page ignores taps.
        mStartMessageLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click) {
                    // Same hand-off as the Skip button: the profile extras are forwarded under the
                    // keys they arrived with.
                    Intent intent_createProfileActivity = new Intent(TutorialActivity.this, CreateProfileActivity.class);
                    intent_createProfileActivity.putExtra("first_name", mFirstName);
                    intent_createProfileActivity.putExtra("last_name", mLastName);
                    intent_createProfileActivity.putExtra("facebook_photo", mFacebookPhoto);
                    intent_createProfileActivity.putExtra("gender", mGender);
                    intent_createProfileActivity.putExtra("age", mAge);
                    intent_createProfileActivity.putExtra("user_birthday", userBirthday);
                    startActivity(intent_createProfileActivity);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // Finishing removes the tutorial from the back stack, so Back from the profile
                    // screen does not come back here.
                    finish();
                }
            }
        });
        // The panel appears 2 s after creation and hides at 5 s, so it shows for 3 s. The tasks
        // are never cancelled, so they run whatever page is showing by then.
        mStartMessageLinearLayout.postDelayed(new Runnable() {
            public void run() {
                mStartMessageLinearLayout.setVisibility(View.VISIBLE);
                click = false;
            }
        }, 2000);
        mStartMessageLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStartMessageLinearLayout.setVisibility(View.GONE);
                click = false;
            }
        }, 5000);
    }

    /**
     * Method which is call for setUiPageViewController and using this create dot for
     * indication of viewpager besides that 1st dot is selected
     */
    private void setUiPageViewController() {

        // One dot per page; with five image resources this gives five dots.
        mDotsCount = mAdapter.getCount();
        mDotsArray = new ImageView[mDotsCount];

        for (int i = 0; i < mDotsCount; i++) {

            mDotsArray[i] = new ImageView(TutorialActivity.this);
            mDotsArray[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The margins are in pixels, 15 on each side, so neighbouring dots sit 30 px apart.
            params.setMargins(15, 0, 15, 0);

            mPageIndicator.addView(mDotsArray[i], params);
        }

        // Marks page 0 to match setCurrentItem(0). An adapter with no pages would make this index
        // out of range.
        mDotsArray[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    @Override
    public void onClick(View v) {
        // Only the Skip view is registered with this listener; the panel has its own listener.
        switch (v.getId()) {
            case R.id.tv_skip:
                Intent intent_createProfileActivity = new Intent(TutorialActivity.this, CreateProfileActivity.class);
                intent_createProfileActivity.putExtra("first_name", mFirstName);
                intent_createProfileActivity.putExtra("last_name", mLastName);
                intent_createProfileActivity.putExtra("facebook_photo", mFacebookPhoto);
                intent_createProfileActivity.putExtra("gender", mGender);
                intent_createProfileActivity.putExtra("age", mAge);
                intent_createProfileActivity.putExtra("user_birthday", userBirthday);
                startActivity(intent_createProfileActivity);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page, so it stays in 0..4 and can index the text arrays
        // directly. The text is re-set on every scroll callback.
        tv_tutorial_header.setText(arrHeading[position]);
        tv_tutorial_text.setText(arrSubHeading[position]);
        // Scrolling fires this repeatedly, so the count grows once per callback, not once per
        // visit.
        if (position == 4) {
            mControl++;
        }
    }



    /**
     * Scroll state changes are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Page 0 repeats the "How it works" panel, shown 2 s to 5 s after selection. Page 4 shows a
     * tappable "Let's get started!" panel over the same window. Any other page hides the panel at
     * once. For example, selecting page 4 sets click to true at 2 s, and a tap before 5 s opens
     * the profile screen.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mStartMessageLinearLayout.postDelayed(new Runnable() {
                public void run() {
                    mMessageText.setText("How it works");
                    click = false;
                    // The line below the header is shown only for the first page's message and
                    // hidden for the last page's.
                    mMessageBelowHeaderText.setVisibility(View.VISIBLE);
                    mStartMessageLinearLayout.setVisibility(View.VISIBLE);
                }
            }, 2000);
            mStartMessageLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mStartMessageLinearLayout.setVisibility(View.GONE);
                }
            }, 5000);
        }  else if (position == 4) {
            mStartMessageLinearLayout.postDelayed(new Runnable() {
                public void run() {
                    click = true;
                    mStartMessageLinearLayout.setVisibility(View.VISIBLE);
                    mMessageBelowHeaderText.setVisibility(View.GONE);
                    mMessageText.setText("Let's get started!");
                    mStartMessageLinearLayout.setVisibility(View.VISIBLE);
                }
            }, 2000);
            mStartMessageLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Ends the tappable window together with the panel.
                    click = false;
                    mStartMessageLinearLayout.setVisibility(View.GONE);
                }
            }, 5000);
        }
        else {
            // This hides the panel only now. Delayed tasks posted earlier from page 0 or page 4
            // still run and can show it again.
            click = false;
            mStartMessageLinearLayout.setVisibility(View.GONE);
        }
            // Resets every dot first, so only the current page's dot stays selected.
            for (int i = 0; i < mDotsCount; i++) {
            mDotsArray[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }
        mDotsArray[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }
}
