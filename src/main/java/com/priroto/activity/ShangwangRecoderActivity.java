/*
 * Shows a paged list of session records for a date range taken from two on-screen date fields.
 * onCreate wires pull-to-refresh and load-more to loadData and binds the adapter to the shared
 * data list. loadData sends one GET for the current page, and its reply comes back to this
 * activity's onSucceed or onFailed. A non-empty page is appended and moves PageIndex on, while an
 * empty page turns load-more off. Refresh and the query button both restart at page 1 with an
 * empty list.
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
import com.priroto.bean.requestbean.ReqSwRecoder;
import com.priroto.bean.responsebean.SwRecoderResp;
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

public class ShangwangRecoderActivity extends BaseActivity implements HttpListener<String>,View.OnClickListener {

    /**
     * Request id sent as what with every request; the callbacks do not branch on it.
     */
    private static int GET_RECORD = 100;

    /**
     * Next page to request, starting at 1. Refresh and query set it back to 1.
     */
    public int PageIndex =1;
    public int PageSize =10;
    /**
     * One list shared by reference with the adapter. It is only cleared or appended in place,
     * followed by notifyDataSetChanged, so the adapter always sees the current rows.
     */
    private List<SwRecoderResp.ResultCodeBean.DataBean> data;
    private MyAdapter adapter;
    private TextView tv_startTime;
    private TextView tv_endTime;
    private TextView tv_query;
    private SZJCRefreshLayout mPtrFrame;


    class MyAdapter extends BaseAdapter<SwRecoderResp.ResultCodeBean.DataBean>{

        public MyAdapter(Context context, List<SwRecoderResp.ResultCodeBean.DataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void initView(ViewHolder holder, SwRecoderResp.ResultCodeBean.DataBean dataBean) {
            TextView tv_score = holder.getView(R.id.tv_score);
            tv_score.setText(dataBean.Score);
            TextView tv_time = holder.getView(R.id.tv_time);
            tv_time.setText(dataBean.BTime);
            TextView tv_totalTime = holder.getView(R.id.tv_totalTime);
            tv_totalTime.setText(dataBean.ETime);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangwang_recoder);
        initView();
        data = new ArrayList<>();
        ListView lv_list = (ListView) findViewById(R.id.lv_list);
        mPtrFrame = (SZJCRefreshLayout) this.findViewById(R.id.store_house_ptr_frame);
        final HeaderRun header = new HeaderRun(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        // This handler reads adapter, which is assigned only further down in onCreate. That works
        // because the handler runs on a later pull, after onCreate has finished.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                    PageIndex=1;
                    data.clear();
                    adapter.notifyDataSetChanged();
                    loadData(false);


            }
        });
        // Load-more sends the current PageIndex, which already points past the last page received.
        mPtrFrame.setOnLoadListener(new SZJCRefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        adapter =  new  MyAdapter(this, data, R.layout.item_sw_recoder);
        lv_list.setAdapter(adapter);
        setTitle("上网记录");
        // Loads the first page on open, with the dialog flag true.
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

    private void loadData(boolean isDialog) {

        ReqSwRecoder recoder = new ReqSwRecoder();
        recoder.BTime = DateUtils.dateToTimestamp(tv_startTime.getText().toString().trim());
        recoder.ETime = DateUtils.dateToTimestamp(tv_endTime.getText().toString().trim());
        // The request carries the current page; the counter moves on only when its rows arrive.
        recoder.PageIndex = PageIndex;
        recoder.PageSize = PageSize;
        String url = UrlServer.getEncodedUrl(RequestCode.GET_SW_RECODER, recoder);
        SzjlRequestHttps request = new SzjlRequestHttps(url, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
        // isDialog is passed through as the last argument. The reply arrives in onSucceed or
        // onFailed.
        SzjlHttpServer.getRequestInstance().add(this, GET_RECORD, request, this, true, isDialog);

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        String json = response.get();
        SwRecoderResp resp = JSON.parseObject(json, SwRecoderResp.class);
        // Ask equal to 1 marks success. Any other value shows ErrorMessage and keeps load-more
        // enabled so the user can retry.
        if (resp.Ask ==1) {
            // A null or empty page shows a toast and disables load-more until a later reply brings
            // rows.
            if(resp.ResultCode.Data!=null&&resp.ResultCode.Data.size()>0){
                data.addAll(resp.ResultCode.Data);
                PageIndex++;
                adapter.notifyDataSetChanged();
                // Each path calls refreshComplete so the pull header is always released.
                mPtrFrame.refreshComplete();
                mPtrFrame.setCanLoading(true);
            }

            else{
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

        switch (v.getId()){
            case R.id.tv_startTime:
                // The dialog opens with no preset date. A pick only rewrites the text, and nothing
                // reloads until query is pressed.
                SelectTimeDialog startTime =new SelectTimeDialog(this);
                  startTime.show();


                startTime.setTimeSelectListener(new SelectTimeDialog.OnSelectTimeLisener() {
                    @Override
                    public void onSelect(String year, String month, String day) {
                        // The parts are joined as year-month-day, the text loadData later converts
                        // to a timestamp.
                        tv_startTime.setText(year+"-"+month+"-"+day);
                    }
                });
                break;

            case R.id.tv_endTime:
                SelectTimeDialog endTime =new SelectTimeDialog(this);
                endTime.show();

                endTime.setTimeSelectListener(new SelectTimeDialog.OnSelectTimeLisener() {
                    @Override
                    public void onSelect(String year, String month, String day) {
                        tv_endTime.setText(year+"-"+month+"-"+day);
                    }
                });
                break;


            case R.id.tv_query:
                 // Emptying the list first keeps rows from the previous range out of the new
                 // result.
                 PageIndex=1;
                data.clear();
                adapter.notifyDataSetChanged();
                loadData(true);
                break;
        }

    }
}
