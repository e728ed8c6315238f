/*
 * Once a page finishes loading, lets the activity's web view fetch network images by clearing its
 * image-blocking flag.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GameBBSPageFinishedClient extends WebViewClient{

	final GameBBSActivity activity;

	GameBBSPageFinishedClient(GameBBSActivity activity) {
		this.activity=activity;
	}
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.webView.getSettings().setBlockNetworkImage(false);
	
	}

}
