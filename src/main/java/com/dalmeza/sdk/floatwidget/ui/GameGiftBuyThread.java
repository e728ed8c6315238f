/*
 * Claims a gift by its gift_id off the main thread, stores the reply in the activity's gift field
 * and posts GETGIFTSUCCESS, or 2 on any exception.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.GiftInfo;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class GameGiftBuyThread extends Thread {

	private final GiftInfo gift;
	final GameGiftBuyListener listener;

	GameGiftBuyThread(GameGiftBuyListener listener, final GiftInfo giftInfo) {
		this.listener = listener;
		this.gift = giftInfo;
	}

	public final void run() {
		try {
			// The reply replaces activity.gift, and the list item kept in this thread's own gift
			// field is used only for its id.
			listener.activity.gift = ObtainData.getGameGift(
					listener.activity.mContext, AgentApp.mUser, gift.gift_id);
			listener.activity.handler.sendEmptyMessage(GameGiftActivity.GETGIFTSUCCESS);
		} catch (Exception e) {
			e.printStackTrace();
			listener.activity.handler.sendEmptyMessage(2);
		}
	}
}
