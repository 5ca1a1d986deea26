/*
 * Checks the order list. The first test covers the first page of ten rows, a paid row with its pay
 * panel hidden, an unpaid row whose pay button toasts, and one more order loaded by a pull-up. The
 * second test passes the full count of eleven orders to the shared refusalsLoseNoPage check.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.view.SZJCRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyOrdlerActivityTest extends AppTestCase {

    @Test
    public void ordersShowPaidOrUnpaidWithTheirButtons() {
        login("zhangsan", "123456");
        MyOrdlerActivity activity = Robolectric.buildActivity(MyOrdlerActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        await(() -> list.getCount() == 10);
        // Rows 0 and 1 are a paid and an unpaid order of the test account; getChildAt works
        // because both rows are laid out.
        View paid = list.getChildAt(0);
        View unpaid = list.getChildAt(1);
        assertEquals("1 号座位", ((TextView) paid.findViewById(R.id.tv_seat)).getText().toString());
        assertEquals("已付款", ((TextView) paid.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals(View.GONE, paid.findViewById(R.id.rl_pay).getVisibility());
        assertEquals("未付款", ((TextView) unpaid.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.rl_pay).getVisibility());
        unpaid.findViewById(R.id.tv_gotoPay).performClick();
        // The pay button only toasts; no payment screen is checked.
        assertEquals("付款", ShadowToast.getTextOfLatestToast());

        // The second page holds the single eleventh order.
        pullUp((SZJCRefreshLayout) activity.findViewById(R.id.store_house_ptr_frame));
        await(() -> list.getCount() == 11);
    }

    @Test
    public void refusalsLoseNoPage() {
        login("zhangsan", "123456");
        refusalsLoseNoPage(Robolectric.buildActivity(MyOrdlerActivity.class).setup().get(), 11);
    }
}
