package com.dalmeza.sdk.floatwidget.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.domain.StrategyInfo;

/**
 * Opens ArticleShowActivity with the strategy id under the "id" extra.
 */
final class GameStrategyItemClickListener implements AdapterView.OnItemClickListener {

	final GameGiftActivity activity;

	GameStrategyItemClickListener(GameGiftActivity activity) {
		this.activity = activity;
	}
	/**
	 * The tapped position indexes activity.strategies directly, so that list must match the order
	 * of the rows. The detail screen opens on top without finishing this one.
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity.mContext, ArticleShowActivity.class);
		intent.putExtra("id", ((StrategyInfo) activity.strategies.get(position)).id);
		activity.startActivity(intent);
	}
}
