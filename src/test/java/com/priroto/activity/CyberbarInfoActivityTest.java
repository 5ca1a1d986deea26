/*
 * Exercises the venue screen without logging in. It checks the list and the screens its rows and
 * buttons start, a pull to refresh that opens and closes the header, and the comment adapter
 * reusing a row view.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.adapter.CyberbarDetailAdapter;
import com.priroto.bean.responsebean.Comment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

public class CyberbarInfoActivityTest extends AppTestCase {

    /**
     * Advances the main looper's clock, running whatever falls due in that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theVenuePageShowsItsRowsAndOpensItsScreens() {
        CyberbarInfoActivity venue = Robolectric.buildActivity(CyberbarInfoActivity.class).setup().get();
        // Lets the list fill before its rows are read.
        idle(100);
        ListView list = (ListView) venue.findViewById(R.id.listView);
        assertEquals(32, list.getCount());

        // Row 1 holds the picture strip; its third child reports position 2 to the viewer, the
        // same index the viewer test starts with.
        RecyclerView pictures = (RecyclerView) list.getChildAt(1).findViewById(R.id.recyclerView);
        pictures.getChildAt(2).performClick();
        Intent viewer = shadowOf(venue).getNextStartedActivity();
        assertEquals(CyberbarImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("position", -1));

        venue.findViewById(R.id.linearLayout_message).performClick();
        assertEquals(MessageActivity.class.getName(), startedScreen(venue));
        venue.findViewById(R.id.textView_chosse).performClick();
        Intent time = shadowOf(venue).getNextStartedActivity();
        // The time chooser learns where it was opened from through fromTag.
        assertEquals(SelectTimeActivity.class.getName(), time.getComponent().getClassName());
        assertEquals("CyberbarInfo", time.getStringExtra("fromTag"));

        // The main screen's tab comes back on this result.
        shadowOf(venue).clickMenuItem(android.R.id.home);
        assertTrue(venue.isFinishing());
        assertEquals(MainActivity.SET_POSITION, shadowOf(venue).getResultCode());
    }

    @Test
    public void aPullToRefreshEnds() {
        CyberbarInfoActivity venue = Robolectric.buildActivity(CyberbarInfoActivity.class).setup().get();
        idle(100);
        View layout = venue.findViewById(R.id.refreshLayout);
        ListView list = (ListView) venue.findViewById(R.id.listView);
        long t = SystemClock.uptimeMillis();
        // A 300 px downward drag near the top pulls the header out.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400, 0));
        idle(500);
        // Half a second later the open header still pushes the list down; after four more seconds
        // the list is back at the top.
        assertTrue(list.getTop() > 0);
        idle(4000);
        assertEquals(0, list.getTop());
    }

    @Test
    public void anEmptyCommentLeavesNoTextOfTheRowItTakesOver() {
        CyberbarInfoActivity venue = Robolectric.buildActivity(CyberbarInfoActivity.class).setup().get();
        Comment said = new Comment();
        said.setComment("免费上网");
        Comment empty = new Comment();
        empty.setComment("");
        // Rows 0 and 1 are never built here, so their entries can be null.
        CyberbarDetailAdapter adapter = new CyberbarDetailAdapter(venue, Arrays.asList(null, null, said, empty));
        // Row 2 is built with text, then passed back as convertView for row 3, whose empty comment
        // must clear that text rather than leave it.
        View row = adapter.getView(2, null, null);
        adapter.getView(3, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.text_content)).getText().toString());
    }
}
