/*
 * Mirrors page-load progress into the activity's progress bar, which is hidden once progress
 * reaches 100.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GameBBSChromeClient extends WebChromeClient {

	final GameBBSActivity activity;

	GameBBSChromeClient(GameBBSActivity activity) {
		this.activity = activity;
	}
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// Any value below 100, including the start of a new load, shows the bar again.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(view, newProgress);
	}

}
