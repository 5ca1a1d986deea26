package com.priroto.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.view.SZJCRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SZJCRefreshLayoutActivityTest extends AppTestCase {

    @Test
    public void refreshesAndLoadsMore() {
        SZJCRefreshLayoutActivity activity = Robolectric.buildActivity(SZJCRefreshLayoutActivity.class).setup().get();
        SZJCRefreshLayout layout = (SZJCRefreshLayout) activity.findViewById(R.id.store_house_ptr_frame);
        // Robolectric's clock stands still while the header's scroller runs, so it scrolls at once.
        layout.setDurationToCloseHeader(0);
        layout.setDurationToClose(0);
        layout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(true, layout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(false, layout.isRefreshing());

        pullUp(layout);
        assertEquals("加载更多", ShadowToast.getTextOfLatestToast());
        pullUp(layout);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
