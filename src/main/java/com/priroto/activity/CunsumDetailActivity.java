/*
 * Shows one consumption record passed in the "detail" extra: order number, start and end times,
 * venue name and total score, followed by the record's child items in a list. initView must run
 * before initData, because initData writes into the views that initView looks up.
 */
package com.priroto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.base.BaseAdapter;
import com.priroto.base.ViewHolder;
import com.priroto.bean.responsebean.CunsumResp;
import com.priroto.common.UrlServer;
import com.priroto.utils.DateUtils;

public class CunsumDetailActivity extends BaseActivity {
    private TextView tv_order_sn, tv_on, tv_off, tv_cyberName, tv_totalScore;

    private ListView lv_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cunsum_detail);
        initView();
        initData();
    }

    private void initData() {
        // The extra is required; without it bean is null and the first field read throws.
        // ConsumRecoderActivity's row click sets it.
        CunsumResp.ResultCodeBean.DataBean bean = (CunsumResp.ResultCodeBean.DataBean) getIntent().getSerializableExtra("detail");
        tv_order_sn.setText(bean.OrderSn);
        // BTime and ETime are timestamps, shown on a 24-hour clock as in the list screen.
        tv_on.setText(DateUtils.timestampToDate(bean.BTime,"yyyy-MM-dd HH:mm:ss"));
        tv_off.setText(DateUtils.timestampToDate(bean.ETime,"yyyy-MM-dd HH:mm:ss"));
        tv_cyberName.setText(bean.CybercafeName);
        tv_totalScore.setText(bean.TotalScore);
        // Each child item becomes one row showing its serial number, name, score and description.
        lv_list.setAdapter(new BaseAdapter<CunsumResp.ResultCodeBean.DataBean.ChildBean>(this, bean.Child, R.layout.item_product_goog) {
            @Override
            public void initView(ViewHolder holder, CunsumResp.ResultCodeBean.DataBean.ChildBean childBean) {
                ((TextView) holder.getView(R.id.tv_product_sn)).setText(childBean.ProductSn);
                ((TextView) holder.getView(R.id.tv_name)).setText(childBean.Name);
                ((TextView) holder.getView(R.id.tv_score)).setText(childBean.Score);
                ((TextView) holder.getView(R.id.tv_description)).setText(childBean.Desc);
                // The image is fetched only when the item has an image name; its URL is the
                // product image base URL followed by that name, and an empty or null name leaves
                // the image view as it is.
                if (!TextUtils.isEmpty(childBean.UrlImg))
                    Picasso.with(CunsumDetailActivity.this).load(UrlServer.Img_Url_products + childBean.UrlImg).into((ImageView) holder.getView(R.id.iv_product_img));
            }
        });
    }

    private void initView() {
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_on = (TextView) findViewById(R.id.tv_on);
        tv_off = (TextView) findViewById(R.id.tv_off);
        tv_cyberName = (TextView) findViewById(R.id.tv_cyberName);
        tv_totalScore = (TextView) findViewById(R.id.tv_totalScore);
        lv_list = (ListView) findViewById(R.id.lv_list);
        setTitle("商品消费详情");
    }
}
