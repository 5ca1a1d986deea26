/*
 * Checks the recharge list filtered by date. A short range answers six rows, and a whole month
 * answers ten on the first page plus one more on a pull-up. The second test runs the shared
 * refusal check on that month's eleven rows.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.view.SZJCRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReChargeActivityTest extends AppTestCase {

    @Test
    public void showsTheRechargesPageByPage() {
        login("zhangsan", "123456");
        ReChargeActivity activity = Robolectric.buildActivity(ReChargeActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        query(activity, "2026-09-20", "2026-09-25");
        // Six rows for the short range.
        await(() -> list.getCount() == 6);
        query(activity, "2026-09-01", "2026-09-30");
        // Ten rows, not sixteen: the second query's first page must replace the earlier rows
        // instead of adding to them.
        await(() -> list.getCount() == 10);
        assertEquals("50", ((TextView) list.getChildAt(0).findViewById(R.id.tv_score_recharge)).getText().toString());
        pullUp((SZJCRefreshLayout) activity.findViewById(R.id.store_house_ptr_frame));
        await(() -> list.getCount() == 11);
    }

    @Test
    public void refusalsLoseNoPage() {
        login("zhangsan", "123456");
        ReChargeActivity activity = Robolectric.buildActivity(ReChargeActivity.class).setup().get();
        query(activity, "2026-09-01", "2026-09-30");
        refusalsLoseNoPage(activity, 11);
    }
}
