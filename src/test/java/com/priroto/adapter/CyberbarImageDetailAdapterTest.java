/*
 * Checks that CyberbarImageDetailAdapter passes the adapter position of a tapped item to the
 * listener given to setOnItemClickListener. A horizontal RecyclerView holding two images is
 * attached to a bare activity. The main looper is then idled briefly so a layout pass creates and
 * binds both children before the second child is clicked.
 */
package com.priroto.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.bean.Image;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

public class CyberbarImageDetailAdapterTest extends AppTestCase {

    @Test
    public void aTappedPictureReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        CyberbarImageDetailAdapter adapter = new CyberbarImageDetailAdapter(activity, Arrays.asList(
                new Image(R.drawable.live_action_pictures_one), new Image(R.drawable.live_action_pictures_two)));
        // A one-element array lets the lambda write the position back, since a captured local must
        // be effectively final. The value -1 means the listener was never called.
        int[] tapped = {-1};
        adapter.setOnItemClickListener((view, position) -> tapped[0] = position);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The list is laid out from position 0 with both items on screen, so child 1 is the view
        // bound to position 1.
        recyclerView.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
    }
}
