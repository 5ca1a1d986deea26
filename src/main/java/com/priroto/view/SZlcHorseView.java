/*
 * A 4×4 board of thirteen children that runs a prize-draw animation: twelve cells form the outer
 * ring and child 12, drawn double size, sits in the centre as the button. onMeasure and onLayout
 * size and place the children by index, and setGiftImg loads each award's image into its ring
 * cell. startFlash sets the static isFlashing guard and starts a tick loop that moves an orange
 * highlight one ring step per tick. stopFlash then slows the ticks and, after its delay, arms the
 * static off flag. From then on the loop halts when the lit ring position equals giftId - 1
 * (giftId comes from setGift) and calls the OffFlasLisener.
 */
package com.priroto.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.picasso.Picasso;
import com.priroto.R;
import com.priroto.bean.responsebean.GiftImgResp;
import com.priroto.common.UrlServer;
import com.priroto.utils.DeviceUtil;
import com.priroto.utils.ToastUtils;

public class SZlcHorseView extends LinearLayout {
	/**
	 * Kept for dp conversion, toasts and Picasso loads.
	 */
	private Context context;
	/**
	 * Step counter for the loop: count % 12 picks the ring position to light, and count % 2 picks
	 * the board background.
	 */
	private int count = 0;
	private long flashTime = 0;
	private int divider;
	private int padding;
	private int viewHeight;
	private int buttonMargin;
	private LinearLayout.LayoutParams params;
	/**
	 * Static, so it is shared by every instance. Set when the stop delay has elapsed; the ticking
	 * loop clears it and isFlashing when it halts.
	 */
	private static boolean off = false;
	/**
	 * Static guard against starting a second draw while one runs, across all instances; it is
	 * cleared when the ring halts.
	 */
	public static boolean isFlashing = false;
	/**
	 * Milliseconds between ticks. It is 100 until stopFlash's animator overwrites it with values
	 * from 50 to 150, and the last value stays for later draws.
	 */
	private float mTime = 100;
	/**
	 * Static and 1-based: award n stops the ring at position n - 1, which is also the cell
	 * setGiftImg fills for AwardId n.
	 */
	public static int giftId = 0;
	private OffFlasLisener lisener;
	/**
	 * The ticking loop of the running draw, kept so that onDetachedFromWindow can remove it.
	 */
	private Runnable tick;
	/**
	 * The pending arming of the stop, removed with the loop.
	 */
	private Runnable stop;

	public SZlcHorseView(Context context) {
		super(context, null);
		this.context = context;
	}

