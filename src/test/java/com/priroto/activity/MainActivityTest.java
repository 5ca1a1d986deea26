/*
 * Exercises the main screen's bottom tabs, its back-key exit and the lifetime of a login. shownTab
 * flushes the main looper so that pending fragment transactions commit, then finds the single
 * visible fragment. The tests compare that fragment with the tab clicked, including after the
 * venue screen returns. The last test marks the login as not remembered and checks that it
 * survives a recreate but is cleared when the activity is destroyed.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.common.AppApplication;
import com.priroto.fragment.CompetitionFragment;
import com.priroto.fragment.HomepageFragment;
import com.priroto.fragment.WelfareFragment;
import com.priroto.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    private static Fragment shownTab(MainActivity main) {
        // Showing and hiding fragments runs in a posted transaction; without idling, the old tab
        // would still count as visible.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                // Fails if two fragments are visible at once, so every call also checks that the
                // tabs hide each other.
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        // Null if no fragment is shown.
        return shown;
    }

    @Test
    public void theTabsSwitchAndBookingComesBackToTheTabThatWasOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownTab(main) instanceof HomepageFragment);
        main.findViewById(R.id.third_rb).performClick();
        assertTrue(shownTab(main) instanceof WelfareFragment);
        main.findViewById(R.id.four_rb).performClick();
        assertTrue(shownTab(main) instanceof CompetitionFragment);

        main.findViewById(R.id.second_rb).performClick();
        // The second tab does not switch fragments; it starts the venue screen for a result.
        Intent venue = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CyberbarInfoActivity.class.getName(), venue.getComponent().getClassName());
        // A cancelled result must put the check back on the tab that was on before, here the
        // fourth.
        shadowOf(main).receiveResult(venue, Activity.RESULT_CANCELED, null);
        assertTrue(((RadioButton) main.findViewById(R.id.four_rb)).isChecked());
        // The fragment, not just the radio button, must still be the competition tab.
        assertTrue(shownTab(main) instanceof CompetitionFragment);

        main.findViewById(R.id.toggleMenu).performClick();
        assertEquals(MenuActivity.class.getName(), startedScreen(main));
    }

    @Test
    public void backTwiceLeavesAndOtherKeysDoNot() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Two volume presses must neither toast nor count toward the double back press.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume);
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume);
        assertFalse(main.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only warns; the second, with no other key between them, finishes.
        assertEquals("再按一次退出系统", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoginThatIsNotRememberedOutlivesATurnButNotTheEnd() {
        login("zhangsan", "123456");
        // A rememberPwd of 0 in the profile file marks the login as not remembered.
        SharedPrefsUtil.putValue(AppApplication.getInstance(), "junlongUserInfo", "rememberPwd", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate runs the destroy and create of a configuration change, which must not log out.
        controller.recreate();
        assertTrue(AppApplication.getInstance().isLogin());
        // Only a real end of the activity clears the login.
        controller.pause().stop().destroy();
        assertFalse(AppApplication.getInstance().isLogin());
    }
}
