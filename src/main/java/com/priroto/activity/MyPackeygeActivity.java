/*
 * Shows the wallet summary and links to the online-time, spending and recharge history screens.
 * onCreate binds the views, attaches this activity as click listener and then starts one request
 * through SzjlHttpServer. onSucceed fills the score, current spending and online time from the
 * PakeygeMessage reply. It also loads the head image from the same stored headImg value the menu
 * uses. The views must be bound before loadData so the reply has views to write to.
 */
package com.priroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.bean.requestbean.CommonRequest;
import com.priroto.bean.responsebean.PakeygeMessage;
import com.priroto.common.RequestCode;
import com.priroto.common.UrlServer;
import com.priroto.http.HttpListener;
import com.priroto.http.SzjlHttpServer;
import com.priroto.http.SzjlRequestHttps;
import com.priroto.utils.SharedPrefsUtil;
import com.priroto.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.Locale;

public class MyPackeygeActivity extends BaseActivity implements View.OnClickListener, HttpListener<String> {

    /**
     * Request id passed as what; onSucceed does not check it.
     */
    private static int GET_PAYKEYGE_MESSAGE = 0;
    private RelativeLayout rl_shangwang;
    private RelativeLayout rl_xiaofei;
    private RelativeLayout rl_chongzi;
    private TextView tv_score;
    private TextView tv_consum;
    private TextView tv_time;
    private ImageView iv_headImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_packeyge);
        initView();
        initLisener();
        loadData();
    }

    private void loadData() {
        // No fields of the request are set here. It is encoded into the URL for
        // RequestCode.GET_PAKEYGE_MESSGAE and sent as a GET with the dialog flag on.
        CommonRequest common = new CommonRequest();
        String url = UrlServer.getEncodedUrl(RequestCode.GET_PAKEYGE_MESSGAE, common);
        SzjlRequestHttps request = new SzjlRequestHttps(url, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
        SzjlHttpServer.getRequestInstance().add(this, GET_PAYKEYGE_MESSAGE, request, this, true, true);
    }

    private void initView() {
        rl_shangwang = (RelativeLayout) findViewById(R.id.rl_shangwang);
        rl_xiaofei = (RelativeLayout) findViewById(R.id.rl_xiaofei);
        rl_chongzi = (RelativeLayout) findViewById(R.id.rl_chongzi);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_consum = (TextView) findViewById(R.id.tv_consum);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_headImg = (ImageView) findViewById(R.id.iv_headImg);
        setTitle("我的钱包");
    }

    private void initLisener() {
        rl_shangwang.setOnClickListener(this);
        rl_xiaofei.setOnClickListener(this);
        rl_chongzi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shangwang:
                Intent intent1 = new Intent(this, ShangwangRecoderActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_xiaofei:
                Intent intent2 = new Intent(this, ConsumRecoderActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_chongzi:
                Intent intent3 = new Intent(this, ReChargeActivity.class);
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        String json = response.get();
        PakeygeMessage message = JSON.parseObject(json, PakeygeMessage.class);
        // Ask of 1 marks success. Otherwise the server's ErrorMessage is shown as a toast and the
        // views keep their previous text.
        if (message.Ask == 1) {
            tv_score.setText(message.ResultCode.Score);
            tv_consum.setText(message.ResultCode.CostNow);
            // OnlineTime is a duration in milliseconds, shown as hours and minutes.
            long online = Long.parseLong(message.ResultCode.OnlineTime);
            // For example, 5400000 ms gives 5400000 / 3600000 = 1 hour and 5400000 / 60000 % 60 =
            // 30 minutes, shown as "01:30". Hours are not wrapped at 24 and take more digits past
            // 99. Long.parseLong throws if OnlineTime is null or not a whole number, and nothing
            // here catches it.
            tv_time.setText(String.format(Locale.getDefault(), "%02d:%02d", online / 3600000, online / 60000 % 60));
            // The image is skipped when no head image path is stored; otherwise its URL is
            // Img_Url_common followed by that path.
            if (!TextUtils.isEmpty(SharedPrefsUtil.getValue(this, "junlongUserInfo", "headImg", ""))) {
                Picasso.with(this).load(UrlServer.Img_Url_common + SharedPrefsUtil.getValue(this, "junlongUserInfo", "headImg", "")).into(iv_headImg);
            }

        } else {
            ToastUtils.showShort(message.ErrorMessage);
        }

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // A failed request only shows a toast; the fields stay as the layout set them.
        ToastUtils.showShort("网络错误");
    }
}
