/*
 * Shows a seat map page in a WebView and turns the seats picked there into an order for the next
 * screen. Booking times arrive as intent extras and are copied into fields. Once the page finishes
 * loading, a settings call is pushed into its script, and the next button asks the page for its
 * seats. The page answers through the JavaScript bridge registered as "app", whose getSeatList
 * builds per-seat bundles carrying the same times and starts BookedSeatsListActivity. A single
 * isSuccess flag, cleared on any load error, decides whether the page is used or replaced by the
 * no-data view.
 */
package com.priroto.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.bean.responsebean.BookedSeats;
import com.priroto.bean.responsebean.Seat;
import com.yolanda.nohttp.Logger;

import java.util.ArrayList;

/**WebView选座
 *
 */
public class BookedSeatActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {
    private String url = "https://192.168.0.130/api/App/Invoke?method=100013&json=eyJUb2tlbiI6IjUyMTQ0YWZhYzdiNTQ5NmFiZjZhZDFjMDliNzdhNWM1IiwiVXNlcklkIjoiMTM1MDA2IiwiQ3liZXJjYWZlSWQiOjYwMDF9";
    private WebView mWebView;
    private FrameLayout frameLayout_no_data;
    /**
     * Name of the page's script function that onPageFinished calls with the device type and the
     * loaded URL.
     */
    private String fun = "APP_setting";
    /**
     * Booking time fields as received from the caller; this screen never parses them and only
     * forwards them under the same keys.
     */
    private String startTime, endTime;
    private String startYear,
            startMonth,
            startDay,
            startHour,
            startMin,
            endYear,
            endMonth,
            endDay,
            endHour,
            endMin,
            costTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_seats);
        initViews();
        // Runs after initViews has started the page load; the fields are only read later, when the
        // page calls back through the bridge.
        getTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    private void getTime() {
        Intent intent = getIntent();
        Bundle temp = intent.getExtras();
        startTime = temp.getString("startTime");
        endTime = temp.getString("endTime");
        startYear = temp.getString("startYear");
        startMonth = temp.getString("startMonth");
        startDay = temp.getString("startDay");
        startHour = temp.getString("startHour");
        startMin = temp.getString("startMin");
        endYear = temp.getString("endYear");
        endMonth = temp.getString("endMonth");
        endDay = temp.getString("endDay");
        endHour = temp.getString("endHour");
        endMin = temp.getString("endMin");
        costTime = temp.getString("costTime");
    }


    /**
     * Starts true and is set false only by onReceivedError; nothing resets it, so after one failed
     * load the next button keeps showing the network toast for the rest of this screen's life.
     */
    private boolean isSuccess = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_next:
                if (isSuccess) {
                    // Runs the page's getSeat script; loadUrl returns nothing, so any seat data
                    // has to come back through the "app" bridge.
                    mWebView.loadUrl("javascript:getSeat()");//前台获取座位列表；
                } else {
                    Toast toast = Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                break;
        }
    }

    // 回退按键的监听器；
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // A back key-down goes back in the page history when there is one and consumes the event;
        // otherwise false is returned so the activity handles back as usual.
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
            mWebView.goBack();
            consumed = true;
        }
        return consumed;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initViews() {
        Button button_next = (Button) findViewById(R.id.button_next);

        mWebView = (WebView) findViewById(R.id.webView);
        frameLayout_no_data = (FrameLayout) findViewById(R.id.frameLayout_no_data);
        mWebView.requestFocus();
        mWebView.setHorizontalScrollBarEnabled(false);//水平滚动条
        mWebView.setVerticalScrollBarEnabled(false);//垂直滚动条
        mWebView.setOnKeyListener(this);
        mWebView.setWebViewClient(mWebviewclient);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //设置js可用；
        webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式；
        // Exposes the inner class to page scripts as the object "app"; only its
        // @JavascriptInterface methods, alert and getSeatList, can be called from the page.
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "app");  //注册JS接口；

        mWebView.loadUrl("https://seats.example/img/a/");      //加载web地址；

        button_next.setOnClickListener(this);
        setTitle("星河网咖");
        setConsumed(true);
        setIgnoreViewPage(mWebView);
    }

    private WebViewClient mWebviewclient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.d("onReceivedError");
            // Marks the load as failed, so onPageFinished hides and destroys the WebView instead
            // of calling the page's settings function.
            isSuccess = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {//处理了https请求
            Log.d("bo", "SSL验证失败");
            // Cancels the load on any certificate error, so such a page does not load.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (isSuccess) {
                String json = "{\"Device_type\": 0, \"Url\": \"" + url + "\"}";
                mWebView.loadUrl("javascript:" + fun + "('" + json + "')");
            } else {
                mWebView.setVisibility(View.GONE);
                mWebView.destroy();
                // Shows the no-data view in its place; after destroy, this WebView cannot be used
                // again.
                frameLayout_no_data.setVisibility(View.VISIBLE);
            }
        }
    };
    // 定义JS需要调用的方法
    // JS中声明对象获取该对象名称
    private class JavaScriptinterface {

        private Context mContext;

        public JavaScriptinterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void alert(String msg) {
            // Ignores msg and always shows the same fixed message, that at most 5 seats can be
            // booked.
            Toast toast = Toast.makeText(BookedSeatActivity.this, "最多只能订5个座位", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        @JavascriptInterface
        public void getSeatList(String json) {//后台获取选座
            // A null result, null data or empty data all fall to the outer else branch, which asks
            // the user to choose a seat.
            BookedSeats bookedSeats = JSON.parseObject(json, BookedSeats.class);
            if (bookedSeats != null && bookedSeats.getData() != null && bookedSeats.getData().size() > 0) {
                ArrayList<Bundle> bundles = new ArrayList<Bundle>();
                // The outer bundle carries the shared times plus the "list" of seat bundles;
                // BookedSeatsListActivity reads both under these exact keys.
                Bundle bundle = new Bundle();
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                bundle.putString("startYear", startYear);
                bundle.putString("startMonth", startMonth);
                bundle.putString("startDay", startDay);
                bundle.putString("startHour", startHour);
                bundle.putString("startMin", startMin);
                bundle.putString("endYear", endYear);
                bundle.putString("endMonth", endMonth);
                bundle.putString("endDay", endDay);
                bundle.putString("endHour", endHour);
                bundle.putString("endMin", endMin);
                bundle.putString("costTime", costTime);

                for (Seat temp : bookedSeats.getData()) {
                    // Null entries are skipped, so the list can end up shorter than the data, or
                    // even empty.
                    if (temp != null) {
                        Bundle seat = new Bundle();
                        seat.putString("Score", temp.getScore());
                        seat.putString("SeatId", temp.getSeatId());
                        seat.putString("SeatNo", temp.getSeatNo());

                        // Each seat bundle repeats the times, but the list screen reads times only
                        // from the outer bundle.
                        seat.putString("startTime", startTime);
                        seat.putString("endTime", endTime);
                        seat.putString("startYear", startYear);
                        seat.putString("startMonth", startMonth);
                        seat.putString("startDay", startDay);
                        seat.putString("startHour", startHour);
                        seat.putString("startMin", startMin);
                        seat.putString("endYear", endYear);
                        seat.putString("endMonth", endMonth);
                        seat.putString("endDay", endDay);
                        seat.putString("endHour", endHour);
                        seat.putString("endMin", endMin);
                        seat.putString("costTime", costTime);
                        bundles.add(seat);
                    }
                }
                bundle.putParcelableArrayList("list", bundles);
                // The list is empty only when every parsed entry was null; for example, data
                // [null, null] gives size 0 and the toast below.
                if (bundles.size() > 0) {
                    Intent intent = new Intent(BookedSeatActivity.this, BookedSeatsListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(BookedSeatActivity.this, "请选择座位", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(BookedSeatActivity.this, "请选择座位", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }
}
