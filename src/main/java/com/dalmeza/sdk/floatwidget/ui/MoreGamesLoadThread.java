/*
 * Fetches the game list off the main thread, with no context or user passed, into activity.games
 * and posts MOREGAMELIST. Any exception posts 3, which MoreGamesHandler shows as a network error.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.floatwidget.engine.ObtainData;

final class MoreGamesLoadThread extends Thread {

	final MoreGamesActivity activity;

	MoreGamesLoadThread(MoreGamesActivity activity) {
		this.activity = activity;
	}
	public final void run() {
		try {
			activity.games = ObtainData.getGameList();
			activity.handler.sendEmptyMessage(MoreGamesActivity.MOREGAMELIST);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(3);
		}
	}
}
