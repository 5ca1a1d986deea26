/*
 * Serves a fixed array of ImageViews as pager pages, one per element. Each element is added to the
 * container when the pager asks for it and removed when the page leaves. The array is kept as
 * given, and its length is the page count.
 */
package com.priroto.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pager adapter over the image views it is given, one page each.
 */
public class MyPageAdapter extends PagerAdapter {

    private ImageView[] imageViews;

    public MyPageAdapter(ImageView[] imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object goes back as the page key, which isViewFromObject compares by
        // identity.
        container.addView(imageViews[position]);
        return imageViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
