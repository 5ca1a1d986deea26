/*
 * Shows a paged list of consumption records between two dates chosen on screen. loadData sends one
 * GET request for the page in PageIndex, and onSucceed parses the JSON into CunsumResp and appends
 * its rows to data, which MyOrderAdapter displays. Pull-to-refresh and the query button both clear
 * data and go back to page 1, while load-more asks for the current PageIndex. Tapping a row opens
 * CunsumDetailActivity with that row. The request calls back into this activity, so data,
 * PageIndex and the refresh layout are state that both sides share.
 */
package com.priroto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.base.BaseAdapter;
import com.priroto.base.ViewHolder;
import com.priroto.bean.requestbean.ReqCusum;
import com.priroto.bean.responsebean.CunsumResp;
import com.priroto.common.RequestCode;
import com.priroto.common.UrlServer;
import com.priroto.http.HttpListener;
import com.priroto.http.SzjlHttpServer;
import com.priroto.http.SzjlRequestHttps;
import com.priroto.utils.DateUtils;
import com.priroto.utils.ToastUtils;
import com.priroto.view.HeaderRun;
import com.priroto.view.SZJCRefreshLayout;
import com.priroto.view.SelectTimeDialog;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ConsumRecoderActivity extends BaseActivity implements HttpListener<String>, View.OnClickListener {
    /**
     * Request code passed with each request; onSucceed and onFailed receive it as what but do not
     * check it, since loadData is the only sender here.
     */
    private static int GET_RECODER = 100;
    private TextView tv_startTime, tv_endTime, tv_query;
    /**
     * Rows loaded so far across all pages; it is created before the refresh handlers and the
     * adapter that use it.
     */
    private List<CunsumResp.ResultCodeBean.DataBean> data;
    private SZJCRefreshLayout mPtrFrame;
    private MyOrderAdapter adapter;
    /**
     * One-based page to request next; PageSize is the row count asked for per page.
     */
    public int PageIndex = 1;
    public int PageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangwang_recoder);
        initView();
        data = new ArrayList<>();
        ListView lv_list = (ListView) findViewById(R.id.lv_list);
        mPtrFrame = (SZJCRefreshLayout) findViewById(R.id.store_house_ptr_frame);
        final HeaderRun header = new HeaderRun(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh starts from an empty list at page 1 and loads without a progress dialog.
                PageIndex = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                loadData(false);
            }
        });
        mPtrFrame.setOnLoadListener(new SZJCRefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        // The adapter is also the item click listener, so the row index it receives is used to
        // pick the row from data.
        adapter = new MyOrderAdapter(this, data, R.layout.item_sw_recoder);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(adapter);
        setTitle("商品消费记录");
        // Loaded last, once the date texts and the adapter exist, because loadData reads the texts
        // and onSucceed notifies the adapter.
        loadData(true);
    }

    private void initView() {
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_query = (TextView) findViewById(R.id.tv_query);
        // The default range runs from the first day of last month to today; these texts are what
        // loadData sends.
        tv_startTime.setText(DateUtils.getFirstDayOfLastMonth());
        tv_endTime.setText(DateUtils.getToday());

        tv_startTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);
        tv_query.setOnClickListener(this);
    }

    private void loadData(boolean showDialog) {
        ReqCusum cusum = new ReqCusum();
        // The dates shown in tv_startTime and tv_endTime go as timestamps, as on the online records.
        cusum.BTime = DateUtils.dateToTimestamp(tv_startTime.getText().toString().trim());
        cusum.ETime = DateUtils.dateToTimestamp(tv_endTime.getText().toString().trim());
        // The request carries the current page; PageIndex moves on only when that page's rows
        // arrive, so a failed page is asked for again.
        cusum.PageIndex = PageIndex;
        cusum.PageSize = PageSize;
        String url = UrlServer.getEncodedUrl(RequestCode.GET_CONSUM_RECODER, cusum);
        SzjlRequestHttps request = new SzjlRequestHttps(url, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
        // The last flag chooses whether a progress dialog is shown: true for the first load, query
        // and load-more, false for pull-to-refresh.
        SzjlHttpServer.getRequestInstance().add(this, GET_RECODER, request, this, true, showDialog);
    }


    @Override
    public void onSucceed(int what, Response<String> response) {
        // Ask 1 is the success case. Example: page 1 returns 10 rows, so data holds 10 and
        // PageIndex becomes 2; if page 2 then comes back empty, PageIndex stays 2 and load-more is
        // switched off until a later response turns it back on.
        String json = response.get();
        CunsumResp resp = JSON.parseObject(json, CunsumResp.class);
        if (resp.Ask == 1) {
            if (resp.ResultCode.Data != null && resp.ResultCode.Data.size() > 0) {
                data.addAll(resp.ResultCode.Data);
                PageIndex++;
                adapter.notifyDataSetChanged();
                // Every branch calls refreshComplete, whatever the outcome, so the pull or load
                // state always ends.
                mPtrFrame.refreshComplete();
                mPtrFrame.setCanLoading(true);
            } else {
                ToastUtils.showShort("没有更多数据了");
                mPtrFrame.refreshComplete();
                // An empty page means the range is used up: load-more stays off until a later
                // response re-enables it.
                mPtrFrame.setCanLoading(false);
            }
        } else {
            // A server-side error leaves PageIndex as it was and keeps load-more on, so the same
            // page can be tried again.
            ToastUtils.showShort(resp.ErrorMessage);
            mPtrFrame.refreshComplete();
            mPtrFrame.setCanLoading(true);
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Network failure is handled like a server error: the page number is unchanged and
        // load-more stays available.
        ToastUtils.showShort("网络错误");
        mPtrFrame.refreshComplete();
        mPtrFrame.setCanLoading(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_startTime:
                // Each picker opens at a fixed preset date rather than at the date shown in the
                // text field.
                final SelectTimeDialog startTime = new SelectTimeDialog(this);
                startTime.setDate(2016, 3, 6);
                startTime.show();
                startTime.setTimeSelectListener(new SelectTimeDialog.OnSelectTimeLisener() {
                    @Override
                    public void onSelect(String year, String month, String day) {
                        // The chosen date only replaces the text; nothing reloads until query or
                        // refresh.
                        tv_startTime.setText(year + "-" + month + "-" + day);
                    }
                });
                break;
            case R.id.tv_endTime:
                final SelectTimeDialog endTime = new SelectTimeDialog(this);
                endTime.setDate(2016, 4, 6);
                endTime.show();
                endTime.setTimeSelectListener(new SelectTimeDialog.OnSelectTimeLisener() {
                    @Override
                    public void onSelect(String year, String month, String day) {
                        tv_endTime.setText(year + "-" + month + "-" + day);
                    }
                });

                break;
            case R.id.tv_query:
                // Query restarts from page 1 with the current date texts and shows a dialog.
                PageIndex = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                loadData(true);

                break;
        }
    }

    /**
     * Row adapter over data that also opens the detail screen when a row is tapped.
     */
    class MyOrderAdapter extends BaseAdapter<CunsumResp.ResultCodeBean.DataBean> implements AdapterView.OnItemClickListener {

        public MyOrderAdapter(Context context, List<CunsumResp.ResultCodeBean.DataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        /**
         * Shows the total score as text and both timestamps as 24-hour date-times.
         */
        @Override
        public void initView(ViewHolder holder, CunsumResp.ResultCodeBean.DataBean dataBean) {
            ((TextView) holder.getView(R.id.tv_score)).setText(dataBean.TotalScore);
            ((TextView) holder.getView(R.id.tv_time)).setText(DateUtils.timestampToDate(dataBean.BTime, "yyyy-MM-dd HH:mm:ss"));
            ((TextView) holder.getView(R.id.tv_totalTime)).setText(DateUtils.timestampToDate(dataBean.ETime, "yyyy-MM-dd HH:mm:ss"));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row goes along under the key "detail", which CunsumDetailActivity reads back
            // with getSerializableExtra.
            Intent intent = new Intent(ConsumRecoderActivity.this, CunsumDetailActivity.class);
            intent.putExtra("detail", data.get(position));
            startActivity(intent);
        }
    }
}
