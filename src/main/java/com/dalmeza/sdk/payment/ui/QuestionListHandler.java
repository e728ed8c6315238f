package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handler for the question list screen. Message 3 is sent by QuestionHelpThread once the
 * activity's questions field has been filled, and message 2 if fetching them failed.
 */
final class QuestionListHandler extends Handler {

	final QuestionListActivity activity;

	QuestionListHandler(QuestionListActivity questionListActivity) {
		activity = questionListActivity;
	}

	@Override
    public final void handleMessage(Message msg) {
		switch (msg.what) {
		case QuestionListActivity.SHOWCONTENT:
			activity.showContent();
			break;
		case 2:
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		}
	}
}
