package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.floatwidget.adapter.GameAdapter;

/**
 * Runs on the thread whose looper it was created on; message 2 shows the games, and a null game
 * list leaves the list view without an adapter. Message 3 means the request threw.
 */
final class MoreGamesHandler extends Handler {

	final MoreGamesActivity activity;

	MoreGamesHandler(MoreGamesActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case MoreGamesActivity.MOREGAMELIST:
			if (activity.games != null) {
				GameAdapter adapter = new GameAdapter(activity.mContext, activity.games);
				activity.gameListView.setAdapter(adapter);
			}
			break;
		case 3:
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
