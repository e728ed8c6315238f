package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the question list screen. Message 3 is sent by QuestionHelpThread once the
 * activity's questions field has been filled.
 */
final class QuestionListHandler extends Handler {

	final QuestionListActivity activity;

	QuestionListHandler(QuestionListActivity q) {
		activity = q;
	}

	@Override
    public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.showContent();
			break;
		}
	}
}
