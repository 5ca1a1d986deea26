/*
 * Pages the home banner over a shared list of ImageViews, adding the listed view itself on
 * instantiate and removing it on destroy. The count is read from the list on each call, so whoever
 * grows the list must call notifyDataSetChanged afterwards.
 */
package com.priroto.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The banner pages of the home tab: one page per ImageView of the list, which may grow.
 */
public class HomeViewPagerAdapter extends PagerAdapter {
    private final List<ImageView> views;

    public HomeViewPagerAdapter(Context context, List<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
