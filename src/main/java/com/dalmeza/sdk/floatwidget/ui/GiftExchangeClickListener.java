/*
 * Dialog button that starts a GiftFetchThread for its gift, keeping the network call off the main
 * thread; that thread reaches the activity through this listener's activity field.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.DialogInterface;

import com.dalmeza.sdk.domain.GiftInfo;

final class GiftExchangeClickListener implements
		android.content.DialogInterface.OnClickListener {
	final GiftListActivity activity;
	private final GiftInfo giftInfo;

	GiftExchangeClickListener(GiftListActivity activity,
			GiftInfo giftInfo) {
		super();
		this.activity = activity;
		this.giftInfo = giftInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		(new GiftFetchThread(this, giftInfo)).start();
	}
}
