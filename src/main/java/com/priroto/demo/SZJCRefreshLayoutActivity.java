/*
 * Demo screen that puts a pull-to-refresh layout around a list. A HeaderRun is set as the header
 * view and also registered as a UI handler. A pull-down refresh ends itself after a fixed delay,
 * and a pull-up load shows a toast and ends at once, so only the layout's callbacks are exercised
 * and no data is loaded.
 */
package com.priroto.demo;

import android.os.Bundle;
import android.widget.ListView;

import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.utils.ToastUtils;
import com.priroto.view.HeaderRun;
import com.priroto.view.SZJCRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class SZJCRefreshLayoutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szjcrefresh_layout);
        ListView mListView = (ListView) findViewById(R.id.lv_list);
        final SZJCRefreshLayout mPtrFrame = (SZJCRefreshLayout) findViewById(R.id.store_house_ptr_frame);
        final HeaderRun header = new HeaderRun(this);

        // header
        mPtrFrame.setHeaderView(header);
        // Registering the header as a UI handler, besides setting it as the header view, is what
        // passes the refresh callbacks to it.
        mPtrFrame.addPtrUIHandler(header);

        // 下拉刷新
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh is simulated by posting its completion through the frame, so
                // refreshComplete runs 1800 ms after the pull starts.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 完成刷新
                        mPtrFrame.refreshComplete();
                    }
                }, 1800);
            }
        });

        // 上拉加载更多
        mPtrFrame.setOnLoadListener(new SZJCRefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                ToastUtils.showShort("加载更多");
                mPtrFrame.refreshComplete();
                // Called after refreshComplete, so loading is left enabled for the next pull-up.
                mPtrFrame.setCanLoading(true);

            }
        });


    }
}
