/*
 * Item-click listener for the gift list that hands the picked GiftInfo to
 * GiftListActivity.showGiftInfoDialog; gifts must stay in the same order as the list rows, or
 * another gift's dialog opens.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.domain.GiftInfo;

/**
 * Opens the detail for the tapped gift. The position indexes activity.gifts directly.
 */
final class GiftItemClickListener implements AdapterView.OnItemClickListener {
	final GiftListActivity activity;

	GiftItemClickListener(GiftListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		GiftInfo giftInfo = (GiftInfo) activity.gifts.get(position);
		GiftListActivity.showGiftInfoDialog(activity, giftInfo);
	}
}
