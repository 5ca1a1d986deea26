/*
 * Fills the home tab's activity rows from ActivityResp data beans and opens a tapped activity's
 * link. initView writes the title, the address and the time range, then loads the picture with
 * Picasso from the server image base plus UrlImg, or shows a bundled placeholder when UrlImg is
 * empty. The adapter also serves as an item click listener; once it is set on the list, a tap
 * sends the item's UrlDesc to any app that handles ACTION_VIEW.
 */
package com.priroto.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.priroto.R;
import com.priroto.base.BaseAdapter;
import com.priroto.base.ViewHolder;
import com.priroto.bean.responsebean.ActivityResp;
import com.priroto.common.UrlServer;

import java.util.List;

/**
 * The activities of the home tab; a tap on one opens its UrlDesc link when it has one.
 */
public class HomepageAdapter extends BaseAdapter<ActivityResp.ResultCodeBean.DataBean> implements AdapterView.OnItemClickListener {

    public HomepageAdapter(Context context, List<ActivityResp.ResultCodeBean.DataBean> datas) {
        super(context, datas, R.layout.item_homepage);
    }

    @Override
    public void initView(ViewHolder holder, ActivityResp.ResultCodeBean.DataBean bean) {
        ((TextView) holder.getView(R.id.tv_title)).setText(bean.Title);
        ((TextView) holder.getView(R.id.tv_address)).setText(bean.Address);
        ((TextView) holder.getView(R.id.tv_time)).setText(bean.BTime == null ? "" : bean.BTime + " 至 " + bean.ETime);
        ImageView image = holder.getView(R.id.iv_activity);
        // Both branches set an image because the row view is recycled and would otherwise keep the
        // previous row's picture; a null or empty UrlImg takes the placeholder.
        if (TextUtils.isEmpty(bean.UrlImg)) {
            image.setImageResource(R.drawable.activity_pictures);
        } else {
            // Picasso cancels any earlier load into the same ImageView, so a recycled row does not
            // receive the picture of the row it showed before.
            Picasso.with(mContext).load(UrlServer.Img_Url_common + bean.UrlImg).into(image);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty UrlDesc makes the tap do nothing.
        String link = getItem(position).UrlDesc;
        if (!TextUtils.isEmpty(link)) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
