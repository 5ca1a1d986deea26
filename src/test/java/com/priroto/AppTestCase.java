package com.priroto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priroto.activity.LoginActivity;
import com.priroto.common.AppApplication;
import com.priroto.utils.SharedPrefsUtil;
import com.priroto.view.SZJCRefreshLayout;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs the app's screens against the backend stand-in (started once per JVM).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Picasso's singleton outlives a test, while Robolectric empties every looper's queue between
     * tests. A load whose completion was dropped there would hold its image for good, so each test
     * gets a new Picasso.
     */
    @Before
    public void newPicasso() throws Exception {
        // Private field, reached by reflection. Once it is null, the next Picasso call builds a
        // new instance.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds; the answers of the stand-in arrive there.
     */
    public static void await(BooleanSupplier condition) {
        // Measured by the wall clock, since idling the looper moves only Robolectric's clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the paused main looper 10 ms and runs what became due. The sleep gives the
            // server's threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Fills in the login screen and presses its button.
     */
    public static LoginActivity submitLogin(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editTxt_userName)).setText(account);
        ((EditText) activity.findViewById(R.id.editTxt_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /**
     * Logs in through the login screen's own requests.
     */
    public static void login(String account, String password) {
        LoginActivity activity = submitLogin(account, password);
        // Login has succeeded when LoginActivity finishes itself. A refused login ends in "timed
        // out" after 10 s.
        await(activity::isFinishing);
    }

    /**
     * Scrolls the list of the layout to its end and pulls it up there.
     */
    public static void pullUp(SZJCRefreshLayout layout) {
        ListView list = (ListView) layout.getContentView();
        // With the last row selected, the pull counts as a load-more at the end of the list. The
        // idle lets the selection lay out.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        long time = SystemClock.uptimeMillis();
        // Drags from y 300 to y 150, 150 px upward, within 20 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 150, 0));
    }

    /**
     * The class name of the screen that activity started last.
     */
    public static String startedScreen(Activity activity) {
        // Takes the intent off the queue, so each call sees the next started screen.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Runs the action with a stored token that the server no longer knows, waits for the refusal,
     * and puts the token back.
     */
    public static void refused(Runnable action) {
        AppApplication app = AppApplication.getInstance();
        // Keeps the real token, "" when there is none, to put back at the end.
        String token = SharedPrefsUtil.getValue(app, "junlongUserInfo", "token", "");
        SharedPrefsUtil.putValue(app, "junlongUserInfo", "token", "expired");
        int toasts = ShadowToast.shownToastCount();
        action.run();
        // Waits on the count, not the text, so an earlier toast with the same text cannot end the
        // wait.
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Runs only when the assertion passed. A failure leaves "expired" stored.
        SharedPrefsUtil.putValue(app, "junlongUserInfo", "token", token);
    }

    /**
     * On a record screen that shows its first 10 rows: a page that the server refuses is asked for
     * again by the next load-more, which brings the list to all rows, and a refused refresh leaves
     * the list empty.
     */
    public static void refusalsLoseNoPage(Activity activity, int all) {
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        SZJCRefreshLayout layout = (SZJCRefreshLayout) activity.findViewById(R.id.store_house_ptr_frame);
        // The first page is in.
        await(() -> list.getCount() == 10);
        refused(() -> pullUp(layout));
        // The second pull asks again for the page that was refused. Reaching all rows shows that
        // no page was skipped.
        pullUp(layout);
        await(() -> list.getCount() == all);
        // The header opens and closes at once: its scroller re-posts itself while the test's clock
        // stands still.
        layout.setDurationToCloseHeader(0);
        refused(() -> layout.autoRefresh(true, 0));
        assertEquals(0, list.getCount());
    }

    /**
     * Puts the dates into a record screen's date fields and presses its query button.
     */
    public static void query(Activity activity, String from, String to) {
        ((TextView) activity.findViewById(R.id.tv_startTime)).setText(from);
        ((TextView) activity.findViewById(R.id.tv_endTime)).setText(to);
        activity.findViewById(R.id.tv_query).performClick();
    }
}
