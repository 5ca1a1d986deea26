/*
 * Drives PullToRefreshLayout with synthetic touch gestures on the activity_cyber_bar_detail
 * layout, filled with a 30-row list, and records which listener callbacks fire and in what order.
 * A short pull down does nothing, and a long one calls onRefresh and keeps the list pushed down
 * until refreshFinish. A pull up at the top only scrolls, while a pull up with the last row
 * selected calls onLoadMore. Most steps idle the main looper so the layout's posted scrolling runs
 * before the next check.
 */
package com.priroto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.priroto.AppTestCase;
import com.priroto.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PullToRefreshLayoutTest extends AppTestCase {

    @Test
    public void pullsDownAtTheTopToRefreshAndUpAtTheEndToLoadMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_cyber_bar_detail);
        PullToRefreshLayout layout = (PullToRefreshLayout) activity.findViewById(R.id.refreshLayout);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // 30 rows make the list taller than the screen, so its top and its end are different
        // positions.
        String[] rows = new String[30];
        Arrays.fill(rows, "NIKI");
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // calls keeps the callbacks in order, so the equality checks also prove that no callback
        // fired twice.
        List<String> calls = new ArrayList<>();
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                calls.add("load");
            }
        });
        // Lets the first layout run so the list has a size and children before any drag.
        idle(100);

        // Short of the header's height nothing happens; past it the header stays open until done.
        drag(layout, 100, 140);
        idle(500);
        // List.of() equals an empty ArrayList, so this asserts that no callback fired at all.
        assertEquals(List.of(), calls);
        // This pull covers 300 px, from y 100 to 400, while the first covered only 40 px.
        drag(layout, 100, 400);
        idle(500);
        assertEquals(List.of("refresh"), calls);
        // The list stays pushed down as long as the refresh has not been finished.
        assertTrue(list.getTop() > 0);
        layout.refreshFinish(0);
        idle(1500);
        // After refreshFinish and 1.5 s of idling, the header has been scrolled away and the list
        // is back at 0.
        assertEquals(0, list.getTop());

        // Up at the top scrolls the list; up at its end loads more.
        drag(layout, 300, 100);
        idle(500);
        assertEquals(List.of("refresh"), calls);
        // Selecting the last row scrolls the list to its end, which is what makes the next pull up
        // count as load more.
        list.setSelection(rows.length - 1);
        idle(100);
        drag(layout, 300, 100);
        // There is no idle before this check, so onLoadMore must be called while the touch events
        // are being handled.
        assertEquals(List.of("refresh", "load"), calls);
    }

    /**
     * Sends down, move and up at x 100, 10 ms apart, all sharing the same down time, so the layout
     * sees one gesture from fromY to toY.
     */
    private static void drag(PullToRefreshLayout layout, int fromY, int toY) {
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
