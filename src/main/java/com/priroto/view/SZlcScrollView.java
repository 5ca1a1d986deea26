/*
 * A ScrollView that passes scroll position changes and raw touch events on to optional listeners.
 * Each listener is held in a single field, so a new setter call replaces the earlier listener and
 * null stops forwarding.
 */
package com.priroto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SZlcScrollView extends ScrollView {

	private OnScrollChangeLisener lisener = null;
	private OnTouchEvent event = null;

	public SZlcScrollView(Context context) {
		super(context);
	}

	public SZlcScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SZlcScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first so the scroll state is updated before the listener sees the new
		// offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.lisener != null) {
			this.lisener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void setOnScrollChangeLisener(OnScrollChangeLisener lisener) {
		this.lisener = lisener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.event != null) {
			// When a touch listener is set, parents are allowed to intercept again before the
			// event is forwarded; super still handles the event afterwards, so scrolling keeps
			// working.
			this.requestDisallowInterceptTouchEvent(false);
			event.onToucEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

	public void setOnToucEvent(OnTouchEvent event) {
		this.event = event;
	}

	public interface OnScrollChangeLisener {
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}
	
	public interface OnTouchEvent
	{
		public void onToucEvent(MotionEvent e);
	}
}
