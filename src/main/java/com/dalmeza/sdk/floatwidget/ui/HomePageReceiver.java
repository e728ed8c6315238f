package com.dalmeza.sdk.floatwidget.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * One-shot receiver that unregisters itself before it reacts.
 */
final class HomePageReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	HomePageReceiver(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Unregisters first and clears the activity's field, so onStop does not unregister it again.
		activity.unregisterReceiver(this);
		activity.receiver = null;
		HomePageActivity.updateBindPhoneState(activity);
	}
}
