/*
 * Shows the first-launch guide as swipeable full-screen pictures and leaves for the main screen
 * from the last page. onCreate builds one cropped ImageView per entry of PAGES and hands them to
 * MyPageAdapter. The activity listens to page changes, so onPageSelected shows the enter button
 * only on the final page, and to the button's clicks, which start MainActivity and close the
 * guide.
 */
package com.priroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.priroto.R;
import com.priroto.adapter.MyPageAdapter;

/**
 * The guide of the first launch: a few pages; the last one's button opens the main screen.
 */
public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * The guide's pictures in page order; its length sets the page count and which page shows the
     * enter button.
     */
    private static final int[] PAGES = {R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three};
    private View btn_enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        btn_enter = findViewById(R.id.btn_enter);
        ImageView[] imageViews = new ImageView[PAGES.length];
        for (int i = 0; i < PAGES.length; i++) {
            imageViews[i] = new ImageView(this);
            imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews[i].setImageResource(PAGES[i]);
        }
        viewPager.setAdapter(new MyPageAdapter(imageViews));
        viewPager.addOnPageChangeListener(this);
        btn_enter.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With three entries only position 2 shows the button; swiping back to 0 or 1 hides it
        // again, and GONE frees its space in the layout.
        btn_enter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the guide off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
