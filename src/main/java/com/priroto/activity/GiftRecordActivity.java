/*
 * Shows the user's prize records as a paged list that grows each time the user pulls to load more.
 * onCreate binds an adapter to the shared gifts list and requests the first page. Each loadGift
 * call asks the server for page pageIndex of pageSize records. onSucceed appends any records,
 * advances pageIndex and redraws. The firstRequest flag decides how an empty page is shown: an
 * empty first page replaces the whole screen with a "no gifts" view, while an empty later page
 * only shows a toast and turns loading off.
 */
package com.priroto.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.base.BaseAdapter;
import com.priroto.base.ViewHolder;
import com.priroto.bean.requestbean.ReqGiftRecoder;
import com.priroto.bean.responsebean.GiftRecord;
import com.priroto.common.RequestCode;
import com.priroto.common.UrlServer;
import com.priroto.http.HttpListener;
import com.priroto.http.SzjlHttpServer;
import com.priroto.http.SzjlRequestHttps;
import com.priroto.utils.DateUtils;
import com.priroto.utils.ToastUtils;
import com.priroto.view.SZJCRefreshLayout;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

public class GiftRecordActivity extends BaseActivity implements HttpListener<String> {
    /**
     * Tag passed with each request to the HTTP queue; this screen sends only one kind of request,
     * so onSucceed never checks it.
     */
    private int GET_GIFT_LIST = 1;
    /**
     * One-based number of the next page to fetch; it only advances after a non-empty page arrives,
     * so a failed or empty request asks for the same page again.
     */
    private int pageIndex = 1;
    private ListView lv_giftList;
    private SZJCRefreshLayout mPtrFrame;
    /**
     * Backing list held by reference by the adapter; pages are appended and never cleared, so
     * records from every page accumulate.
     */
    private List<GiftRecord.ResultCodeBean.DataBean> gifts;
    private GiftAdapter adapter;
    final int pageSize = 10;
    /**
     * Stays true until the user first triggers load-more; it separates "no records at all" from
     * "no more records".
     */
    boolean firstRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftrecord);
        lv_giftList = (ListView) findViewById(R.id.lv_giftList);
        setTitle("中奖记录查询");
        gifts = new ArrayList<>();
        adapter = new GiftAdapter(this, gifts, R.layout.item_gift);
        lv_giftList.setAdapter(adapter);
        mPtrFrame = (SZJCRefreshLayout) findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setOnLoadListener(new SZJCRefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Cleared before loading, so an empty reply to this or any later request counts as
                // the end of the list rather than as an empty record.
                firstRequest = false;
                loadGift();
            }
        });
        loadGift();
    }

    private void loadGift() {
        ReqGiftRecoder req = new ReqGiftRecoder();
        req.PageIndex = pageIndex;
        req.PageSize = pageSize;
        String url = UrlServer.getEncodedUrl(RequestCode.GET_GIFT_RECODER, req);
        SzjlRequestHttps sr = new SzjlRequestHttps(url, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
        SzjlHttpServer.getRequestInstance().add(this, GET_GIFT_LIST, sr, this, true, true);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        String result = response.get();
        GiftRecord giftRecord = JSON.parseObject(result, GiftRecord.class);
        // Ask == 1 marks a successful reply; anything else shows the server's ErrorMessage and
        // leaves loading on so the user can retry.
        if (giftRecord.Ask == 1) {
            if (giftRecord != null && giftRecord.ResultCode.Data != null && giftRecord.ResultCode.Data.size() > 0) {
                gifts.addAll(giftRecord.ResultCode.Data);
                // For example, after pages 1 and 2 each return 10 records, gifts holds 20 and
                // pageIndex is 3.
                pageIndex++;
                adapter.notifyDataSetChanged();
                mPtrFrame.setCanLoading(true);
            } else if (giftRecord != null && (giftRecord.ResultCode.Data == null || giftRecord.ResultCode.Data.size() == 0) && firstRequest) {
                // Inflated without a parent and passed to changeContent to replace the screen
                // content; its button just closes this activity.
                View view = LayoutInflater.from(this).inflate(R.layout.no_gift, null);
                TextView goGetGift = (TextView) view.findViewById(R.id.tv_goGetGift);
                goGetGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                changeContent(view);
            } else {
                // A later empty page means the list is complete, so load-more is turned off.
                ToastUtils.showShort("没有数据了！");
                mPtrFrame.setCanLoading(false);
            }
        } else {
            ToastUtils.showShort(giftRecord.ErrorMessage);
            mPtrFrame.setCanLoading(true);
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        ToastUtils.showShort("获取奖品失败");
        mPtrFrame.setCanLoading(true);
    }

    public class GiftAdapter extends BaseAdapter<GiftRecord.ResultCodeBean.DataBean> {

        public GiftAdapter(Context context, List datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void initView(ViewHolder holder, GiftRecord.ResultCodeBean.DataBean obj) {
            ((TextView) holder.getView(R.id.award_item_tv)).setText(obj.Name);
            ((TextView) holder.getView(R.id.tv_time)).setText(DateUtils.timestampToDate(obj.Date, "yyyy-MM-dd"));
            ((TextView) holder.getView(R.id.tv_valueTime)).setText("永久有效");
            ((TextView) holder.getView(R.id.tv_result)).setText("0".equals(obj.IsOver) ? "未兑换" : "已兑换");
            // IsOver "0" shows unredeemed and any other value, null included, shows redeemed; the
            // image URL is Img_Url_awards followed by Img, loaded only when Img is set.
            if (obj.Img != null) {
                Picasso.with(GiftRecordActivity.this).load(UrlServer.Img_Url_awards + obj.Img).into((ImageView) holder.getView(R.id.award_img));
            }
        }
    }
}
