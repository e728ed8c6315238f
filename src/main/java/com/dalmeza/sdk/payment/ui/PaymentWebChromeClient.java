/*
 * Chrome client for PaymentActivity's WebView: it logs page console output, grants storage quota,
 * shows JavaScript alerts as toasts, and switches between the loading bar and the WebView by load
 * progress.
 */
package com.dalmeza.sdk.payment.ui;

import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Toast;

final class PaymentWebChromeClient extends WebChromeClient {
	final PaymentActivity owner;

	PaymentWebChromeClient(PaymentActivity act) {
		owner = act;
	}

	@Override
	public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
		Log.d("MyApplication", message + " -- From line " + lineNumber + " of " + sourceID);
	}

	@Override
	public final boolean onConsoleMessage(ConsoleMessage cm) {
		Log.d("MyApplication", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
		// Returning true marks the console message as handled.
		return true;
	}

	@Override
	public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
			long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// Grants twice the page's estimate, so a 1 MB estimate is given 2 MB.
		quotaUpdater.updateQuota(2 * estimatedSize);
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// The alert is confirmed at once, so the page's script continues without a native dialog.
		Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
		result.confirm();
		return true;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// Below 100 the WebView stays hidden behind the loading bar; at 100 they swap, so a partly
		// loaded page is not shown.
		if (newProgress != 100) {
			owner.loadingBar.setVisibility(View.VISIBLE);
			owner.webView.setVisibility(View.INVISIBLE);
		} else {
			owner.loadingBar.setVisibility(View.INVISIBLE);
			owner.webView.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