	public SZlcHorseView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
	}

	public SZlcHorseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Recomputed on every measure pass because onLayout reads padding and divider rather than
		// recomputing them.
		divider = DeviceUtil.dp2px(context, 3);
		padding = DeviceUtil.dp2px(context, 20);
		// Saved for onLayout. The cast requires the parent to supply LinearLayout.LayoutParams,
		// and onLayout depends on measure having run first.
		params = (LinearLayout.LayoutParams) this.getLayoutParams();
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Division comes first, so a width of 600 gives 600 / 6 * 5 = 500 for the height.
		int measureHeigth = measureWidth / 6 * 5;
		setMeasuredDimension(measureWidth, measureHeigth);
		int widthSpec, heightSpec;
		// Every child except the last gets the same cell size. With width 600, height 500, padding
		// 40 and divider 6, each cell is (600 - 80 - 18) / 4 = 125 wide and (500 - 80 - 18) / 4 =
		// 100 high.
		for (int i = 0; i < this.getChildCount() - 1; i++) {
			View v = this.getChildAt(i);
			widthSpec = MeasureSpec.makeMeasureSpec(
					(measureWidth - padding * 2 - divider * 3) / 4,
					MeasureSpec.EXACTLY);
			heightSpec = MeasureSpec.makeMeasureSpec(
					(measureHeigth - padding * 2 - divider * 3) / 4,
					MeasureSpec.EXACTLY);
			v.measure(widthSpec, heightSpec);
		}
		// The last child is treated as the button. In the same example it is 502 * 2 / 4 - 6 = 245
		// wide and 402 * 2 / 4 - 6 = 195 high.
		View begginButton = this.getChildAt(this.getChildCount() - 1);
		widthSpec = MeasureSpec.makeMeasureSpec(
				(measureWidth - padding * 2 - divider * 3) * 2 / 4 - divider,
				MeasureSpec.EXACTLY);
		heightSpec = MeasureSpec.makeMeasureSpec(
				(measureHeigth - padding * 2 - divider * 3) * 2 / 4 - divider,
				MeasureSpec.EXACTLY);
		begginButton.measure(widthSpec, heightSpec);
	}

	/**
	 * The ring follows the highlight order 0-3 along the top row, 7-9 down the right column, 10
	 * and 11 leftward along the bottom, and 6, 5, 4 up the left column. Children are placed in
	 * this view's own coordinates, so l and t are taken as the margins, which the offsets below
	 * subtract, and the origin is 0 wherever the view sits in its parent.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		l = params.leftMargin;
		t = params.topMargin;
		for (int i = 0; i < this.getChildCount(); i++) {
			View view = this.getChildAt(i);
			// Each cell's left edge is padding + column × (its width + divider) and its top is
			// padding + row × (its height + divider). Its own measured size gives the right and
			// bottom edges.
			if (i == 0)
				view.layout(padding + l - params.leftMargin,
						padding + t - params.topMargin, padding + l
								- params.leftMargin + view.getMeasuredWidth(),
						padding + t - params.topMargin
								+ view.getMeasuredHeight());
			if (i == 1)
				view.layout(padding + l - params.leftMargin + divider
						+ view.getMeasuredWidth(), padding + t
						- params.topMargin, padding + l - params.leftMargin
						+ divider + view.getMeasuredWidth()
						+ view.getMeasuredWidth(), padding + t
						- params.topMargin + view.getMeasuredHeight());
			if (i == 2)
				view.layout(padding + l - params.leftMargin + divider * 2
						+ view.getMeasuredWidth() * 2, padding + t
						- params.topMargin, padding + l - params.leftMargin
						+ divider * 2 + view.getMeasuredWidth() * 2
						+ view.getMeasuredWidth(), padding + t
						- params.topMargin + view.getMeasuredHeight());
			if (i == 3)
				view.layout(padding + l - params.leftMargin + divider * 3
						+ view.getMeasuredWidth() * 3, padding + t
						- params.topMargin, padding + l - params.leftMargin
						+ divider * 3 + view.getMeasuredWidth() * 3
						+ view.getMeasuredWidth(), padding + t
						- params.topMargin + view.getMeasuredHeight());

			if (i == 4)
				view.layout(padding + l - params.leftMargin,
						padding + t - params.topMargin + divider
								+ view.getMeasuredHeight(),
						padding + l - params.leftMargin
								+ view.getMeasuredWidth(), padding + t
								- params.topMargin + divider
								+ view.getMeasuredHeight()
								+ view.getMeasuredHeight());
			if (i == 5)
				view.layout(padding + l - params.leftMargin,
						padding + t - params.topMargin + divider * 2
								+ view.getMeasuredHeight() * 2, padding + l
								- params.leftMargin + view.getMeasuredWidth(),
						padding + t - params.topMargin + divider * 2
								+ view.getMeasuredHeight() * 2
								+ view.getMeasuredHeight());
			if (i == 6)
				view.layout(padding + l - params.leftMargin,
						padding + t - params.topMargin + divider * 3
								+ view.getMeasuredHeight() * 3, padding + l
								- params.leftMargin + view.getMeasuredWidth(),
						padding + t - params.topMargin + divider * 3
								+ view.getMeasuredHeight() * 3
								+ view.getMeasuredHeight());

			if (i == 7)
				view.layout(padding + l - params.leftMargin + divider * 3
						+ view.getMeasuredWidth() * 3, padding + t
						- params.topMargin + divider + view.getMeasuredHeight(),
						padding + l - params.leftMargin + divider * 3
								+ view.getMeasuredWidth() * 3
								+ view.getMeasuredWidth(), padding + t
								- params.topMargin + divider
								+ view.getMeasuredHeight()
								+ view.getMeasuredHeight());

			if (i == 8)
				view.layout(padding + l - params.leftMargin + divider * 3
						+ view.getMeasuredWidth() * 3, padding + t
						- params.topMargin + divider * 2
						+ view.getMeasuredHeight() * 2, padding + l
						- params.leftMargin + divider * 3
						+ view.getMeasuredWidth() * 3 + view.getMeasuredWidth(),
						padding + t - params.topMargin + divider * 2
								+ view.getMeasuredHeight() * 2
								+ view.getMeasuredHeight());
			if (i == 9)
				view.layout(padding + l - params.leftMargin + divider * 3
						+ view.getMeasuredWidth() * 3, padding + t
						- params.topMargin + divider * 3
						+ view.getMeasuredHeight() * 3, padding + l
						- params.leftMargin + divider * 3
						+ view.getMeasuredWidth() * 3 + view.getMeasuredWidth(),
						padding + t - params.topMargin + divider * 3
								+ view.getMeasuredHeight() * 3
								+ view.getMeasuredHeight());
			if (i == 10)
				view.layout(padding + l - params.leftMargin + divider * 2
						+ view.getMeasuredWidth() * 2, padding + t
						- params.topMargin + divider * 3
						+ view.getMeasuredHeight() * 3, padding + l
						- params.leftMargin + divider * 2
						+ view.getMeasuredWidth() * 2 + view.getMeasuredWidth(),
						padding + t - params.topMargin + divider * 3
								+ view.getMeasuredHeight() * 3
								+ view.getMeasuredHeight());
			if (i == 11)
				view.layout(padding + l - params.leftMargin + divider
						+ view.getMeasuredWidth(), padding + t
						- params.topMargin + divider * 3
						+ view.getMeasuredHeight() * 3, padding + l
						- params.leftMargin + divider + view.getMeasuredWidth()
						+ view.getMeasuredWidth(), padding + t
						- params.topMargin + divider * 3
						+ view.getMeasuredHeight() * 3
						+ view.getMeasuredHeight());
			// The button's position comes from child 0's size, not its own. With the example
			// numbers its left edge is 40 + 125 + 12 = 177 and its top is 40 + 100 + 12 = 152.
			if (i == 12) {
				view.layout(padding + l - params.leftMargin
						+ getChildAt(0).getMeasuredWidth() + divider * 2, padding
						+ t - params.topMargin
						+ getChildAt(0).getMeasuredHeight()
						+ divider
						* 2,
						padding + l - params.leftMargin
								+ getChildAt(0).getMeasuredWidth() + divider
								* 3 + view.getMeasuredWidth(), padding + t
								- params.topMargin
								+ getChildAt(0).getMeasuredHeight() + divider
								* 3 + view.getMeasuredHeight());
			}
		}
	}

	public void startFlash() {
		// A second call while a draw runs only shows a toast. The running loop and its count are
		// left alone.
		if (isFlashing) {
			ToastUtils.showShort("正在抽奖中，请等待...");
		} else {
			// Set before the loop starts, so a repeat call made before the first tick, which comes
			// 800 ms later, is still refused.
			isFlashing = true;
			toFlash();
		}
	}

	public void stopFlash(long delayTime) {
		flashTime = delayTime;
		// Slows the ticks over the same delay after which the stop is armed, so the highlight
		// reaches its final cell at the slow end of the curve.
		this.initTimeLine(delayTime);
		// Kept in a field so that onDetachedFromWindow can remove it. It arms off only while a
		// draw is running, so if the loop has already halted, off is not left set for the next
		// draw.
		this.postDelayed(stop = new Runnable() {

			@Override
			public void run() {
				if (isFlashing) {
					off = true;
				}
			}
		}, delayTime);
	}

	private void initTimeLine(final long delayTime) {
		// A zero delay starts no animator, so mTime keeps whatever it last held.
		if (delayTime != 0) {
			// Six evenly spaced values over the eased fraction: 50 ms holds through the first 60%,
			// then it rises to 100 at 80% and 150 at the end.
			ValueAnimator anim = ValueAnimator.ofFloat(50, 50, 50, 50, 100,
					150);
			anim.setDuration(delayTime);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mTime = (Float) animation.getAnimatedValue();
				}
			});
			anim.start();
		}
	}

	/**
	 * The first tick starts after 800 ms and each tick reposts itself. The loop ends when the stop
	 * is armed and the current step matches giftId, or when the view leaves its window. count is
	 * never reset, so the next draw resumes from the last cell.
	 */
	private void toFlash() {
		((ImageView) this.getChildAt(12))
				.setImageResource(R.drawable.lucky_draw_press);
		// The button shows its pressed image until a matching stop swaps it back. Each tick
		// reposts itself through the tick field.
		postDelayed(tick = new Runnable() {
			@Override
			public void run() {
				// The board background alternates between two images on every step.
				if (count % 2 == 0)
					setBackgroundResource(R.drawable.cabinet_background2);
				else
					setBackgroundResource(R.drawable.cabinet_background1);
				// moves the highlight one step around the 12 outer cells
				switch (count % 12) {
				case 0:
					// With giftId 0, which matches no cell, the loop halts here at position 0. It
					// lights nothing, leaves the button pressed and does not call the listener.
					if (off && giftId == 0) {
						off = isFlashing = false;
						return;
					}
					// Each case turns the previous ring cell back to its resting colour and lights
					// the next one. Even ring positions rest white and odd ones rest gray, so the
					// ring keeps a checkered look.
					getChildAt(4).setBackgroundResource(R.drawable.bg_gray_round);
					getChildAt(0).setBackgroundResource(R.drawable.bg_orage_round);
					// A match returns before count++ runs, so count still points at the lit cell
					// when the draw ends. For example, giftId 5 stops at case 4 with child 7 lit.
					if (off && giftId - 1 == 0) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						// Requires setOffFlashLisener to have been called before a draw can end on
						// a cell.
						lisener.toDo();
						return;
					}
					break;
				case 1:
					getChildAt(0).setBackgroundResource(R.drawable.bg_white_round);
					getChildAt(1).setBackgroundResource(R.drawable.bg_orage_round);
					if (off && giftId - 1 == 1) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						lisener.toDo();
						return;
					}
					break;
				case 2:
					getChildAt(1).setBackgroundResource(R.drawable.bg_gray_round);
					getChildAt(2).setBackgroundResource(R.drawable.bg_orage_round);
					if (off && giftId - 1 == 2) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						lisener.toDo();
						return;
					}
					break;
				case 3:
					getChildAt(2).setBackgroundResource(R.drawable.bg_white_round);
					getChildAt(3).setBackgroundResource(R.drawable.bg_orage_round);
					if (off && giftId - 1 == 3) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						lisener.toDo();
						return;
					}
					break;
				case 4:
					getChildAt(3).setBackgroundResource(R.drawable.bg_gray_round);
					getChildAt(7).setBackgroundResource(R.drawable.bg_orage_round);
					if (off && giftId - 1 == 4) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						lisener.toDo();
						return;
					}
					break;
				case 5:
					getChildAt(7).setBackgroundResource(R.drawable.bg_white_round);
					getChildAt(8).setBackgroundResource(R.drawable.bg_orage_round);
					if (off && giftId - 1 == 5) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						lisener.toDo();
						return;
					}
					break;
				case 6:
					getChildAt(8).setBackgroundResource(R.drawable.bg_gray_round);
					getChildAt(9).setBackgroundResource(R.drawable.bg_orage_round);
					if (off && giftId - 1 == 6) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						lisener.toDo();
						return;
					}
					break;
				case 7:
					getChildAt(9).setBackgroundResource(R.drawable.bg_white_round);
					getChildAt(10).setBackgroundResource(R.drawable.bg_orage_round);
					if (off && giftId - 1 == 7) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						lisener.toDo();
						return;
					}
					break;
				case 8:
					getChildAt(10).setBackgroundResource(R.drawable.bg_gray_round);
					getChildAt(11).setBackgroundResource(R.drawable.bg_orage_round);
					if (off && giftId - 1 == 8) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						lisener.toDo();
						return;
					}
					break;
				case 9:
					getChildAt(11).setBackgroundResource(R.drawable.bg_white_round);
					getChildAt(6).setBackgroundResource(R.drawable.bg_orage_round);
					if (off && giftId - 1 == 9) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						lisener.toDo();
						return;
					}
					break;
				case 10:
					getChildAt(6).setBackgroundResource(R.drawable.bg_gray_round);
					getChildAt(5).setBackgroundResource(R.drawable.bg_orage_round);
					if (off && giftId - 1 == 10) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						lisener.toDo();
						return;
					}
					break;
				case 11:
					getChildAt(5).setBackgroundResource(R.drawable.bg_white_round);
					getChildAt(4).setBackgroundResource(R.drawable.bg_orage_round);
					if (off && giftId - 1 == 11) {
						off = isFlashing = false;
						((ImageView) SZlcHorseView.this.getChildAt(12))
								.setImageResource(R.drawable.lucky_draw_normal);
						lisener.toDo();
						return;
					}
					break;
				default:
					break;
				}
				count++;
				// The float interval is truncated to whole milliseconds. The delay is read again
				// on each tick, so the animator's changes take effect one tick later.
				SZlcHorseView.this.postDelayed(this, (long) mTime);
			}
		}, 800L);
	}

	public void setGift(String awards_id) {
		if (awards_id != null) {
			// Sets the static id shared by all boards. A non-numeric string makes parseInt throw.
			// A null only shows a toast and leaves the previous giftId in place.
			giftId = Integer.parseInt(awards_id);
		} else
			ToastUtils.showShort("网络错误");
	}

	/**
	 * The listener is called once when a draw stops on the cell for a giftId from 1 to 12.
	 */
	public void setOffFlashLisener(OffFlasLisener lisener) {
		this.lisener = lisener;
	}

	/**
	 * A draw left running with its screen ends here: its loop and its pending stop are removed, so
	 * no tick lights a cell or calls the listener after the screen is gone, and no stop arms the
	 * next board's draw; the static guard is cleared.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(tick);
		removeCallbacks(stop);
		off = isFlashing = false;
	}

	public interface OffFlasLisener {
		public void toDo();
	}

	public void setGiftImg(GiftImgResp giftImgs) {
		// Entries with an empty Img are skipped, so those cells keep their current image. AwardIds
		// outside 1 to 12 match no case and are ignored.
		for (int i = 0; i < giftImgs.ResultCode.Data.size(); i++) {
			if(!TextUtils.isEmpty(giftImgs.ResultCode.Data.get(i).Img))
			switch (giftImgs.ResultCode.Data.get(i).AwardId) {
			case 1:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(0));
				break;
			case 2:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(1));
				break;
			case 3:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(2));
				break;
			case 4:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(3));
				break;
			case 5:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(7));
				break;
			case 6:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(8));
				break;
			case 7:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(9));
				break;
			case 8:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(10));
				break;
			case 9:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(11));
				break;
			case 10:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(6));
				break;
			case 11:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(5));
				break;
			case 12:
				Picasso.with(context).load(UrlServer.Img_Url_awards + giftImgs.ResultCode.Data.get(i).Img).into((ImageView) getChildAt(4));
				break;
			}
		}
	}

}
