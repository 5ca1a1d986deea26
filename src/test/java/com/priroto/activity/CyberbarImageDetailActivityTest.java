/*
 * Starts the picture viewer directly at a position and checks which drawable the pager shows. As
 * it pages, it also checks the page counter and the title, and finally that back finishes the
 * screen.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class CyberbarImageDetailActivityTest extends AppTestCase {

    @Test
    public void showsTheTappedPictureAndPagesOn() {
        // The venue list starts it so for its third picture.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CyberbarImageDetailActivity.class).putExtra("position", 2);
        CyberbarImageDetailActivity activity = Robolectric.buildActivity(CyberbarImageDetailActivity.class, intent).setup().get();
        // Lets the pager lay out its pages before the visible one is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals(R.drawable.live_action_pictures_three, shadowOf(((ImageView) shownPage(viewPager)).getDrawable()).getCreatedFromResId());
        assertEquals("3 / 6", ((TextView) activity.findViewById(R.id.textView_page)).getText().toString());

        // Jumps without smooth scrolling, so no animation is left to wait for.
        viewPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.live_action_pictures_one, shadowOf(((ImageView) shownPage(viewPager)).getDrawable()).getCreatedFromResId());
        assertEquals("这是标题4", ((TextView) activity.findViewById(R.id.textView_title)).getText().toString());
        assertEquals("4 / 6", ((TextView) activity.findViewById(R.id.textView_page)).getText().toString());

        activity.findViewById(R.id.imageView_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * ViewPager keeps neighbouring pages as children too, and child order need not follow page
     * order; the visible page is the child whose left edge equals the pager's scroll position.
     */
    private static View shownPage(ViewPager viewPager) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (viewPager.getChildAt(i).getLeft() == viewPager.getScrollX()) {
                return viewPager.getChildAt(i);
            }
        }
        // Reached when no page is aligned, for example while a scroll is still moving.
        throw new AssertionError("no page in view");
    }
}
