/*
 * Builds one ImageView per drawable, hands them to MyPageAdapter, and shows them in a ViewPager
 * with the title bar and status bar hidden. The page counter and title follow the selected page
 * through onPageSelected, and the back image closes the screen.
 */
package com.priroto.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroto.R;
import com.priroto.adapter.MyPageAdapter;

/**
 * 图集详情
 * <p>
 * Full-screen pager over a fixed set of six images, opened at the index given in the "position"
 * extra.
 */
public class CyberbarImageDetailActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView textView_introduce, textView_page, textView_title;
    private int state_height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_info);
        ImageView imageView_back = (ImageView) findViewById(R.id.imageView_back);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        textView_introduce = (TextView) findViewById(R.id.textView_introduce);
        textView_page = (TextView) findViewById(R.id.textView_page);
        textView_title = (TextView) findViewById(R.id.textView_title);

        textView_introduce.setText("我是一段很长的文字我是一段很长的文字我是一段很长的文字我是一段很长的文字我是一段很长的文字我是一段很长的文字我是一段很长的文字我是一段很长的文字我是一段很长的文字我是一段很长的文字我是一段很长的文字");

        // The " / 6" texts assume this array has six entries; keep them in step if it
        // changes.
        int[] images = {R.drawable.live_action_pictures_one, R.drawable.live_action_pictures_two, R.drawable.live_action_pictures_three,
                R.drawable.live_action_pictures_one, R.drawable.live_action_pictures_two, R.drawable.live_action_pictures_three};
        // One view per drawable, so pager page i shows images[i]; pages 3 to 5 repeat the first
        // three drawables.
        ImageView[] imageViews = new ImageView[images.length];
        for (int i = 0;i<imageViews.length;i++){
            ImageView imageView = new ImageView(this);
            // FIT_CENTER shows the whole image inside the page and keeps its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(images[i]);
            imageViews[i] = imageView;
        }
        MyPageAdapter adapter = new MyPageAdapter(imageViews);
        viewPager.setAdapter(adapter);
        imageView_back.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        // Defaults to 0 when no position is passed. The counter counts from 1, as the titles in
        // onPageSelected do.
        int postion = getIntent().getIntExtra("position",0);
        // Example: position 2 opens on the third image, and the counter reads "3 / 6".
        viewPager.setCurrentItem(postion);

        // The counter is set directly here so it is right when the screen opens; the title is not
        // set here and changes only in onPageSelected.
        textView_page.setText((postion + 1) +" / 6");
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // The counter is one-based: page index 0 shows "1 / 6".
        textView_page.setText((position + 1) + " / 6");
        // The title is numbered the same way, so page 0 gets suffix 1.
        textView_title.setText("这是标题" + (position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so any click closes the screen.
        finish();
    }
}
