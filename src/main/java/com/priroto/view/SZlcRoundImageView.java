/*
 * Shows a bitmap cropped to a circle, with an optional ring drawn around it. The bitmap comes from
 * the src styled attribute or from any of the three image setters, which all end in setImageBitmap
 * and share the mSrc field. onMeasure sets mWidth and mHeight and reports a square of the smaller
 * side. onDraw reads those fields, so it relies on a measure pass having run. Drawing scales mSrc
 * to that side, masks it with a filled circle in an offscreen bitmap, and strokes the ring on top.
 */
package com.priroto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.priroto.R;

public class SZlcRoundImageView extends ImageView {

	private int mWidth;
	private int mHeight;
	private Bitmap mSrc;
	private int msrcWidth;
	private int msrcHeight;
	private int strokeWidth;
	private int strokenColor;

	public SZlcRoundImageView(Context context) {
		this(context, null);
	}

	public SZlcRoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SZlcRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Absent attributes leave strokeWidth and strokenColor at 0, and a color of 0 is fully
		// transparent, so no ring shows; mSrc stays null until a setter runs.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.CircleImageView, defStyle, 0);
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.CircleImageView_src:
				mSrc = BitmapFactory.decodeResource(getResources(),
						a.getResourceId(attr, 0));
				break;
			case R.styleable.CircleImageView_stroke_width:
				strokeWidth = a.getDimensionPixelSize(attr, 0);
				break;
			case R.styleable.CircleImageView_stroke_color:
				strokenColor = a.getColor(attr, Color.WHITE);
				break;
			}
		}
		// The TypedArray must be recycled once it has been read, so this comes after the loop.
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width and height follow the same rule. With AT_MOST 300, a 200 px bitmap and 10 px
		// padding on each side, the width is min(220, 300) = 220. With no bitmap and no EXACTLY
		// size, the field keeps its old value, which is 0 at first.
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			mWidth = specSize;
			msrcWidth = mWidth;
		} else {
			// Under UNSPECIFIED mode the image's own size is taken.
			if (mSrc != null) {
				int desireByImg = getPaddingLeft() + getPaddingRight()
						+ mSrc.getWidth();
				mWidth = specMode == MeasureSpec.AT_MOST ? Math.min(desireByImg, specSize) : desireByImg;
				msrcWidth = mWidth;
			}
		}
		specMode = MeasureSpec.getMode(heightMeasureSpec);
		specSize = MeasureSpec.getSize(heightMeasureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			mHeight = specSize;
			msrcHeight = mHeight;
		} else {
			if (mSrc != null) {
				int desire = getPaddingTop() + getPaddingBottom()
						+ mSrc.getHeight();
				mHeight = specMode == MeasureSpec.AT_MOST ? Math.min(desire, specSize) : desire;
				msrcHeight = mHeight;
			}
		}
		// A 220 by 180 result is reported as 180 by 180.
		setMeasuredDimension(Math.min(mHeight, mWidth),
				Math.min(mHeight, mWidth));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mSrc != null) {
			int dw = Math.min(mWidth, mHeight);
			// mSrc is replaced by the scaled copy, so later draws and the next measure see the
			// scaled size.
			mSrc = Bitmap.createScaledBitmap(mSrc, dw, dw, false);
			Bitmap output = Bitmap.createBitmap(dw, dw, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(output);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// This is the mask circle. With dw 200 and strokeWidth 10 its radius is 90; the ring
			// below is centred at 95 with width 10, so it spans 90 to 100 and ends at the view
			// edge.
			mCanvas.drawCircle(dw / 2, dw / 2, dw / 2 - strokeWidth, paint);
			// SRC_IN keeps bitmap pixels only where the mask circle is opaque.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			mCanvas.drawBitmap(mSrc, 0, 0, paint);
			// The result is drawn at the origin, so padding does not shift the image.
			canvas.drawBitmap(output, 0, 0, null);
			// reset drops the xfermode so the ring is drawn normally on the view canvas.
			paint.reset();
			paint.setStyle(Paint.Style.STROKE);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			paint.setColor(strokenColor);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawCircle(dw / 2, dw / 2, dw / 2 - strokeWidth / 2, paint);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		this.mSrc = bm;
		// postInvalidate only schedules a redraw; no layout is requested, so the measured size
		// stays as it was.
		postInvalidate();
	}

	@Override
	public void setImageResource(int resId) {
		// A null result, such as for a resource that is not a bitmap, leaves the view drawing
		// nothing.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		this.setImageBitmap(bitmap);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
			// Picasso clears the picture with null before it loads one; a drawable that holds no
			// bitmap shows nothing, as a vector does in setImageResource.
			BitmapDrawable bitmaDrawable=drawable instanceof BitmapDrawable ? (BitmapDrawable)drawable : null;
			this.setImageBitmap(bitmaDrawable == null ? null : bitmaDrawable.getBitmap());
	}
}
