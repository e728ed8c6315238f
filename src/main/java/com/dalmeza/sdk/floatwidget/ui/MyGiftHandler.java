/*
 * Turns MyGiftLoadThread's result into the list on the handler's thread, dismissing the progress
 * dialog in both cases. A loaded list gets a GiftAdapter and sends item clicks to the activity
 * itself. A failure shows a network-error toast and closes the screen.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.floatwidget.adapter.GiftAdapter;

/**
 * Message 5 means the gift list has been loaded, and 2 that loading it failed.
 */
final class MyGiftHandler extends Handler {

	final MyGiftActivity activity;

	MyGiftHandler(MyGiftActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case MyGiftActivity.GIFTSRESULT:
			activity.mpDialog.dismiss();
			GiftAdapter giftAdapter = new GiftAdapter(activity.mContext,activity. giftList);
			activity.logListView.setAdapter(giftAdapter);
			activity.logListView.setOnItemClickListener(activity);
			break;
		case 2:
			activity.mpDialog.dismiss();
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		}
	}
}
