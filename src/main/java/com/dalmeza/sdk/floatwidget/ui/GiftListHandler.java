/*
 * Applies GiftListActivity's background results on the handler's thread. SHOWGIFT renders the
 * loaded gifts, and GETGIFTSUCCESS opens the code dialog when the claim reply has is_success 1 and
 * otherwise shows the reply's body. Message 2 shows a network-error toast.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class GiftListHandler extends Handler {

	final GiftListActivity activity;

	GiftListHandler(GiftListActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case GiftListActivity.GETGIFTSUCCESS:
			if (activity.gift.is_success == 1) {
				GiftListActivity.showCdkeyDialog(activity);
			} else {
				Toast.makeText(activity.mContext, activity.gift.body, Toast.LENGTH_SHORT).show();
			}
			break;
		case GiftListActivity.SHOWGIFT:
			activity.showGift();
			break;
		case 2:
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
