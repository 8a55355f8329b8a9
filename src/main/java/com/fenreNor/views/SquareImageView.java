/*
 * Image view that forces its measured height to equal its measured width, so it always lays out as
 * a square sized by the width its parent allows.
 */
package com.fenreNor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
	
	private Context context;

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SquareImageView(Context context) {
		super(context);
		this.context = context;
	}
	
	// height follows the measured width to keep the view square
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure must run first so that getMeasuredWidth holds this pass's width; a
		// 240-pixel-wide measure becomes 240 by 240, and the height spec is ignored.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
	
}
