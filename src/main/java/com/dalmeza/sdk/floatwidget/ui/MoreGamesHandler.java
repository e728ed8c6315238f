package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;

import com.dalmeza.sdk.floatwidget.adapter.GameAdapter;

/**
 * Runs on the thread whose looper it was created on; only message 2 is acted on, and a null game
 * list leaves the list view without an adapter.
 */
final class MoreGamesHandler extends Handler {

	final MoreGamesActivity activity;

	MoreGamesHandler(MoreGamesActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			if (activity.games != null) {
				GameAdapter adapter = new GameAdapter(activity.mContext, activity.games);
				activity.gameListView.setAdapter(adapter);
			}
			break;
		}
	}
}
