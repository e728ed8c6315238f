/*
 * Shows a row of the item_game layout for each game name.
 */
package com.dalmeza.sdk.floatwidget.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Rows of recommended games, by name.
 */
public class GameAdapter extends RowAdapter {

	public GameAdapter(Context context, ArrayList games) {
		super(context, games, "item_game");
	}

	@Override
	protected void bind(View row, Object item) {
		// Each item is a plain String name, not a domain object.
		text(row, "tv_game_name", (String) item);
	}
}
