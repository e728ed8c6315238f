/*
 * Keeps navigation for the protocol page inside the same WebView, replaces the page with an empty
 * document when loading fails, turns network images on when a page finishes and syncs cookies.
 */
package com.dalmeza.sdk.account.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProtocolWebViewClient extends WebViewClient {

	final ProtocolActivity protocolActivity;
	
	ProtocolWebViewClient(ProtocolActivity activity){
		protocolActivity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps links from opening outside this view.
		view.loadUrl(url);
		return true;
	}
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.e("eee", "Error: " + description);
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The empty page replaces whatever error content the WebView would otherwise show.
		view.loadData("<html><body></body></html>", "text/html", "UTF-8");
	}
	@Override
	public final void onPageFinished(WebView view, String url) {
			protocolActivity.webView.getSettings().setBlockNetworkImage(false);
		super.onPageFinished(view, url);
		// Syncing after each finished page writes the cookies that page set to storage.
		CookieSyncManager.getInstance().sync();
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public final void onLoadResource(WebView view, String url) {
		Log.i("onLoadResource", "onLoadResource:" + url);
		super.onLoadResource(view, url);
	}
}
