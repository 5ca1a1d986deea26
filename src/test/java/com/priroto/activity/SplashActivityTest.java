/*
 * Runs the splash screen twice in one test: the first run leads through the guide to the main
 * screen, and the second goes straight to the main screen. splashEnds builds the splash, moves the
 * paused main looper on by 2.5 s and returns the intent the splash started. The guide is built
 * from that intent and paged to its last page, and its enter button is clicked. The second
 * splashEnds call has to come after that first launch, because it expects a different screen from
 * the first call.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.priroto.AppTestCase;
import com.priroto.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashActivityTest extends AppTestCase {

    /** Runs the splash until its animation ends; it is gone and has opened the next screen. */
    private static Intent splashEnds() {
        // setup() runs create, start and resume, so the splash has posted its delayed work before
        // the clock moves.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves the clock on by 2.5 s and runs each task due in that time. If the splash
        // waits longer, the isFinishing check below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent it returns, so the second splashEnds call sees
        // only what the second splash started.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void theFirstLaunchGoesThroughTheGuideTheNextStraightToMain() {
        Intent next = splashEnds();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Building the guide with the splash's intent gives it the same extras the real launch
        // would.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        View enter = guide.findViewById(R.id.btn_enter);
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // With smoothScroll false the page changes without animation, so the button's visibility
        // can be checked at once.
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), startedScreen(guide));
        assertTrue(guide.isFinishing());

        // A second splash run now skips the guide.
        assertEquals(MainActivity.class.getName(), splashEnds().getComponent().getClassName());
    }
}
