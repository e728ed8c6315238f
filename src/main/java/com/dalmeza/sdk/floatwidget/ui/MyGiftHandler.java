package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;

import com.dalmeza.sdk.floatwidget.adapter.GiftAdapter;

/**
 * Reacts only to message 5, which means the gift list has been loaded.
 */
final class MyGiftHandler extends Handler {

	final MyGiftActivity activity;

	MyGiftHandler(MyGiftActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0x05:
			// The progress dialog is dismissed before the adapter is set, so it closes even when
			// the gift list is empty.
			activity.mpDialog.dismiss();
			GiftAdapter giftAdapter = new GiftAdapter(activity.mContext,activity. giftList);
			activity.logListView.setAdapter(giftAdapter);
			// The activity itself serves as the item click listener for the gift rows.
			activity.logListView.setOnItemClickListener(activity);
			break;
		}
	}
}
