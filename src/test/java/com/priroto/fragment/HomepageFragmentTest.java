/*
 * Exercises the home tab of MainActivity against server data. It covers the member names and
 * stats, the activity list and its link, the banner pager, the dinner shortcut, the banner timer
 * and the slide menu driven by scrolling. Each test builds its own MainActivity. The test waits
 * only for the first member name and then reads the other member fields directly, so those fields
 * must be filled in the same pass.
 */
package com.priroto.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.activity.DinnerActivity;
import com.priroto.activity.MainActivity;
import com.priroto.bean.responsebean.ActivityResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class HomepageFragmentTest extends AppTestCase {

    /**
     * Reads the TextView's current text as a String. The await lambda calls it again on each
     * check, so it always sees the latest value.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void membersActivitiesAndBannersComeFromTheServer() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        await(() -> "阿飞".equals(text(main, R.id.tv_name_one)));
        assertEquals("北辰", text(main, R.id.tv_name_five));
        assertEquals("稳住，我们能赢", text(main, R.id.tv_sign_two));
        assertEquals("64", text(main, R.id.tv_perfect_three));
        assertEquals("702", text(main, R.id.tv_like_four));

        ListView list = (ListView) main.findViewById(R.id.lv_list);
        await(() -> list.getCount() == 3);
        // The list's items are ActivityResp.ResultCodeBean.DataBean objects, so the Title of row 0
        // is read straight from the adapter item.
        assertEquals("周末五连坐特惠", ((ActivityResp.ResultCodeBean.DataBean) list.getItemAtPosition(0)).Title);
        // performItemClick with child 0 and position 0 fires the list's item click listener, which
        // must start a VIEW intent carrying that activity's link.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/activity/1", link.getDataString());

        // The two local slides, then the two banners of the server.
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter().getCount() == 4);

        main.findViewById(R.id.ll_dinner_main).performClick();
        assertEquals(DinnerActivity.class.getName(), startedScreen(main));

        // The banners turn every 2 s, from the first page, and stop with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pager.getCurrentItem());
        // pause, stop and destroy run in lifecycle order, and the banner timer has to stop
        // somewhere along this path.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The index checked before destroy is checked again after two more seconds, so any turn
        // still firing after the screen is gone would move the pager and fail here.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theSlideMenuComesInOnceTheMainMenuScrollsAway() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScrollView scroll = (ScrollView) main.findViewById(R.id.sv_main);
        View slideMenu = main.findViewById(R.id.ll_slideMenu);
        // Lets the first layout pass run so the scroll view's child and the menu have real sizes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling by the whole height of the content moves the main menu out of view.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // A zero width would make the translation check below pass without the menu ever moving.
        assertTrue(slideMenu.getWidth() > 0);
        // After 700 ms the animation has settled, with translationX equal to the menu's width,
        // give or take half a pixel.
        assertEquals(slideMenu.getWidth(), slideMenu.getTranslationX(), 0.5f);
        scroll.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Back at the top, the translation returns to 0 within the same 700 ms.
        assertEquals(0, slideMenu.getTranslationX(), 0.5f);
    }
}
