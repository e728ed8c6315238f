/*
 * Loads the help questions on a worker thread into the activity's questions field, then sends
 * SHOWCONTENT. Any failure prints the trace and sends 2, which closes the list.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class QuestionHelpThread extends Thread {

	final QuestionListActivity activity;

	QuestionHelpThread(QuestionListActivity questionListActivity) {
		activity = questionListActivity;
	}

	@Override
    public final void run() {
		try {
			activity.questions = ObtainData.getHelp(activity.mContext);
			activity.handler.sendEmptyMessage(QuestionListActivity.SHOWCONTENT);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}

}
