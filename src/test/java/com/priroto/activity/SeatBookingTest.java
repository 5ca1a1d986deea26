/*
 * Walks the booking flow from the time choice through the seat map and order list to the payment
 * method, building each screen from the intent the one before it started. The time screen's wheels
 * are set by item index through turn, and the seat map's web page is played by calling its
 * JavaScript interface through reflection. layout idles the main looper so list rows exist before
 * they are read. orderList runs the whole first half, so the order-list and payment tests start
 * from the same two seats and three hours.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.view.weelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;

/**
 * Time choice -> seat map -> order list -> payment method.
 */
public class SeatBookingTest extends AppTestCase {
    /**
     * Seat data in the shape the page hands to getSeatList: seat 12 at 10 points and seat 13 at
     * 20, the rates the order list multiplies by the hours.
     */
    private static final String TWO_SEATS = "{\"Data\":[{\"Score\":\"10\",\"SeatId\":\"s12\",\"SeatNo\":\"12\"},"
            + "{\"Score\":\"20\",\"SeatId\":\"s13\",\"SeatNo\":\"13\"}]}";

    private static SelectTimeActivity timeChoice(Intent intent) {
        // setup runs create, start and resume, so the wheels exist before turn touches them.
        return Robolectric.buildActivity(SelectTimeActivity.class, intent).setup().get();
    }

    private static Intent fromVenue() {
        // Marks the time screen as opened from the venue; the edit test passes the order list's
        // own intent instead and gets a result back.
        return new Intent().putExtra("fromTag", "CyberbarInfo");
    }

    /**
     * Turns the wheels of the start or end row to the items year (0 is this year), month, day,
     * hour and minute.
     */
    private static void turn(Activity activity, int row, int... items) {
        // Each child of the row is one WheelView, in the order year, month, day, hour and minute.
        // Passing fewer items leaves the later wheels as they are.
        LinearLayout wheels = (LinearLayout) activity.findViewById(row);
        for (int i = 0; i < items.length; i++) {
            ((WheelView) wheels.getChildAt(i)).setCurrentItem(items[i]);
        }
    }

