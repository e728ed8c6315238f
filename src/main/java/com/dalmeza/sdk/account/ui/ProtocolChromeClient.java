/*
 * WebChromeClient for the protocol page that sends page console output to the debug log, shows
 * JavaScript alerts as toasts and enlarges the database storage quota when asked.
 */
package com.dalmeza.sdk.account.ui;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Toast;

/**
* 协议界面 chrome client
*
*/
final class ProtocolChromeClient extends WebChromeClient {

	final ProtocolActivity protocolActivity;
	
	ProtocolChromeClient(ProtocolActivity activity){
		protocolActivity = activity;
	}

	public final void onConsoleMessage(String message, int lineNumber,
			String sourceID) {
		Log.d("MyApplication", message + " -- From line "
				+ lineNumber + " of "
				+ sourceID);
	}
	
	@Override
	public final boolean onConsoleMessage(ConsoleMessage cm) {
		Log.d("MyApplication", cm.message() + " -- From line "
				+ cm.lineNumber() + " of " + cm.sourceId());
		// Returning true marks the message as handled.
		return true;
	}
	
	public final void onExceededDatabaseQuota(String url,
			String databaseIdentifier, long currentQuota, long estimatedSize,
			long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// Grants twice the estimated size, e.g. an estimate of 5,000,000 bytes yields a
		// 10,000,000-byte quota.
		quotaUpdater.updateQuota(estimatedSize * 2);
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
		// confirm lets the script continue, and returning true suppresses the WebView's own alert
		// dialog.
		result.confirm();
		return true;
	}
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
