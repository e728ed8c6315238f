/*
 * Loads the current user's question list off the main thread into activity.faqs and posts
 * SHOWCONTENT. Any exception posts 2, which FaqListHandler shows as a network error before closing
 * the screen.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class FaqListLoadThread extends Thread {

	final FaqListActivity activity;

	FaqListLoadThread(FaqListActivity activity) {
		this.activity = activity;
	}
	public final void run() {
		try {
			activity.faqs = ObtainData.getQuestionList(activity.mContext, AgentApp.mUser);
			activity.handler.sendEmptyMessage(FaqListActivity.SHOWCONTENT);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}

}