    /**
     * Plays the seat page: calls the method of the "app" interface that the page calls.
     */
    private static void page(BookedSeatActivity activity, String method, String argument) throws Exception {
        // Takes the object registered under the name "app", the same name the page's script calls.
        Object app = shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("app");
        Method call = app.getClass().getDeclaredMethod(method, String.class);
        // setAccessible lets the call go through whatever the method's visibility.
        call.setAccessible(true);
        call.invoke(app, argument);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void layout() {
        // 100 ms of main-looper time lets posted layout and adapter updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Confirms the time choice and opens the seat map it starts.
     */
    private static BookedSeatActivity seatMap(SelectTimeActivity time) {
        time.findViewById(R.id.button_confirm).performClick();
        // The started intent, extras included, builds the seat map as the app would.
        return Robolectric.buildActivity(BookedSeatActivity.class, shadowOf(time).getNextStartedActivity()).setup().get();
    }

    /**
     * April 10th of this year from 09:00 to 12:00, seats 12 (10 points an hour) and 13 (20).
     */
    private static BookedSeatsListActivity orderList() throws Exception {
        SelectTimeActivity time = timeChoice(fromVenue());
        // Month item 3 is April and day item 9 is the 10th; hour and minute items equal their
        // values.
        turn(time, R.id.linearLayout_start, 0, 3, 9, 9, 0);
        turn(time, R.id.linearLayout_end, 0, 3, 9, 12, 0);
        BookedSeatActivity map = seatMap(time);
        // Choosing seats on the page ends in getSeatList, which starts the order list.
        page(map, "getSeatList", TWO_SEATS);
        BookedSeatsListActivity list = Robolectric.buildActivity(BookedSeatsListActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        layout();
        return list;
    }

    @Test
    public void theTimeChoiceHandsAllItsExtrasToTheSeatMap() {
        SelectTimeActivity activity = timeChoice(fromVenue());
        // Year item 1 is next year, month 11 is December and day 30 is the 31st; 23:30 to 23:59 is
        // 29 minutes, shown as half an hour.
        turn(activity, R.id.linearLayout_start, 1, 11, 30, 23, 30);
        turn(activity, R.id.linearLayout_end, 1, 11, 30, 23, 59);
        assertEquals("共0.5小时", text(activity.getWindow().getDecorView(), R.id.textView_cost_time));
        turn(activity, R.id.linearLayout_start, 0, 3, 9, 9, 30);
        turn(activity, R.id.linearLayout_end, 0, 3, 9, 12, 0);
        // Start 09:30 and end 12:00 give 2.5 hours, matching the costTime extra below.
        activity.findViewById(R.id.button_confirm).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookedSeatActivity.class.getName(), intent.getComponent().getClassName());
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String[] keys = {"startTime", "endTime", "startYear", "startMonth", "startDay", "startHour", "startMin",
                "endYear", "endMonth", "endDay", "endHour", "endMin", "costTime"};
        // Month, day, hour and minute carry leading zeros, and both times join them as yyyy-MM-dd
        // HH:mm.
        String[] values = {year + "-04-10 09:30", year + "-04-10 12:00", year, "04", "10", "09", "30",
                year, "04", "10", "12", "00", "2.5"};
        Bundle extras = intent.getExtras();
        for (int i = 0; i < keys.length; i++) {
            // The key is the failure message, so a mismatch names the extra.
            assertEquals(keys[i], values[i], extras.getString(keys[i]));
        }
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        SelectTimeActivity activity = timeChoice(fromVenue());
        turn(activity, R.id.linearLayout_start, 0, 3, 9, 12, 0);
        // End 09:00 before start 12:00 on the same day.
        turn(activity, R.id.linearLayout_end, 0, 3, 9, 9, 0);
        activity.findViewById(R.id.button_confirm).performClick();
        assertEquals("结束时间必须晚于开始时间", ShadowToast.getTextOfLatestToast());
        // Refused times start no seat map.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSeatsPickedOnTheMapMakeTheOrderList() throws Exception {
        BookedSeatsListActivity activity = orderList();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        assertEquals("13号座位", text(list.getChildAt(1), R.id.textView_seat));
        // Seat 13 at 20 points an hour for the three hours from 09:00 to 12:00 gives 60.
        assertEquals("积分付款:60", text(list.getChildAt(1), R.id.textView_cost_score));
        assertEquals("上机时间:09:00 - 12:00", text(list.getChildAt(1), R.id.textView_time));
        assertEquals("总上机时间:3小时", text(list.getChildAt(1), R.id.textView_buy_time));
        // The points total 30 for seat 12 plus 60 for seat 13, which is 90.
        assertEquals("￥16元/90积分", text(activity.getWindow().getDecorView(), R.id.textView_record));
    }

    @Test
    public void anEmptySeatListAsksForASeat() throws Exception {
        SelectTimeActivity time = timeChoice(fromVenue());
        BookedSeatActivity map = seatMap(time);
        // An empty Data array is the page reporting that no seat was chosen.
        page(map, "getSeatList", "{\"Data\":[]}");
        assertEquals("请选择座位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());
        // The page's alert with "max" gives the five-seat limit toast.
        page(map, "alert", "max");
        assertEquals("最多只能订5个座位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowSwipedOpenIsDeletedAndTheTotalFollows() throws Exception {
        BookedSeatsListActivity activity = orderList();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        View row = list.getChildAt(0);
        // All three events share one down time, as the parts of one gesture must.
        long t = SystemClock.uptimeMillis();
        // A swipe from x 300 to 100, 200 px leftwards, on the first row, which is seat 12.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 10, 0));
        View delete = row.findViewById(R.id.imageView_delete);
        // The row snaps open by exactly the width of the delete button.
        assertEquals(delete.getWidth(), row.getScrollX());

        delete.performClick();
        layout();
        assertEquals(1, list.getCount());
        // Seat 13 moves up to the first row.
        assertEquals("13号座位", text(list.getChildAt(0), R.id.textView_seat));
        // The reused row view must not keep the open offset of the deleted row.
        assertEquals(0, list.getChildAt(0).getScrollX());
        // Only seat 13's 60 points remain, and the money drops from 16 to 8.
        assertEquals("￥8元/60积分", text(activity.getWindow().getDecorView(), R.id.textView_record));
    }

    @Test
    public void aNewTimeFromTheTimeChoiceChangesTheRows() throws Exception {
        BookedSeatsListActivity activity = orderList();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Editing the time of the second row, seat 13, starts the time screen for a result.
        list.getChildAt(1).findViewById(R.id.linearLayout_edit_time).performClick();
        layout();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectTimeActivity time = timeChoice(edit);
        // The time screen opens with the row's 09:00 to 12:00, three hours.
        assertEquals("共3.0小时", text(time.getWindow().getDecorView(), R.id.textView_cost_time));
        // Only the end wheels turn, to 13:30, so 09:00 to 13:30 gives 4.5 hours.
        turn(time, R.id.linearLayout_end, 0, 3, 9, 13, 30);
        time.findViewById(R.id.button_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());

        // The result goes back to the order list under the intent that started the time screen.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        layout();
        // The first row, not the edited second one, is read for the new time.
        assertEquals("上机时间:09:00 - 13:30", text(list.getChildAt(0), R.id.textView_time));
        assertEquals("总上机时间:4.5小时", text(list.getChildAt(0), R.id.textView_buy_time));
    }

    @Test
    public void eachPayMethodShowsItsLabelAndCheckMark() throws Exception {
        BookedSeatsListActivity order = orderList();
        // Confirm starts the payment screen.
        order.findViewById(R.id.button_confirm).performClick();
        SelectPayMethodActivity activity = Robolectric.buildActivity(SelectPayMethodActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        layout();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The rows have views of the same ids as the chosen method's panel below the list.
        View panel = ((ViewGroup) list.getParent()).getChildAt(1);
        String[] labels = {"积分支付", "微信支付", "支付宝支付", "银联支付"};
        int[] icons = {R.drawable.integral_pay_icon, R.drawable.wechat_pay, R.drawable.pay_treasure_pay_icon,
                R.drawable.unionpay_paya_icon};
        // Method 0, points, is skipped; each of the other three is picked in turn.
        for (int method = 1; method < 4; method++) {
            list.performItemClick(list.getChildAt(method), method, method);
            layout();
            assertEquals(labels[method], text(panel, R.id.textView_pay_method));
            assertEquals(icons[method], resource(panel.findViewById(R.id.imageView_pay_method)));
            // The points figure is hidden for each of these three methods.
            assertEquals(View.GONE, panel.findViewById(R.id.textView_pay_score).getVisibility());
            // Only the picked row carries the pressed check mark; the other three show the normal
            // one.
            for (int row = 0; row < 4; row++) {
                assertEquals(row == method ? R.drawable.pay_selected_press : R.drawable.pay_selected_normal,
                        resource(list.getChildAt(row).findViewById(R.id.imageView_isChecked)));
            }
        }
    }

    private static int resource(View imageView) {
        // Compares by resource id, so the check holds whatever the drawable's pixels are.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void oneBackPressGoesOnePageBack() {
        BookedSeatActivity map = seatMap(timeChoice(fromVenue()));
        WebView web = (WebView) map.findViewById(R.id.webView);
        // Three pages of history.
        for (String page : new String[]{"a", "b", "c"}) {
            // Three history entries, so more than one step back is possible.
            shadowOf(web).pushEntryToHistory("https://seats.example/img/" + page + "/");
        }
        map.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The down and the up of one press together must go back one page, not two.
        map.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    @Config(qualifiers = "h400dp")
    public void aShortScreenStillShowsTheRowsTexts() throws Exception {
        // At a 400dp screen height, the row texts must still get a positive size.
        View row = ((ListView) orderList().findViewById(R.id.listView)).getChildAt(0);
        for (int id : new int[]{R.id.textView_time, R.id.textView_buy_time, R.id.textView_price, R.id.textView_cost_score}) {
            assertTrue(((TextView) row.findViewById(id)).getTextSize() > 0);
        }
    }
}
