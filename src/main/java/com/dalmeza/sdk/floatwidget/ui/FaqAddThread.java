package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;

/**
 * Submits the activity's content as a new question. Message 4 is sent only if no exception is
 * thrown; otherwise 5.
 */
final class FaqAddThread extends Thread {

	final FaqListActivity activity;

	FaqAddThread(FaqListActivity activity) {
		this.activity = activity;
	}
	public final void run() {
		try {
			ObtainData.addFaq(activity.mContext, AgentApp.mUser, activity.content);
			activity.handler.sendEmptyMessage(FaqListActivity.ADDFAQRESULT);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(5);
		}
	}

}
