/*
 * Pages through profile images in a ViewPager, one page per entry of mResources. Each page
 * inflates pager_item, joins the image base URL with the entry, and has Glide load the result into
 * the page's ImageView. destroyItem takes the page view out of the container again.
 */
package com.app.i2i.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.app.i2i.R;
import com.app.i2i.constants.NetworkConstants;
import com.bumptech.glide.Glide;

public class ProfileViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private String[] mResources;


    public ProfileViewPagerAdapter(Context mContext, String[] mResources) {
        this.mContext = mContext;
        this.mResources = mResources;
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object is the root view returned by instantiateItem, so the root of pager_item must
        // be a LinearLayout or this cast fails.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.pager_item, container, false);
        ImageView imageView = itemView.findViewById(R.id.img_pager_item);

        // The entry is appended directly to the base URL, and no separator is added here.
        String userImage = NetworkConstants.getImageBaseUrl() + mResources[position];

        if (!userImage.isEmpty()) {
            if (!userImage.equals(""))
                Glide.with(mContext).load(userImage).into(imageView);
        }
        container.addView(itemView);
        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);

    }
}
