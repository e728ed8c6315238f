/*
 * Loads the strategy list off the main thread into activity.strategies and posts SHOWSTRATEGY, so
 * that GameGiftHandler calls showStrategy. Any exception posts 2, which only shows a network-error
 * toast.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class GameStrategyListThread extends Thread {

	final GameGiftActivity activity;

	GameStrategyListThread(GameGiftActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			activity.strategies = ObtainData.getGameStrategyList(activity.mContext);
			activity.handler.sendEmptyMessage(GameGiftActivity.SHOWSTRATEGY);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}
}
