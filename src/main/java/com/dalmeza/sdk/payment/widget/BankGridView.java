/*
 * Grid view whose onMeasure asks GridView for the full height of all its rows instead of the
 * parent's height limit, so the grid never needs to scroll itself.
 */
package com.dalmeza.sdk.payment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 重写GridView，使其没有滚动条
 * 
 *
 */
public class BankGridView extends GridView {

	public BankGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BankGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BankGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by two because the top two bits of a measure spec hold the
		// mode; with AT_MOST and this huge cap, the grid reports the height of every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(
		Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
