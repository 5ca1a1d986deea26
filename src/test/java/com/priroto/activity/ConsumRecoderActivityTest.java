/*
 * Checks the purchase record screen: date queries filling its list, load-more appending the next
 * page, a tap opening the purchase detail, and server refusals through refusalsLoseNoPage.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.bean.responsebean.CunsumResp;
import com.priroto.bean.responsebean.CunsumResp.ResultCodeBean.DataBean.ChildBean;
import com.priroto.view.SZJCRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import static org.robolectric.Shadows.shadowOf;

public class ConsumRecoderActivityTest extends AppTestCase {

    @Test
    public void loadMoreAddsTheSecondPageAndAPurchaseOpensItsDetail() {
        login("zhangsan", "123456");
        ConsumRecoderActivity activity = Robolectric.buildActivity(ConsumRecoderActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        query(activity, "2026-10-15", "2026-10-20");
        // The shorter range holds six purchases, the last of them at position 5.
        await(() -> list.getCount() == 6);
        assertEquals("P2026101506", ((CunsumResp.ResultCodeBean.DataBean) list.getItemAtPosition(5)).OrderSn);
        query(activity, "2026-10-01", "2026-10-31");
        // The whole month fills one page of 10.
        await(() -> list.getCount() == 10);
        // The first purchase began at 14:30 UTC; the row and the detail show it on a 24-hour clock.
        String begin = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(1792506600000L));
        // The expected text is formatted in the JVM's default zone, so it matches whatever zone
        // the machine uses.
        assertEquals(begin, ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        pullUp((SZJCRefreshLayout) activity.findViewById(R.id.store_house_ptr_frame));
        // Awaits any growth first, then requires exactly 11, so a page added twice would fail.
        await(() -> list.getCount() > 10);
        assertEquals(11, list.getCount());
        assertEquals("P2026101011", ((CunsumResp.ResultCodeBean.DataBean) list.getItemAtPosition(10)).OrderSn);

        // Tapping row 0 starts the detail. The test builds it from the started intent, so the
        // detail shows what the list put in that intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        CunsumDetailActivity detailActivity = Robolectric.buildActivity(CunsumDetailActivity.class, detail).setup().get();
        assertEquals("P2026102001", ((TextView) detailActivity.findViewById(R.id.tv_order_sn)).getText().toString());
        assertEquals(begin, ((TextView) detailActivity.findViewById(R.id.tv_on)).getText().toString());
        // The detail's fields and its two line items come from the tapped purchase.
        assertEquals("14", ((TextView) detailActivity.findViewById(R.id.tv_totalScore)).getText().toString());
        ListView items = (ListView) detailActivity.findViewById(R.id.lv_list);
        assertEquals(2, items.getCount());
        assertEquals("泡面", ((ChildBean) items.getItemAtPosition(1)).Name);
    }

    @Test
    public void refusalsLoseNoPage() {
        login("zhangsan", "123456");
        ConsumRecoderActivity activity = Robolectric.buildActivity(ConsumRecoderActivity.class).setup().get();
        query(activity, "2026-10-01", "2026-10-31");
        // 11 is every row the month holds: one full page plus one.
        refusalsLoseNoPage(activity, 11);
    }
}
