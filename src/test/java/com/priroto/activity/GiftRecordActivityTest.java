/*
 * Drives the prize-record screen against the test server through the shared login, wait and
 * pull-up helpers. One test pages through a full account's records and checks the newest and
 * oldest rows. The other opens an account with no records and checks that the empty view's button
 * closes the screen.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.view.SZJCRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GiftRecordActivityTest extends AppTestCase {

    /**
     * Reads a row's TextView by id. It throws ClassCastException if the id names another kind of
     * view, and NullPointerException if the row lacks that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePrizeRecordsPageByPage() {
        login("zhangsan", "123456");
        GiftRecordActivity activity = Robolectric.buildActivity(GiftRecordActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_giftList);
        // The first page holds ten rows, so waiting for exactly ten confirms the initial load
        // before any pull-up.
        await(() -> list.getCount() == 10);
        // Loads more until the server has no more (draws of other tests may come first).
        int shown;
        do {
            shown = list.getCount();
            final int before = shown;
            pullUp((SZJCRefreshLayout) activity.findViewById(R.id.store_house_ptr_frame));
            // The wait ends when either the list grew or the server's no-data toast appeared. The
            // loop then stops once a pull-up left the count unchanged.
            await(() -> list.getCount() > before || "没有数据了！".equals(ShadowToast.getTextOfLatestToast()));
        } while (list.getCount() > shown);
        assertTrue(list.getCount() > 10);

        // getView is called directly instead of getChildAt, so that positions outside the laid-out
        // children can still be read.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("未兑换", text(newest, R.id.tv_result));
        View oldest = list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals("50元网费", text(oldest, R.id.award_item_tv));
        assertEquals("2026-11-01", text(oldest, R.id.tv_time));
        assertEquals("永久有效", text(oldest, R.id.tv_valueTime));
        assertEquals("已兑换", text(oldest, R.id.tv_result));
    }

    @Test
    public void anAccountWithNoneShowsTheNoGiftViewWhoseButtonCloses() {
        login("lisi", "654321");
        GiftRecordActivity activity = Robolectric.buildActivity(GiftRecordActivity.class).setup().get();
        // The button exists only once the empty-result view is inflated, so the click waits for
        // it.
        await(() -> activity.findViewById(R.id.tv_goGetGift) != null);
        activity.findViewById(R.id.tv_goGetGift).performClick();
        assertTrue(activity.isFinishing());
    }
}
