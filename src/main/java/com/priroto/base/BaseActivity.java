package com.priroto.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Screens with the action bar: it shows the title and a back arrow that finishes. A swipe to the
 * right over a third of the screen also goes back, except for touches that start in the view given
 * to setIgnoreViewPage.
 */
public class BaseActivity extends AppCompatActivity {
    private View ignoreView;
    /**
     * Whether a touch taken as a page swipe is kept from the views below.
     */
    private boolean consumed;
    private float downX, downY;
    private boolean tracking, swiping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts view in place of the screen's content.
     */
    public void changeContent(View view) {
        setContentView(view);
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public void setIgnoreViewPage(View view) {
        ignoreView = view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Each new touch decides again whether it may become a back swipe.
                tracking = !startsInIgnoredView(ev);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                // A move counts as a swipe once it goes right past the touch slop and more than
                // twice as far as it goes up or down. Only the first such move counts.
                if (tracking && !swiping && dx > ViewConfiguration.get(this).getScaledTouchSlop()
                        && dx > 2 * Math.abs(ev.getRawY() - downY)) {
                    swiping = true;
                    // The views below have had this touch so far; the cancel makes them drop it
                    // before its later events are kept from them.
                    if (consumed) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Going back needs over a third of the window width, such as more than 360 px on a
                // 1080 px wide window.
                if (swiping && ev.getRawX() - downX > getWindow().getDecorView().getWidth() / 3f) {
                    finish();
                }
                break;
        }
        // From the swipe on, the views below lose the events only when consumed is set; otherwise
        // they get them too.
        if (swiping && consumed) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean startsInIgnoredView(MotionEvent ev) {
        if (ignoreView == null || !ignoreView.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        ignoreView.getGlobalVisibleRect(rect);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
