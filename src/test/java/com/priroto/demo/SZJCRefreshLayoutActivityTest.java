package com.priroto.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.view.SZJCRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SZJCRefreshLayoutActivityTest extends AppTestCase {

    @Test
    public void refreshesAndLoadsMore() {
        SZJCRefreshLayoutActivity activity = Robolectric.buildActivity(SZJCRefreshLayoutActivity.class).setup().get();
        SZJCRefreshLayout layout = (SZJCRefreshLayout) activity.findViewById(R.id.store_house_ptr_frame);
        layout.autoRefresh();
        // Runs frame by frame, not with idleFor, because the header's scroller keeps re-posting
        // itself.
        passFrames(500);
        assertEquals(true, layout.isRefreshing());
        // The header is open and holds the content down while it refreshes, then scrolls back.
        assertEquals(layout.getOffsetToRefresh(), layout.getContentView().getTop());
        // The refresh ends and the header scrolls back within these 2.5 s; the content's top is 0
        // again.
        passFrames(2500);
        assertEquals(false, layout.isRefreshing());
        assertEquals(0, layout.getContentView().getTop());

        pullUp(layout);
        assertEquals("加载更多", ShadowToast.getTextOfLatestToast());
        pullUp(layout);
        // No toast came before the pulls, so a count of 2 means every pull up showed one.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Lets the time pass a frame (16 ms) at a time. Each frame runs the tasks that are due, no more
     * of them than the queue held when it began: the header's scroller re-posts itself at once
     * until its time is up, so running the queue until it is idle would never end.
     */
    private static void passFrames(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        for (long passed = 0; passed < millis; passed += 16) {
            // Runs at most the tasks queued at the frame's start, and stops early when nothing is
            // due.
            for (int tasks = queue.internalGetSize(); tasks > 0 && !looper.isIdle(); tasks--) {
                looper.runOneTask();
            }
            // The clock moves after the tasks, so the tasks they posted for the next frame become
            // due then.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }
}
