/*
 * Shows five consecutive adapter items as one vertical LinearLayout that this view measures, lays
 * out and draws by hand, with the current item in the middle row over a tinted band. rebuildItems
 * regenerates the rows whenever the adapter or the current index changes. Index changes from
 * setViewAdapter's clamp and from drags both go through setCurrentItem, which notifies the
 * listeners. A drag accumulates scrollingOffset, which onDraw adds to the rows' position. When the
 * offset passes half a row, the index moves by one and the offset is pulled back by a row.
 */
package com.priroto.view.weelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the items of a WheelViewAdapter: it shows the current item in the middle between its
 * neighbours, and a drag up or down turns it item by item.
 */
public class WheelView extends View {
    /**
     * Odd, so the current row has two rows on each side; VISIBLE_ITEMS / 2 is 2 in rebuildItems,
     * onMeasure and onDraw alike.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter adapter;
    /**
     * Kept within 0..count-1 by setCurrentItem once an adapter is set, and 0 for an empty adapter.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final LinearLayout itemsLayout;
    private final Paint centerPaint = new Paint();
    private float lastY;
    private float scrollingOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        centerPaint.setColor(Color.argb(40, 5, 112, 190));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Clamps so the rows centre on an existing item: index 30 with a new 28-item adapter
        // becomes 27, and listeners hear 30 to 27.
        if (currentItem >= adapter.getItemsCount()) {
            setCurrentItem(adapter.getItemsCount() - 1);
        }
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter != null) {
            // Without an adapter the index is stored unchecked; with an empty one, min gives -1
            // and max lifts it to 0.
            index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            // Listeners run after rebuildItems, in the order they were added, so they see the new
            // rows.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Every row is taken to be as tall as the first; this is 0 until rows exist and have been
     * measured.
     */
    private int itemHeight() {
        return itemsLayout.getChildCount() == 0 ? 0 : itemsLayout.getChildAt(0).getMeasuredHeight();
    }

    /**
     * Puts the views of the visible items, the current one in the middle, into itemsLayout.
     */
    private void rebuildItems() {
        if (adapter == null) {
            return;
        }
        itemsLayout.removeAllViews();
        // With current 0, i runs from -2 to 2; the two slots before the list get empty items, so
        // the current item stays in the middle row.
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            View item = i >= 0 && i < adapter.getItemsCount()
                    ? adapter.getItem(i, null, itemsLayout) : adapter.getEmptyItem(null, itemsLayout);
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Measured at once so itemHeight is valid before the next draw; the width may be 0 before
        // the first layout, and onSizeChanged measures again.
        layoutItems(getWidth());
        requestLayout();
        invalidate();
    }

    private void layoutItems(int width) {
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        layoutItems(width);
        // Asks for five rows: a 40 px row asks 200 px, which resolveSize caps under AT_MOST or
        // replaces under EXACTLY.
        setMeasuredDimension(width, resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        layoutItems(w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        int top = (getHeight() - itemHeight) / 2;
        canvas.drawRect(0, top, getWidth(), top + itemHeight, centerPaint);
        canvas.save();
        // Height 200 and row 40 give top 80; shifting up two rows (80 - 80 = 0) puts row 2, the
        // current item, on the band, plus the drag offset.
        canvas.translate(0, top - itemHeight * (VISIBLE_ITEMS / 2) + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // With 40 px rows, an offset of 25 steps back one item and becomes -15, so the
                // drawn rows stay under the finger.
                scrollingOffset += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = itemHeight();
                // A drag down over half an item brings the item above into the middle.
                while (itemHeight > 0 && scrollingOffset > itemHeight / 2f && currentItem > 0) {
                    scrollingOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // Mirror of the loop above for upward drags. At either end the loops stop, so the
                // offset keeps growing until release. Testing itemHeight > 0 first keeps the
                // adapter from being read before any rows exist.
                while (itemHeight > 0 && scrollingOffset < -itemHeight / 2f
                        && currentItem < adapter.getItemsCount() - 1) {
                    scrollingOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollingOffset = 0;
                invalidate();
                break;
        }
        // Consuming every event, DOWN included, keeps the rest of the gesture coming here.
        return true;
    }
}
