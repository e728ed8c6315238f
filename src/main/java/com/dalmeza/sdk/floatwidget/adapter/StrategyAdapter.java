/*
 * Shows a row of the item_strategy layout for each StrategyInfo, filled with its title.
 */
package com.dalmeza.sdk.floatwidget.adapter;

import android.content.Context;
import android.view.View;

import com.dalmeza.sdk.domain.StrategyInfo;

import java.util.ArrayList;

/**
 * Rows of strategy guides, by title.
 */
public class StrategyAdapter extends RowAdapter {

	public StrategyAdapter(Context context, ArrayList strategies) {
		super(context, strategies, "item_strategy");
	}

	@Override
	protected void bind(View row, Object item) {
		// Each item must be a StrategyInfo, or the cast fails.
		text(row, "tv_strategy_title", ((StrategyInfo) item).title);
	}
}
