/*
 * Applies the results of GameGiftActivity's background threads on the handler's thread. Loaded
 * gift and strategy lists go to showGift and showStrategy, and a claim reply either opens the code
 * dialog or shows the server's message. Message 2 shows a network-error toast without closing the
 * screen.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class GameGiftHandler extends Handler {

	final GameGiftActivity activity;

	GameGiftHandler(GameGiftActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case GameGiftActivity.GETGIFTSUCCESS:
			// Only is_success equal to 1 opens the code dialog; any other value, including 0,
			// shows the reply's body text instead.
			if (activity.gift.is_success == 1) {
				GameGiftActivity.showCdkeyDialog(activity);
			} else {
				Toast.makeText(activity.mContext, activity.gift.body, Toast.LENGTH_SHORT).show();
			}
			break;
		case GameGiftActivity.SHOWGIFT:
			activity.showGift();
			break;
		case GameGiftActivity.SHOWSTRATEGY:
			activity.showStrategy();
			break;
		case 2:
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
