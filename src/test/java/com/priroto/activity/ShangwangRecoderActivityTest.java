/*
 * Checks the online-record list: paging until the server reports no more data, a further pull-up
 * that must not toast again or add rows, a date query that starts from page one, and the server's
 * refusal without a login. open builds the activity and keeps it and its list in fields the tests
 * share. The first request goes out during setup, so tests that need an account log in before
 * calling open.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.bean.responsebean.SwRecoderResp;
import com.priroto.view.SZJCRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ShangwangRecoderActivityTest extends AppTestCase {

    private ShangwangRecoderActivity activity;
    private ListView list;

    private void open() {
        activity = Robolectric.buildActivity(ShangwangRecoderActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_list);
    }

    @Test
    public void loadMorePagesUntilTheEndAndThenStops() throws Exception {
        login("zhangsan", "123456");
        open();
        // Ten rows on the first page and three on the second, then the end.
        await(() -> list.getCount() == 10);
        SZJCRefreshLayout layout = (SZJCRefreshLayout) activity.findViewById(R.id.store_house_ptr_frame);
        pullUp(layout);
        await(() -> list.getCount() == 13);
        pullUp(layout);
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        // Counting toasts before the last pull-up proves that it shows none, not even the end
        // toast again.
        int toasts = ShadowToast.shownToastCount();
        pullUp(layout);
        // Gives a late response time to arrive before the checks.
        Thread.sleep(300);
        await(() -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The count stays at the full thirteen.
        assertEquals(13, list.getCount());
    }

    @Test
    public void queryStartsAgainAtPageOneWithTheChosenDates() {
        login("zhangsan", "123456");
        open();
        await(() -> list.getCount() == 10);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -5);
        // Five days back, formatted the way the date fields show dates.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
        ((TextView) activity.findViewById(R.id.tv_startTime)).setText(date);
        ((TextView) activity.findViewById(R.id.tv_endTime)).setText(date);
        activity.findViewById(R.id.tv_query).performClick();
        // The query starts again at page one, so the count is the one match, not the earlier ten
        // plus it.
        await(() -> list.getCount() == 1);
        SwRecoderResp.ResultCodeBean.DataBean record = (SwRecoderResp.ResultCodeBean.DataBean) list.getItemAtPosition(0);
        // The record's start time begins with the queried day.
        assertTrue(record.BTime.startsWith(date));
    }

    @Test
    public void withoutLoginTheServersRefusalShows() {
        open();
        // Without a login the server answers with a refusal; its message shows and no rows are
        // added.
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getCount());
    }

    @Test
    public void refusalsLoseNoPage() {
        login("zhangsan", "123456");
        open();
        // Thirteen is the account's full record count over both pages.
        refusalsLoseNoPage(activity, 13);
    }
}
