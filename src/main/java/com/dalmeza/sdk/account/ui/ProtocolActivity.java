/*
 * Shows the user agreement, a page from the app's assets, in a WebView that does not load network
 * images. The screen has no clickable views, so onClick does nothing.
 */
package com.dalmeza.sdk.account.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * The user agreement, a page that ships with the app.
 */
public class ProtocolActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_protocol"));
	}

	@Override
	protected void init() {
		// The cookie sync manager is set up before the WebView is looked up and used.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(ResourceUtil.getId(mContext, "wv_protocol"));
		webView.getSettings().setBlockNetworkImage(true);
		webView.setWebViewClient(new ProtocolWebViewClient(this));
		webView.setWebChromeClient(new ProtocolChromeClient(this));
	}

	@Override
	protected void logic() {
		webView.loadUrl("file:///android_asset/protocol.html");
	}

	@Override
	public void onClick(View v) {

	}
}
