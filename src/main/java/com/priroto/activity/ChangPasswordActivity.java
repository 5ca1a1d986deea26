/*
 * Lets the user change the password after checking the three fields locally, then sends one
 * request with hashed values and reports the server's answer. The old password is hashed together
 * with the mix code stored in the user-info preferences, and the new one with a plain MD5 call.
 * Both go into a GET URL built by UrlServer. Replies arrive through the HttpListener callbacks,
 * tagged with MODIFY_PASSWORD.
 */
package com.priroto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.bean.requestbean.ReqModifyPwd;
import com.priroto.bean.responsebean.ModifyPwd;
import com.priroto.common.RequestCode;
import com.priroto.common.UrlServer;
import com.priroto.http.HttpListener;
import com.priroto.http.SzjlHttpServer;
import com.priroto.http.SzjlRequestHttps;
import com.priroto.utils.MD5;
import com.priroto.utils.SharedPrefsUtil;
import com.priroto.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

public class ChangPasswordActivity extends BaseActivity implements View.OnClickListener, HttpListener<String> {

	private EditText et_oldPwd;
	private EditText et_newPwd;
	private EditText et_comfirmPwd;
	private Button btn_comfirm;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chang_passwordctivity);
		initView();
	}

	private void initView() {
		et_oldPwd = (EditText) findViewById(R.id.et_oldPwd);
		et_newPwd = (EditText) findViewById(R.id.et_newPwd);
		et_comfirmPwd = (EditText) findViewById(R.id.et_comfirmPwd);
		btn_comfirm = (Button) findViewById(R.id.btn_comfirm);
		btn_comfirm.setOnClickListener(this);

		setTitle("密码修改");
	}

	@Override public void onClick(View v) {
		String oldPwd = et_oldPwd.getText().toString().trim();
		String newPwd = et_newPwd.getText().toString().trim();
		String comfirmPwd = et_comfirmPwd.getText().toString().trim();

		// Fields are trimmed first, so whitespace-only input counts as empty; only the new and
		// confirm fields have to match.
		if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(comfirmPwd)) {
			ToastUtils.showShort("请输入密码");
		} else if (!newPwd.equals(comfirmPwd)) {
			ToastUtils.showShort("两次密码不一样");
		} else {
			// A missing mix code falls back to an empty string; the new password is hashed without
			// it.
			oldPwd = MD5.getMD5String(oldPwd, SharedPrefsUtil.getValue(this, "junlongUserInfo", "mixCode", ""));
			comfirmPwd = MD5.getMD5(comfirmPwd);
			ReqModifyPwd params = new ReqModifyPwd();
			params.Password = oldPwd;
			params.NewPassword = comfirmPwd;
			String url = UrlServer.getEncodedUrl(RequestCode.MODIFY_PASSWORD, params);

			SzjlRequestHttps request = new SzjlRequestHttps(url, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
			// The what value passed here is the local MODIFY_PASSWORD (0), not the RequestCode
			// constant used to build the URL.
			SzjlHttpServer.getRequestInstance().add(this, MODIFY_PASSWORD, request, this, false, true);
		}
	}

	private final int MODIFY_PASSWORD = 0;

	@Override public void onSucceed(int what, Response<String> response) {
		String json = response.get();
		ModifyPwd resp = JSON.parseObject(json, ModifyPwd.class);

		// Ask 1 means success: the new and confirm fields are cleared but the old one is kept; any
		// other value shows the server's message and clears only the confirm field.
		if (resp.Ask == 1) {
			ToastUtils.showShort("修改成功");
			et_newPwd.setText("");
			et_comfirmPwd.setText("");
		} else {
			ToastUtils.showShort(resp.ErrorMessage);
			et_comfirmPwd.setText("");
		}
	}

	@Override public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
		ToastUtils.showShort("网络错误");
	}
}
