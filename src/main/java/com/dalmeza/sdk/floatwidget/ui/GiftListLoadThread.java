package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.floatwidget.engine.ObtainData;

/**
 * Loads the gift list with argument 3 and posts message 3; a failure posts 2.
 */
final class GiftListLoadThread extends Thread{

	final GiftListActivity activity;

	GiftListLoadThread(GiftListActivity activity){
		this.activity=activity;
	}
	public final void run() {
		try {
			activity.gifts = ObtainData.getGameGiftList(activity.mContext, 3);
			activity.handler.sendEmptyMessage(GiftListActivity.SHOWGIFT);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}
}
