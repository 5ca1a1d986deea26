/*
 * Lists the user's seat orders page by page, with pull-to-refresh and load-more. loadData builds a
 * ReqOrder for the current PageIndex and queues it on SzjlHttpServer with this activity as
 * listener. onSucceed appends the rows to the Data list that MyOrderAdapter shows and advances
 * PageIndex. onSucceed and onFailed both end the refresh animation and decide whether load-more
 * stays enabled. A refresh resets PageIndex to 1 and clears Data before asking again, while
 * load-more asks for the next page on top of the rows already shown.
 */
package com.priroto.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.base.BaseAdapter;
import com.priroto.base.ViewHolder;
import com.priroto.bean.requestbean.ReqOrder;
import com.priroto.bean.responsebean.OrderResp;
import com.priroto.common.RequestCode;
import com.priroto.common.UrlServer;
import com.priroto.http.HttpListener;
import com.priroto.http.SzjlHttpServer;
import com.priroto.http.SzjlRequestHttps;
import com.priroto.utils.ToastUtils;
import com.priroto.view.HeaderRun;
import com.priroto.view.SZJCRefreshLayout;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrdlerActivity extends BaseActivity implements HttpListener<String> {
    /**
     * Request id passed to SzjlHttpServer as what; onSucceed does not check it, since this screen
     * sends one kind of request.
     */
    private static int GET_ORDER = 100;

    /**
     * PageIndex is the next page to ask for; it moves on when that page's rows arrive, so it
     * starts at 1.
     */
    public int PageIndex = 1;
    public int PageSize = 10;
    private SZJCRefreshLayout mPtrFrame;
    private MyOrderAdapter adapter;
    /**
     * Shared with MyOrderAdapter, which reads it directly, so each change to it must be followed
     * by notifyDataSetChanged.
     */
    private List<OrderResp.ResultCodeBean.DataBean> Data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ordler);
        Data = new ArrayList<>();
        ListView lv_list = (ListView) findViewById(R.id.lv_list);
        mPtrFrame = (SZJCRefreshLayout) findViewById(R.id.store_house_ptr_frame);
        final HeaderRun header = new HeaderRun(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The reset and clear happen before the request, so the first page replaces the
                // list instead of being appended after old rows.
                PageIndex = 1;
                Data.clear();
                adapter.notifyDataSetChanged();
                // A refresh passes false for the dialog flag, while the first load in onCreate and
                // each load-more pass true.
                loadData(false);

            }
        });
        mPtrFrame.setOnLoadListener(new SZJCRefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                loadData(true);

            }
        });
        adapter = new MyOrderAdapter(this, Data, R.layout.item_myorlder);
        lv_list.setAdapter(adapter);

        setTitle("我的订座");
        loadData(true);
    }

    private void loadData(boolean isShowDialog) {
        ReqOrder order = new ReqOrder();
        // Both time bounds are sent as empty strings.
        order.BTime = "";
        order.ETime = "";
        // The request takes the current page; a failed page is asked for again.
        order.PageIndex = PageIndex;
        order.PageSize = PageSize;
        String url = UrlServer.getEncodedUrl(RequestCode.GET_ORDER, order);
        SzjlRequestHttps request = new SzjlRequestHttps(url, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
        SzjlHttpServer.getRequestInstance().add(this, GET_ORDER, request, this, true, isShowDialog);
    }


    @Override
    public void onSucceed(int what, Response<String> response) {
        String json = response.get();
        OrderResp orderResp = JSON.parseObject(json, OrderResp.class);
        // Ask of 1 marks success. For example, with PageSize 10 and PageIndex 2, a non-empty reply
        // appends its rows and sets PageIndex to 3. An empty reply leaves PageIndex at 2, shows a
        // toast saying there is no more data, and turns load-more off until a later reply or
        // failure turns it back on.
        if (orderResp.Ask == 1) {
            if (orderResp.ResultCode.Data != null && orderResp.ResultCode.Data.size() > 0) {
                Data.addAll(orderResp.ResultCode.Data);
                PageIndex++;
                adapter.notifyDataSetChanged();
                mPtrFrame.refreshComplete();
                mPtrFrame.refreshComplete();
                mPtrFrame.setCanLoading(true);
            } else {
                ToastUtils.showShort("没有更多数据了");
                mPtrFrame.refreshComplete();
                mPtrFrame.setCanLoading(false);
            }

        } else {
            // On a server error, as on a network failure, PageIndex is left alone and load-more
            // stays on, so the next load-more asks for the same page.
            ToastUtils.showShort(orderResp.ErrorMessage);
            mPtrFrame.refreshComplete();
            mPtrFrame.setCanLoading(true);
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        ToastUtils.showShort("网络错误");
        mPtrFrame.refreshComplete();
        mPtrFrame.setCanLoading(true);
    }

    class MyOrderAdapter extends BaseAdapter<OrderResp.ResultCodeBean.DataBean> {

        public MyOrderAdapter(Context mContext, List<OrderResp.ResultCodeBean.DataBean> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId);
        }

        @Override
        public void initView(ViewHolder holder, OrderResp.ResultCodeBean.DataBean dataBean) {
            TextView tv_seat = holder.getView(R.id.tv_seat);
            tv_seat.setText(dataBean.SeatNo + " 号座位");
            TextView tv_pay = holder.getView(R.id.tv_pay);
            // PayStatus 1 means paid and hides the payment row; any other value shows it. Setting
            // visibility in both branches keeps a row correct whatever order it showed before.
            if (dataBean.PayStatus == 1) {
                tv_pay.setText("已付款");
                tv_pay.setTextColor(Color.parseColor("#0570be"));
                RelativeLayout rl_pay = holder.getView(R.id.rl_pay);
                rl_pay.setVisibility(View.GONE);
            } else {
                tv_pay.setText("未付款");
                tv_pay.setTextColor(Color.parseColor("#DD5555"));
                RelativeLayout rl_pay = holder.getView(R.id.rl_pay);
                rl_pay.setVisibility(View.VISIBLE);
                // The cancel and pay buttons only show a toast.
                holder.getView(R.id.tv_gotoCancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort("取消订座");

                    }
                });
                holder.getView(R.id.tv_gotoPay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort("付款");
                    }
                });
            }
        }
    }
}
