package com.dalmeza.sdk.floatwidget.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.domain.GiftInfo;

/**
 * Opens the detail for the tapped gift. Position i indexes activity.gifts directly.
 */
final class GiftItemClickListener implements AdapterView.OnItemClickListener {
	final GiftListActivity activity;

	GiftItemClickListener(GiftListActivity giftlistactivity) {
		super();
		activity = giftlistactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		GiftInfo giftInfo = (GiftInfo) activity.gifts.get(i);
		GiftListActivity.showGiftInfoDialog(activity, giftInfo);
	}
}
