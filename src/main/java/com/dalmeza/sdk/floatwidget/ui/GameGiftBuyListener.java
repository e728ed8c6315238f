/*
 * Dialog button listener that starts a background request to claim the given gift; the thread
 * reaches the activity through this listener's activity field.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.DialogInterface;

import com.dalmeza.sdk.domain.GiftInfo;

final class GameGiftBuyListener implements DialogInterface.OnClickListener {

	private final GiftInfo gift;
	final GameGiftActivity activity;

	GameGiftBuyListener(GameGiftActivity activity, final GiftInfo gift){
		this.activity=activity;
		this.gift=gift;
	}

	public final void onClick(DialogInterface dialog, int which) {
		new GameGiftBuyThread(this, gift).start();
	}

}
