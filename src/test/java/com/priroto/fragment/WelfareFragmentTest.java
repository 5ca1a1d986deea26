/*
 * Tests the lucky-draw board on the welfare tab of MainActivity. A logged-in draw stops on one lit
 * cell and shows a dialog that matches the newest prize record. Logged out, both buttons open
 * login. A refused draw shows the server's message and no dialog. Leaving during a draw does not
 * disturb the next board, and the cells keep their places when the board is laid out lower.
 * SZlcHorseView keeps isFlashing and giftId in static fields, so the tests read and reset them
 * directly, and the @After check needs isFlashing to be clear.
 */
package com.priroto.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.activity.GiftRecordActivity;
import com.priroto.activity.LoginActivity;
import com.priroto.activity.MainActivity;
import com.priroto.bean.responsebean.GiftRecord;
import com.priroto.common.AppApplication;
import com.priroto.utils.SharedPrefsUtil;
import com.priroto.view.CustomDialog;
import com.priroto.view.CustomSuccessDialog;
import com.priroto.view.SZJCRefreshLayout;
import com.priroto.view.SZlcHorseView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class WelfareFragmentTest extends AppTestCase {
    /** The board's cell (child of shv_horse) of AwardId n is RING[n - 1]. */
    private static final int[] RING = {0, 1, 2, 3, 7, 8, 9, 10, 11, 6, 5, 4};

    /**
     * Shows the welfare tab of the main screen and waits until its 12 cells show the prize images
     * (100006).
     */
    private static FragmentActivity showWelfare() {
        FragmentActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.third_rb).performClick();
        // idle() runs everything due now on the main looper, including the tab switch, before the
        // board is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup board = (ViewGroup) host.findViewById(R.id.shv_horse);
        // The lambda is run again until all 12 cells have a drawable; a null drawable on any child
        // means its image has not arrived yet.
        await(() -> {
            for (int i = 0; i < 12; i++) {
                if (((ImageView) board.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        return host;
    }

    /**
     * Runs the clock in 50 ms steps (the board's delays and its animator) until the condition holds.
     */
    private static void turnUntil(BooleanSupplier condition) {
        // Each check first moves the clock on 50 ms and runs the tasks due in that time, then
        // tests the condition, so the board's delayed posts and its animator make progress between
        // checks.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static int resId(Drawable drawable) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so images are
        // compared by resource rather than by instance.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The one cell that is lit. */
    private static int litCell(ViewGroup board) {
        List<Integer> lit = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            if (resId(board.getChildAt(i).getBackground()) == R.drawable.bg_orage_round) {
                lit.add(i);
            }
        }
        // Exactly one lit cell is required, so both no lit cell and two lit cells fail the test.
        assertEquals(1, lit.size());
        return lit.get(0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Runs after each test, so a test that leaves a draw running fails on its own rather than
     * breaking the test after it.
     */
    @After
    public void drawIsFinished() {
        // The board's state is static: a draw left running would spoil the next test.
        assertFalse(SZlcHorseView.isFlashing);
    }

    @Test
    public void drawsStopOnTheDrawnPrizeAndShowItsDialog() {
        login("zhangsan", "123456");
        FragmentActivity host = showWelfare();
        ViewGroup board = (ViewGroup) host.findViewById(R.id.shv_horse);
        ImageView start = (ImageView) host.findViewById(R.id.iv_startGift);
        List<Integer> litCells = new ArrayList<>();
        List<Dialog> dialogs = new ArrayList<>();
        // Draws until both kinds of result came up (4 of the 12 prizes are no luck).
        while (!dialogs.stream().anyMatch(d -> d instanceof CustomSuccessDialog)
                || !dialogs.stream().anyMatch(d -> !(d instanceof CustomSuccessDialog))) {
            // Caps the loop at 30 draws, so a run that never produces one of the two kinds of
            // result fails instead of looping forever.
            assertTrue(dialogs.size() < 30);
            start.performClick();
            // The click starts the draw within the same call: isFlashing is already set and the
            // start button already shows its pressed image.
            assertTrue(SZlcHorseView.isFlashing);
            assertEquals(R.drawable.lucky_draw_press, resId(start.getDrawable()));
            // Only on the first draw, a second tap on start and a tap on the records button while
            // the ring turns must each show the busy toast. The two toast texts differ only in a
            // full-width versus ASCII comma, so each is compared exactly.
            if (dialogs.isEmpty()) {
                start.performClick();
                assertEquals("正在抽奖中，请稍等...", ShadowToast.getTextOfLatestToast());
                host.findViewById(R.id.iv_showGift).performClick();
                assertEquals("正在抽奖中,请稍等...", ShadowToast.getTextOfLatestToast());
            }
            // Keeps the latest dialog so the wait below can tell when a new one has been shown.
            Dialog before = ShadowDialog.getLatestDialog();
            // The draw runs until the ring has halted on its prize, so no second draw can start.
            turnUntil(() -> !SZlcHorseView.isFlashing);
            assertEquals(R.drawable.lucky_draw_normal, resId(start.getDrawable()));
            // The dialog appears only after the ring halts, so a second wait is needed.
            turnUntil(() -> ShadowDialog.getLatestDialog() != before);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Showing the dialog must neither restart the draw nor change the button again.
            assertFalse(SZlcHorseView.isFlashing);
            assertEquals(R.drawable.lucky_draw_normal, resId(start.getDrawable()));
            // The lit cell is read while the dialog is open, so it is the cell the ring stopped
            // on.
            litCells.add(litCell(board));
            dialogs.add(dialog);
            // Closing the dialog with btn_positive must dismiss it before the next draw starts.
            dialog.findViewById(R.id.btn_positive).performClick();
            assertFalse(dialog.isShowing());
        }

        // The newest prize records are these draws: each stopped on its prize's cell and showed
        // the dialog of its level.
        host.findViewById(R.id.iv_showGift).performClick();
        assertEquals(GiftRecordActivity.class.getName(), startedScreen(host));
        GiftRecordActivity records = Robolectric.buildActivity(GiftRecordActivity.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id.lv_giftList);
        // The first page holds 10 rows; each pullUp must add rows until there are at least as many
        // rows as draws.
        await(() -> list.getCount() == 10);
        while (list.getCount() < dialogs.size()) {
            int shown = list.getCount();
            pullUp((SZJCRefreshLayout) records.findViewById(R.id.store_house_ptr_frame));
            // shown is copied into an effectively final local so the lambda can compare against
            // the count from before this pull.
            await(() -> list.getCount() > shown);
        }
        for (int i = 0; i < dialogs.size(); i++) {
            // Records come newest first while dialogs is oldest first, so draw i sits at row size
            // - 1 - i. With 3 draws, the first draw (i = 0) is row 2.
            GiftRecord.ResultCodeBean.DataBean record = (GiftRecord.ResultCodeBean.DataBean) list.getItemAtPosition(dialogs.size() - 1 - i);
            Dialog dialog = dialogs.get(i);
            // AwardId counts from 1, so it is shifted down by one to index RING. For example,
            // AwardId 5 gives RING[4] = 7, the eighth child.
            assertEquals(RING[Integer.parseInt(record.AwardId) - 1], (int) litCells.get(i));
            // Level "0" needs a plain CustomDialog, and any other level needs a
            // CustomSuccessDialog. getClass is compared exactly, so a subclass would not pass.
            if ("0".equals(record.Level)) {
                assertEquals(CustomDialog.class, dialog.getClass());
                assertEquals("很遗憾!", text(dialog, R.id.tv_message1));
                assertEquals(record.Name, text(dialog, R.id.tv_message2));
            } else {
                assertEquals(CustomSuccessDialog.class, dialog.getClass());
                assertEquals("恭喜您!", text(dialog, R.id.tv_message1));
                assertEquals("获得  " + record.Name, text(dialog, R.id.tv_message2));
            }
        }
    }

    @Test
    public void loggedOutBothButtonsOpenLogin() {
        FragmentActivity host = showWelfare();
        host.findViewById(R.id.iv_startGift).performClick();
        // With no login, the start button opens LoginActivity instead of starting a draw, and so
        // does the records button.
        assertEquals(LoginActivity.class.getName(), startedScreen(host));
        host.findViewById(R.id.iv_showGift).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen(host));
    }

    @Test
    public void aRefusedDrawStopsWithTheServersMessageAndNoDialog() {
        login("zhangsan", "123456");
        // A token the server no longer knows, as after it restarted.
        SharedPrefsUtil.putValue(AppApplication.getInstance(), "junlongUserInfo", "token", "expired");
        // The token is overwritten before the screen is built, so the draw request carries the
        // stale token.
        FragmentActivity host = showWelfare();
        // Keeps the latest dialog so the check at the end can prove no new one appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        host.findViewById(R.id.iv_startGift).performClick();
        // The draw must give the server's refusal text as a toast.
        turnUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        turnUntil(() -> !SZlcHorseView.isFlashing);
        // The ring halts within one round, at its start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // assertSame requires the very same dialog object as before the click, even after three
        // more seconds.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingDuringADrawLeavesTheNextBoardFree() {
        login("zhangsan", "123456");
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.get().findViewById(R.id.third_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // giftId is reset so the wait below sees the value this draw sets, not one left over from
        // before.
        SZlcHorseView.giftId = 0;
        left.get().findViewById(R.id.iv_startGift).performClick();
        // The screen closes once its prize has come, while the ring slows down to it.
        await(() -> SZlcHorseView.giftId != 0);
        // Holds the closed board and its background to show that nothing replaces the background
        // after destroy.
        ViewGroup gone = (ViewGroup) left.get().findViewById(R.id.shv_horse);
        Drawable last = gone.getBackground();
        left.pause().stop().destroy();
        // In these 1.5 s a slow-down still running on the closed board would have the chance to
        // act on it; the board's background must still be the same object afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertSame(last, gone.getBackground());

        FragmentActivity host = showWelfare();
        SZlcHorseView.giftId = 0;
        host.findViewById(R.id.iv_startGift).performClick();
        // The new board starts its draw at once rather than reporting the closed screen's draw as
        // still running.
        assertTrue(SZlcHorseView.isFlashing);
        assertFalse("正在抽奖中，请稍等...".equals(ShadowToast.getTextOfLatestToast()));
        // The next draw slows down for its own 3 s: the closed screen's stop does not cut it short.
        await(() -> SZlcHorseView.giftId != 0);
        // 2.9 s is just under the 3 s slow-down, so the draw must still be running here; an
        // earlier stop would mean the closed screen's stop reached this board.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(SZlcHorseView.isFlashing);
        // Lets the draw finish so the @After check passes.
        turnUntil(() -> !SZlcHorseView.isFlashing);
    }

    @Test
    public void theCellsKeepTheirPlaceWhenTheBoardSitsLower() {
        ViewGroup board = (ViewGroup) showWelfare().findViewById(R.id.shv_horse);
        int top = board.getChildAt(0).getTop();
        // Moves the board 100 px down without changing its height. Child tops are relative to the
        // parent, so the first cell's top must not change.
        board.layout(board.getLeft(), board.getTop() + 100, board.getRight(), board.getBottom() + 100);
        assertEquals(top, board.getChildAt(0).getTop());
    }
}
