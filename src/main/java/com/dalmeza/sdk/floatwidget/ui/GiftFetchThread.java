/*
 * Background request for one gift by its gift_id on behalf of the current user; the fetched gift
 * goes into the activity's gift field for its handler to show.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.GiftInfo;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class GiftFetchThread extends Thread {
	private final GiftInfo giftInfo;
	final GiftExchangeClickListener exchangeListener;

	GiftFetchThread(GiftExchangeClickListener exchangeListener,
			GiftInfo giftInfo) {
		super();
		this.exchangeListener = exchangeListener;
		this.giftInfo = giftInfo;
	}

	@Override
	public final void run() {
		try {
			// Stored before the success message is sent, so the handler finds the gift already in
			// place.
			exchangeListener.activity.gift = ObtainData.getGameGift(
					exchangeListener.activity.mContext, AgentApp.mUser,
					giftInfo.gift_id);
			// Sent only when the fetch succeeded. An exception posts 2 instead.
			exchangeListener.activity.handler.sendEmptyMessage(GiftListActivity.GETGIFTSUCCESS);
		} catch (Exception exception) {
			exception.printStackTrace();
			exchangeListener.activity.handler.sendEmptyMessage(2);
		}
	}
}
