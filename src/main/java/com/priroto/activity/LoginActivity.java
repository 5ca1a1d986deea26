/*
 * Logs a user in through a chain of three requests and caches the resulting profile in the
 * "junlongUserInfo" preferences. checkLogin validates the fields and asks for a per-account mix
 * code. onSucceed then hashes the password with that code, sends the login request and stores the
 * returned token and user id. It finally fetches the user info and stores it with the
 * remember-password choice before closing the screen. The what codes route each reply in
 * onSucceed, and each step starts only after the previous one succeeds. settingButton locks the
 * login button while the chain runs and unlocks it on every error or failure.
 */
package com.priroto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.bean.requestbean.CommonRequest;
import com.priroto.bean.requestbean.LoginBean;
import com.priroto.bean.requestbean.RequestSalt;
import com.priroto.bean.responsebean.Login;
import com.priroto.bean.responsebean.MixCode;
import com.priroto.bean.responsebean.UserInfo;
import com.priroto.common.AppApplication;
import com.priroto.common.RequestCode;
import com.priroto.common.UrlServer;
import com.priroto.http.HttpListener;
import com.priroto.http.SzjlHttpServer;
import com.priroto.http.SzjlRequestHttps;
import com.priroto.utils.MD5;
import com.priroto.utils.SharedPrefsUtil;
import com.priroto.utils.SysUtil;
import com.priroto.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener,HttpListener{
	private RadioButton mImgBox;
	private EditText metUser,metPwd;
	private ImageView iv_headImg;
	private Button loginBtn;
	private TextView mTvforgetPwd;
	private LinearLayout layout_box;
	private TextView tv_tip;
	/**
	 * One code per step of the login chain; each is sent with its request and switched on in
	 * onSucceed.
	 */
	private final int GET_MIXCODE = 1,LOGIN_CHECK = 2,GET_USER_INFO = 3;
	
	/**
	 * Kept as fields because the name and password read in checkLogin are needed again in later
	 * replies; pwd is replaced by its hash in the mix-code step, so every later step sees the
	 * hashed value.
	 */
	private String user,pwd,json;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume: when a login already exists, the cached head image is shown and
		// the tip is hidden.
		initViewValue();
	}

	private void initViewValue() {
		if(AppApplication.getInstance().isLogin()){
			// The image is loaded only when a head image name is cached, so the URL is never just
			// the bare prefix.
			if(!TextUtils.isEmpty(SharedPrefsUtil.getValue(this, "junlongUserInfo", "headImg", null))){
				Picasso.with(this).load(UrlServer.Img_Url_common + SharedPrefsUtil.getValue(this, "junlongUserInfo", "headImg","")).into(iv_headImg);
			}
			tv_tip.setVisibility(View.GONE);
		}
	}

	private void initView() {
		metUser = (EditText)findViewById(R.id.editTxt_userName);
		metPwd = (EditText)findViewById(R.id.editTxt_pwd);
		mImgBox = (RadioButton)findViewById(R.id.checkbox_iv);
		layout_box = (LinearLayout) findViewById(R.id.layout_box);
		iv_headImg = (ImageView) findViewById(R.id.iv_headImg);
		loginBtn = (Button) findViewById(R.id.btn_login);
		mTvforgetPwd = (TextView) findViewById(R.id.forget_tv);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		loginBtn.setOnClickListener(this);
		mTvforgetPwd.setOnClickListener(this);
		layout_box.setOnClickListener(this);
		// Remember-password starts checked; tapping layout_box flips it through recordPwd.
		mImgBox.setChecked(true);
		setTitle("登入");
	}
	
	//记住密码
	public void recordPwd(){
		if(mImgBox.isChecked()){
			mImgBox.setChecked(false);
		}else{
			mImgBox.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//登入按钮点击事件
		case R.id.btn_login:
			checkLogin();
			break;
		case R.id.layout_box:
			recordPwd();
			break;
		default:
			break;
		}
	}
	
	
	//登录校验
	private void checkLogin() {
		// Trimmed, so input made only of spaces counts as empty and is rejected.
		user = metUser.getText().toString().trim();
		pwd = metPwd.getText().toString().trim();
		if(TextUtils.isEmpty(user)){
			metUser.requestFocus();
			ToastUtils.showShort("请输入用户名!");
			return;
		}
		if(TextUtils.isEmpty(pwd)){
			metPwd.requestFocus();
			ToastUtils.showShort("请输入密码!");
			return;
		}
		// The button stays locked from here until a reply or failure unlocks it, so a second tap
		// cannot start a parallel chain.
		settingButton(true);
		RequestSalt salt = new RequestSalt();
		salt.UserAccount = user;
		String url = UrlServer.getEncodedUrl(RequestCode.GET_MIXCODE, salt);
		SzjlRequestHttps request = new SzjlRequestHttps(url, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
		// First step: fetch the mix code for this account.
		SzjlHttpServer.getRequestInstance().add(this, GET_MIXCODE, request, this, true, false);
	}

	private void settingButton(boolean logging){
		if(logging){
			loginBtn.setClickable(false);
			loginBtn.setText("正在登录...");
		}else{
			loginBtn.setText("登录");
			loginBtn.setClickable(true);
		}
	}
	
	@Override
	public void onSucceed(int what, Response response) {
		switch (what) {
		case GET_MIXCODE:
			json = (String) response.get();
			MixCode bean = JSON.parseObject(json, MixCode.class);
			// Any Ask other than 1 ends the chain here with the server's message.
			if(bean.Ask != 1){
				ToastUtils.showShort(bean.ErrorMessage);
				settingButton(false);
				break;
			}
			String mixCode = bean.ResultCode.Result;
			SharedPrefsUtil.putValue(this, "junlongUserInfo", "mixCode", mixCode);
			// The entered password is hashed with the mix code and pwd now holds the hash.
			pwd = MD5.getMD5String(pwd, mixCode);
			LoginBean loginBean = new LoginBean();
			loginBean.UserAccount = user;
			loginBean.UserPassword = pwd;
			loginBean.LoginIp = SysUtil.getLocalHostIp();
			loginBean.ClientType = UrlServer.CLIENT_TYPE;
			String url_login = UrlServer.getEncodedUrl(RequestCode.USER_LOGIN, loginBean);
			SzjlRequestHttps request = new SzjlRequestHttps(url_login, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
			SzjlHttpServer.getRequestInstance().add(this, LOGIN_CHECK, request, this, true, false);
			break;
		case LOGIN_CHECK:
			json = (String) response.get();
			Login login = JSON.parseObject(json, Login.class);
			if(login.Ask == 1){
				// Token and user id are saved before the profile request is built and sent.
				SharedPrefsUtil.putValue(this,"junlongUserInfo","token", login.ResultCode.Token);
				SharedPrefsUtil.putValue(this,"junlongUserInfo","uid", login.ResultCode.UserId);
				CommonRequest requestUserInfo = new CommonRequest();
				String url_getUserInfo = UrlServer.getEncodedUrl(RequestCode.GET_USER_INFO,requestUserInfo);
				SzjlRequestHttps request_getUserInfo = new SzjlRequestHttps(url_getUserInfo,RequestMethod.GET,SzjlRequestHttps.Certificate.YES);
				SzjlHttpServer.getRequestInstance().add(this, GET_USER_INFO, request_getUserInfo, this, true, false);
			}else{
				ToastUtils.showShort(login.ErrorMessage);
				settingButton(false);
			}
			break;
		case GET_USER_INFO:
			json = (String) response.get();
			UserInfo userInfo = JSON.parseObject(json,UserInfo.class);
			if(userInfo.Ask == 1){
				settingButton(false);
				// Stored as 1 or 0; MainActivity.onDestroy clears all these preferences when it
				// reads 0.
				if(mImgBox.isChecked()){
					SharedPrefsUtil.putValue(this,"junlongUserInfo","rememberPwd",1);
				}else{
					SharedPrefsUtil.putValue(this,"junlongUserInfo","rememberPwd",0);
				}
				SharedPrefsUtil.putValue(this,"junlongUserInfo", "account", user);
				// pwd holds the hashed password at this point, not what the user typed.
				SharedPrefsUtil.putValue(this,"junlongUserInfo", "password", pwd);
				SharedPrefsUtil.putValue(this,"junlongUserInfo","phone", userInfo.ResultCode.Phone);
				SharedPrefsUtil.putValue(this,"junlongUserInfo","name", userInfo.ResultCode.Name);
				SharedPrefsUtil.putValue(this,"junlongUserInfo","gender",userInfo.ResultCode.Gender);
				SharedPrefsUtil.putValue(this,"junlongUserInfo","birthday",userInfo.ResultCode.Birthday);
				SharedPrefsUtil.putValue(this,"junlongUserInfo","dentity",userInfo.ResultCode.Identity);
				SharedPrefsUtil.putValue(this,"junlongUserInfo","score", userInfo.ResultCode.Score);
				SharedPrefsUtil.putValue(this,"junlongUserInfo","headImg",userInfo.ResultCode.HeadImg);
				SharedPrefsUtil.putValue(this,"junlongUserInfo","costCash",userInfo.ResultCode.CostCash);
				// The screen closes only when the profile loads; otherwise it stays open showing
				// the error.
				finish();
			}else{
				ToastUtils.showShort( userInfo.ErrorMessage);
			}
			settingButton(false);
			break;
		}
	}

	@Override
	public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
		// Covers a network failure at any of the three steps.
		ToastUtils.showShort("网络请求失败！");
		settingButton(false);
	}
}
