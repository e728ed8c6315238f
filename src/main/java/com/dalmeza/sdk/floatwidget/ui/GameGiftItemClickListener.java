/*
 * Shows the detail dialog for a tapped gift, taking it from the activity's gifts list at the
 * tapped position, so that list must follow the rows' order.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.domain.GiftInfo;

final class GameGiftItemClickListener implements AdapterView.OnItemClickListener {

	final GameGiftActivity activity;

	GameGiftItemClickListener(GameGiftActivity activity) {
		this.activity = activity;
	}
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		final GiftInfo giftInfo = (GiftInfo) activity.gifts.get(position);
		GameGiftActivity.showGiftInfoDialog(activity, giftInfo);
	}

}
