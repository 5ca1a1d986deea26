/*
 * Shows a paged list of recharge records for a date range chosen on screen. onCreate binds the
 * adapter to the shared data list and wires pull-to-refresh and load-more to loadData. loadData
 * sends one GET for the current page, and the reply comes back through onSucceed or onFailed on
 * this activity. onSucceed appends the rows, moves PageIndex on and turns load-more on or off.
 * Refresh and the query button both go back to page 1 and empty the list before loading again.
 */
package com.priroto.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.base.BaseAdapter;
import com.priroto.base.ViewHolder;
import com.priroto.bean.requestbean.ReqOrder;
import com.priroto.bean.responsebean.ReChargeResp;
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

public class ReChargeActivity extends BaseActivity implements HttpListener<String>, View.OnClickListener {


    /**
     * Request id sent with every page request; the callbacks receive it as what but do not branch
     * on it.
     */
    private static int GET_RECODER = 100;

    /**
     * Next page to ask for, starting at 1. Example: after pages 1 and 2 have arrived it holds 3,
     * and refresh or query sets it back to 1.
     */
    public int PageIndex = 1;
    public int PageSize = 10;
    /**
     * One list shared by reference with the adapter. It is only cleared or appended in place,
     * followed by notifyDataSetChanged; assigning a new list here would leave the adapter drawing
     * the old one.
     */
    private List<ReChargeResp.ResultCodeBean.DataBean> data;
    private MyReChargeAdapter adapter;
    private TextView tv_startTime;
    private TextView tv_endTime;
    private TextView tv_query;
    private SZJCRefreshLayout mPtrFrame;


    class MyReChargeAdapter extends BaseAdapter<ReChargeResp.ResultCodeBean.DataBean> {

        public MyReChargeAdapter(Context context, List<ReChargeResp.ResultCodeBean.DataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void initView(ViewHolder holder, ReChargeResp.ResultCodeBean.DataBean dataBean) {
            TextView tv_score = holder.getView(R.id.tv_score_recharge);
            tv_score.setText(dataBean.Money);
            TextView tv_time = holder.getView(R.id.tv_time_recharge);
            tv_time.setText(dataBean.Date);

            TextView tv_rate_recharge = holder.getView(R.id.tv_rate_recharge);
            tv_rate_recharge.setText(dataBean.Rate);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangwang_recoder);
        // initView runs before the first loadData, so the date fields already hold their default
        // range when that request reads them.
        initView();
        setTitle("充值记录");
        data = new ArrayList<>();
        ListView lv_list = (ListView) findViewById(R.id.lv_list);

        adapter = new MyReChargeAdapter(this, data, R.layout.item_recharge);
        lv_list.setAdapter(adapter);

        //下拉刷新
        mPtrFrame = (SZJCRefreshLayout) findViewById(R.id.store_house_ptr_frame);
        final HeaderRun header = new HeaderRun(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        // Pull-to-refresh starts over at page 1 with an empty list and passes false as the dialog
        // flag.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                PageIndex = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                loadData(false);
            }
        });
        //上拉加載
        mPtrFrame.setOnLoadListener(new SZJCRefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });


        loadData(true);
    }

    private void initView() {
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_query = (TextView) findViewById(R.id.tv_query);

        // By default the range runs from the first day of last month to today. loadData reads
        // these texts, so the range shown is the range queried.
        tv_startTime.setText(DateUtils.getFirstDayOfLastMonth());
        tv_endTime.setText(DateUtils.getToday());

        tv_startTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);
        tv_query.setOnClickListener(this);
    }

    /**
     * Builds one page request; BTime and ETime are the date fields shown on screen, as timestamps.
     */
    private void loadData(boolean showDialog) {

        ReqOrder recoder = new ReqOrder();
        recoder.BTime = DateUtils.dateToTimestamp(tv_startTime.getText().toString().trim());
        recoder.ETime = DateUtils.dateToTimestamp(tv_endTime.getText().toString().trim());
        // The request carries the current page; PageIndex moves on only when that page's rows
        // arrive, so a failed page is asked for again on the next load-more.
        recoder.PageIndex = PageIndex;
        recoder.PageSize = PageSize;

        String url = UrlServer.getEncodedUrl(RequestCode.GET_RECHARGE_RECODER, recoder);
        SzjlRequestHttps request = new SzjlRequestHttps(url, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
        // showDialog is passed through as the last argument. The reply arrives in onSucceed or
        // onFailed.
        SzjlHttpServer.getRequestInstance().add(this, GET_RECODER, request, this, true, showDialog);

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        String json = response.get();

        ReChargeResp resp = JSON.parseObject(json, ReChargeResp.class);
        // Ask equal to 1 marks success. Any other value shows the server's ErrorMessage and leaves
        // load-more enabled so the user can try again.
        if (resp.Ask == 1) {
            // A null or empty page ends paging: a toast and setCanLoading(false) stop load-more
            // until a later reply carries rows again.
            if (resp.ResultCode.Data != null && resp.ResultCode.Data.size() > 0) {

                data.addAll(resp.ResultCode.Data);
                PageIndex++;
                adapter.notifyDataSetChanged();


                // refreshComplete is called on every path so the pull header is released whatever
                // the outcome.
                mPtrFrame.refreshComplete();
                mPtrFrame.setCanLoading(true);


            } else {
                ToastUtils.showShort("没有更多数据了");
                mPtrFrame.refreshComplete();
                mPtrFrame.setCanLoading(false);
            }

        } else {
            ToastUtils.showShort(resp.ErrorMessage);
            mPtrFrame.refreshComplete();
            mPtrFrame.setCanLoading(true);
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Only the indicator and load-more are reset here; the list and PageIndex keep their
        // values.
        ToastUtils.showShort("网络错误");
        mPtrFrame.refreshComplete();
        mPtrFrame.setCanLoading(true);
    }


    @Override
    public void onClick(View v) {

        // Picking a date only rewrites the text; nothing reloads until the query button is
        // pressed.
        switch (v.getId()) {
            case R.id.tv_startTime:
                SelectTimeDialog startTime = new SelectTimeDialog(this);

                //设置默认时间
                startTime.setDate(2016, 3, 6);
                startTime.show();

                startTime.setTimeSelectListener(new SelectTimeDialog.OnSelectTimeLisener() {
                    @Override
                    public void onSelect(String year, String month, String day) {
                        // The picked parts are joined as year-month-day, and loadData later turns
                        // that text into a timestamp.
                        tv_startTime.setText(year + "-" + month + "-" + day);
                    }
                });
                break;

            case R.id.tv_endTime:
                SelectTimeDialog endTime = new SelectTimeDialog(this);
                //设置默认时间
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
                // Emptying the list before the load keeps rows from the previous range out of the
                // new result.
                PageIndex = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                loadData(true);
                break;
        }

    }
}
