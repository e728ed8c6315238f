/*
 * Loads the current user's gifts off the main thread into activity.giftList and posts GIFTSRESULT;
 * any exception posts 2, after which MyGiftHandler closes the screen.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class MyGiftLoadThread extends Thread {

	final MyGiftActivity activity;

	MyGiftLoadThread(MyGiftActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			activity.giftList = ObtainData.getGifts(activity.mContext, AgentApp.mUser);
			activity.handler.sendEmptyMessage(MyGiftActivity.GIFTSRESULT);
		} catch (Exception ex) {
			ex.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}
}
