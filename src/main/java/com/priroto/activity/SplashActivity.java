/*
 * Plays a two-second intro animation and then opens the next screen. onCreate sets the logo half
 * transparent and enlarged, and showAnimal animates it back to full opacity and normal size while
 * a line image slides sideways. When the animation ends, a stored flag chooses GuideActivity on
 * the first run and MainActivity after that.
 */
package com.priroto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.priroto.R;
import com.priroto.common.Constants;
import com.priroto.utils.SharedPrefsUtil;

public class SplashActivity extends AppCompatActivity {

    private ImageView splash_iv;
    private ImageView line_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        splash_iv = (ImageView) findViewById(R.id.splash_iv);
        line_iv = (ImageView) findViewById(R.id.line_iv);
        // These are start values: showAnimal animates alpha 0.5 to 1 and scale 1.2 to 1.
        ViewHelper.setAlpha(splash_iv, 0.5f);

        //初始放大1.2倍
        ViewHelper.setScaleX(splash_iv, 1.2f);
        ViewHelper.setScaleY(splash_iv, 1.2f);
        showAnimal();
    }

    /**
     * Converts dp to pixels by density and adds 0.5 before the int cast to round. At density 2.0,
     * 100dp gives 200.5, which becomes 200, and -130dp gives -259.5, which the cast truncates
     * toward zero to -259.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }



    public void showAnimal() {
        ViewPropertyAnimator.animate(splash_iv).alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setDuration(2000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        TranslateAnimation translateAnimation;


                        // The line moves horizontally from -130dp to +100dp over the same 2000 ms
                        // as the logo. setFillAfter keeps it at the end position.
                        translateAnimation = new TranslateAnimation(dip2px(SplashActivity.this, -130), dip2px(SplashActivity.this, 100), 0, 0);
                        translateAnimation.setDuration(2000);
                        translateAnimation.setFillAfter(true);
                        line_iv.setAnimation(translateAnimation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // The flag defaults to false, so the first run goes to GuideActivity and
                        // stores true. Every later run reads true and goes to MainActivity. The
                        // flag is written here, not by any login.
                        boolean isHadLogin = SharedPrefsUtil.getValue(SplashActivity.this, "junlongSetting",
                                Constants.IS_EMPLOY, false);
                        Class target;
                        if (isHadLogin) {
                            target = MainActivity.class;
                        } else {
                            target = GuideActivity.class;
                        }
                        if (!isHadLogin) {
                            SharedPrefsUtil.putValue(SplashActivity.this, "junlongSetting",
                                    Constants.IS_EMPLOY, true);
                        }
                        startActivity(new Intent(SplashActivity.this, target));
                        // finish removes the splash, so going back from the next screen does not
                        // return here.
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();


    }
}
