/*
 * Handles three account actions from one screen, each a text view routed through a single click
 * handler: wipe the stored user info and quit, open the login screen, or quit while keeping the
 * stored info.
 */
package com.priroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.common.AppApplication;
import com.priroto.utils.SharedPrefsUtil;

public class AccountManageActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_exit_current_clear;
	private TextView tv_change_account;
	private TextView tv_exit_current;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manage);
		initView();
	}

	private void initView() {
		tv_exit_current_clear = (TextView) findViewById(R.id.tv_exit_current_clear);
		tv_change_account = (TextView) findViewById(R.id.tv_change_account);
		tv_exit_current = (TextView) findViewById(R.id.tv_exit_current);

		tv_exit_current_clear.setOnClickListener(this);
		tv_change_account.setOnClickListener(this);
		tv_exit_current.setOnClickListener(this);
		setTitle("登录管理");
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_exit_current_clear:
				// Clearing happens before finish and exit, so the next launch finds no saved user
				// info; the exit-only branch below skips this step.
				SharedPrefsUtil.clear(this, "junlongUserInfo");
				finish();
				AppApplication.getInstance().exitApp();

				break;
			case R.id.tv_change_account:
				// Registers this screen in the application's activity list before the login screen
				// opens.
				AppApplication.getInstance().activities.add(this);
				startActivity(new Intent(this, LoginActivity.class));
				break;
			case R.id.tv_exit_current:
				finish();
				AppApplication.getInstance().exitApp();
				break;
		}
	}
}
