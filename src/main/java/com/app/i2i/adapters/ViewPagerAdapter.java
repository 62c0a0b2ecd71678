/*
 * Feeds a ViewPager one page per entry of an image resource array: getCount fixes the page count
 * at the array length, and instantiateItem inflates pager_item, shows that position's image, adds
 * the page and returns it. destroyItem later removes that same view.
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

/**
 * One page per image resource, each shown in the pager_item layout.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private int[] mResources;

    public ViewPagerAdapter(Context mContext, int[] mResources) {
        this.mContext = mContext;
        this.mResources = mResources;
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // pager_item's root is a LinearLayout, as for ProfileViewPagerAdapter.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated detached, so the addView call below attaches it exactly once.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.pager_item, container, false);
        ImageView imageView = itemView.findViewById(R.id.img_pager_item);
        imageView.setImageResource(mResources[position]);
        container.addView(itemView);
        // The returned view is the key that isViewFromObject and destroyItem later receive.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
