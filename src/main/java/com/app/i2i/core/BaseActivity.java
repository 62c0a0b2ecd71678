package com.app.i2i.core;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: a FragmentActivity, so screens can host androidx fragments and
 * GoogleApiClient.enableAutoManage.
 */
public class BaseActivity extends FragmentActivity {
}
