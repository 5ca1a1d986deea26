/*
 * Hosts the bottom tab bar and keeps three tab fragments in the contents container, showing one at
 * a time; the second tab opens a separate screen instead. initView creates the fragments, and
 * initListern adds the home fragment and checks the first tab. switchTab hides the current
 * fragment and adds or shows the target, tracking it in mCurrentFragment. When the second-tab
 * screen returns, onActivityResult re-checks the tab that matches mCurrentFragment. The screen
 * also stores its width in a static field, exits on a double back press and clears cached user
 * info on destroy unless remember-password was chosen.
 */
package com.priroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.priroto.R;
import com.priroto.common.AppApplication;
import com.priroto.fragment.CompetitionFragment;
import com.priroto.fragment.HomepageFragment;
import com.priroto.fragment.WelfareFragment;
import com.priroto.utils.DeviceUtil;
import com.priroto.utils.SharedPrefsUtil;
import com.priroto.utils.ToastUtils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Screen width in pixels, set in onCreate and static so other classes can read it.
     */
    public static int width;
    private RadioGroup radioGroup;
    private RadioButton first_rb, third_rb, four_rb;
    private ImageView img_toggle;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mCurrentBackTime;
    private HomepageFragment homepageFragment;
    /**
     * Request code for the second-tab screen, matched in onActivityResult.
     */
    public static int SET_POSITION = 100;
    private WelfareFragment welfareFragment;
    private CompetitionFragment competitionFragment;
    /**
     * Fragment now visible; switchTab and onActivityResult both compare against it.
     */
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DisplayMetrics displayMetrics = DeviceUtil.getDisplayMetrics(this);
        width = displayMetrics.widthPixels;
        initView();
        // initView must run first, since initListern uses the views and homepageFragment it
        // creates.
        initListern();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppApplication.getInstance().activities.add(this);
    }

    private void initListern() {
        radioGroup.setOnCheckedChangeListener(this);
        img_toggle.setOnClickListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.contents, homepageFragment).commit();
        mCurrentFragment = homepageFragment;
        // Checking the first tab fires onCheckedChanged and then switchTab(homepageFragment),
        // which does nothing because that fragment is already current.
        first_rb.setChecked(true);
    }

    private void initView() {
        DeviceUtil.setStatusBar(this);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        first_rb = (RadioButton) findViewById(R.id.first_rb);
        third_rb = (RadioButton) findViewById(R.id.third_rb);
        four_rb = (RadioButton) findViewById(R.id.four_rb);
        img_toggle = (ImageView) findViewById(R.id.toggleMenu);
        homepageFragment = new HomepageFragment();
        welfareFragment = new WelfareFragment();
        competitionFragment = new CompetitionFragment();
    }

    /**
     * 未记住密码时清除用户信息
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Defaults to 0 when the key is missing, so no stored choice counts as not remembered.
        int rember = SharedPrefsUtil.getValue(this, "junlongUserInfo", "rememberPwd", 0);
        // isChangingConfigurations keeps the data when the activity is only being recreated, for
        // example on rotation.
        if (rember == 0 && !isChangingConfigurations()) {
            SharedPrefsUtil.clear(this, "junlongUserInfo");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        long mNowBackTime = System.currentTimeMillis();
        boolean flag = false;
        // Example: presses at 10,000 ms and 11,500 ms differ by 1,500 ms, which exits; a press at
        // 12,500 ms after 10,000 ms differs by 2,500 ms, which shows the toast again and restarts
        // the timer.
        if (System.currentTimeMillis() - mCurrentBackTime > 2000) {
            ToastUtils.showShort("再按一次退出系统");
            mCurrentBackTime = mNowBackTime;
        } else {
            AppApplication.getInstance().exitApp();
            finish();
            flag = super.onKeyDown(keyCode, event);
        }
        // The first press consumes nothing and returns false; the exit press returns the
        // superclass result.
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggleMenu:
                //启动menu
                startActivity(new Intent(this, MenuActivity.class));
                overridePendingTransition(R.anim.slide_in_from_top, R.anim.no_animal);//正在打开菜单
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.first_rb:
                switchTab(homepageFragment);
                break;
            case R.id.second_rb:
                // The second tab does not change fragments; it stays checked until
                // onActivityResult restores the tab of the visible fragment.
                startActivityForResult(new Intent(this, CyberbarInfoActivity.class), SET_POSITION);
                break;
            case R.id.third_rb:
                switchTab(welfareFragment);
                break;
            case R.id.four_rb:
                switchTab(competitionFragment);
                break;
        }
    }

    /**
     * 切换fragment
     */
    public void switchTab(Fragment desFragment) {
        // Choosing the visible fragment again is a no-op.
        if (mCurrentFragment != desFragment) {
            // A fragment is added the first time it is chosen and only shown after that, so its
            // state survives tab switches.
            if (!desFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).add(R.id.contents, desFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).show(desFragment).commit();
            }
            mCurrentFragment = desFragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any result code, including cancel; re-checking the tab fires switchTab
        // with the current fragment, which changes nothing.
        if (requestCode == SET_POSITION) {//恢复当前fragment对应的选中标签
            if (mCurrentFragment == homepageFragment) {
                first_rb.setChecked(true);
            } else if (mCurrentFragment == welfareFragment) {
                third_rb.setChecked(true);
            } else if (mCurrentFragment == competitionFragment) {
                four_rb.setChecked(true);
            }
        }
    }

}
