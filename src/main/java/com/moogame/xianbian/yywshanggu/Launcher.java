package com.moogame.xianbian.yywshanggu;

import android.app.Activity;
import android.os.Bundle;

import platform.Platform;

/**
 * The start screen: plays the start animation, after which the platform starts the game.
 */
public class Launcher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nothing here sets content, so what the start screen shows comes entirely from what init
		// does with this activity.
		new Platform().init(this);
	}
}
