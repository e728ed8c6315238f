/*
 * Loads each link the payment page follows back into the same WebView.
 */
package com.dalmeza.sdk.payment.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the payment page's links inside PaymentActivity's WebView.
 */
final class PaymentWebViewClient extends WebViewClient {
	final PaymentActivity owner;

	PaymentWebViewClient(PaymentActivity act) {
		owner = act;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView that this client has already handled the URL.
		view.loadUrl(url);
		return true;
	}
}
