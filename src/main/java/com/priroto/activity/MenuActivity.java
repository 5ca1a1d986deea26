/*
 * Shows a full-screen menu that reflects the login state and routes taps to account screens.
 * onCreate binds the views and registers this activity as the one click listener. onResume refills
 * the header from AppApplication's login flag and the "junlongUserInfo" preferences, so the header
 * is rebuilt each time the menu comes back to the front. onClick sends each account entry to its
 * own screen when logged in, or to LoginActivity otherwise, and then finishes the menu with a
 * slide-out-to-top exit.
 */
package com.priroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.priroto.R;
import com.priroto.common.AppApplication;
import com.priroto.common.UrlServer;
import com.priroto.utils.DeviceUtil;
import com.priroto.utils.SharedPrefsUtil;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_user_head;
    private ImageView iv_close;
    private ImageView toggleMenu;
    private TextView tv_login;
    private TextView tv_message;
    private TextView tv_change_password;
    private TextView tv_change_account;
    private RelativeLayout rl_order;
    private RelativeLayout rl_mypakeyge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        initView();
    }

    /**
     * The header is written only when logged in; when logged out, the views keep what the layout
     * gives them. The head image URL is UrlServer.Img_Url_common followed by the stored headImg
     * value, and the image is skipped when that value is missing or empty. The name falls back to
     * "登入" when no name is stored.
     */
    private void initViewValue() {
        if (AppApplication.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(SharedPrefsUtil.getValue(this, "junlongUserInfo", "headImg", null))) {
                Picasso.with(this).load(UrlServer.Img_Url_common + SharedPrefsUtil.getValue(this, "junlongUserInfo", "headImg", "")).into(iv_user_head);
            }

            tv_login.setText(SharedPrefsUtil.getValue(this, "junlongUserInfo", "name", "登入"));
            tv_message.setText("微笑，人生更美好!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, a login made in another screen shows in the header as
        // soon as this menu is back in front.
        initViewValue();

    }

    private void initView() {
        DeviceUtil.setStatusBar(this);
        iv_user_head = (ImageView) findViewById(R.id.iv_user_head);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        toggleMenu = (ImageView) findViewById(R.id.toggleMenu);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_change_password = (TextView) findViewById(R.id.tv_change_password);
        tv_change_account = (TextView) findViewById(R.id.tv_change_account);
        rl_order = (RelativeLayout) findViewById(R.id.rl_order);
        rl_mypakeyge = (RelativeLayout) findViewById(R.id.rl_mypakeyge);

        // Every clickable view routes to onClick below, which picks the action by view id.
        iv_close.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        toggleMenu.setOnClickListener(this);
        tv_change_password.setOnClickListener(this);
        tv_change_account.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        rl_mypakeyge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the toggle and the close icon only finish the menu: the entering screen uses
            // no_animal and the menu slides out to the top.
            case R.id.toggleMenu:
            case R.id.iv_close:
                finish();
                this.overridePendingTransition(R.anim.no_animal, R.anim.slide_out_to_top);
                break;
            // The account, order, package and password entries share one pattern. They open the
            // target screen when logged in and LoginActivity otherwise, and the menu is finished
            // in both cases so it is not left under the new screen.
            case R.id.tv_change_account:
                if (AppApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(this, AccountManageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                finish();
                this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                break;
            // Unlike the other entries, the name label acts only when logged out. Once logged in,
            // a tap does nothing and the menu stays open.
            case R.id.tv_login:
                if (!AppApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                }
                break;
            case R.id.rl_order:
                if (AppApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(this, MyOrdlerActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                finish();
                this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                break;
            case R.id.rl_mypakeyge:
                if (AppApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(this, MyPackeygeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                finish();
                this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                break;
            case R.id.tv_change_password:
                if (AppApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(this, ChangPasswordActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                finish();
                this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                break;
        }
    }
}
