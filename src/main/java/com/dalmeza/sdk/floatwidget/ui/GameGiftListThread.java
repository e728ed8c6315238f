/*
 * Loads the gift list off the main thread into activity.gifts and posts SHOWGIFT, or 2 on any
 * exception.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class GameGiftListThread extends Thread {

	final GameGiftActivity activity;

	GameGiftListThread(GameGiftActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			// The argument 3 is passed as is; GiftListLoadThread passes the same value.
			activity.gifts = ObtainData.getGameGiftList(activity.mContext, 3);
			activity.handler.sendEmptyMessage(GameGiftActivity.SHOWGIFT);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}
}
