/*
 * Pages a ViewPager through a fixed list of prebuilt Views. instantiateItem adds the view for a
 * position to the container and returns that same view as the page key. isViewFromObject matches
 * that key by identity, and destroyItem removes the view again.
 */
package com.bridarix.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的页面适配器,每页是列表里现成的一个 View。
 */
public class ImageViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ImageViewPagerAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No view is created here, so the same View object is added back each time its page
        // returns.
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
