/*
 * Keeps link navigation inside the same web view: each requested URL is loaded there, and
 * returning true stops the default handling of the URL.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GameBBSWebViewClient extends WebViewClient {

	final GameBBSActivity activity;

	GameBBSWebViewClient(GameBBSActivity activity) {
		this.activity = activity;
	}
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
