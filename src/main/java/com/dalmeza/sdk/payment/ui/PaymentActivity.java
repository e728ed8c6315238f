/*
 * Web checkout screen: reads a PayResult from the intent extra "result" and stores the req_id
 * query parameter of its action URL as AgentApp.mPayOrder.id. It loads that URL in a WebView with
 * JavaScript and DOM storage enabled. The back icon shows a progress dialog and starts
 * PaymentBillQueryThread to confirm the bill, while the back key cancels directly. Outcomes are
 * returned through setResult: 1 for success, 2 for error and 3 for cancel.
 */
package com.dalmeza.sdk.payment.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaCallback;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.BillResult;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.sdk.utils.Util;

public class PaymentActivity extends BaseActivity implements
		DalmeZaPaymentCallback {
	private DalmeZaPaymentCallback paymentCallback;
	private DalmeZaCallback callback;
	private Order payOrder;
	private ImageView backButton; // 返回按钮
	WebView webView; // 载入支付页面
	private PayResult payResult;
	ProgressBar loadingBar;
	Handler handler = new PaymentHandler(this);
	BillResult billResult;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_payment"));
		// The intent must carry a PayResult under "result"; its action URL is parsed here and
		// loaded in init.
		payResult = (PayResult) getIntent().getSerializableExtra("result");
		Bundle urlbundle = Util.parseUrl(payResult.action);
		AgentApp.mPayOrder.id = urlbundle.getString("req_id");
	}

	@Override
	protected void init() {
		paymentCallback = DalmeZa.mPaymentCallback;
		callback = DalmeZa.mCallback;
		payOrder = DalmeZa.mPayOrder;
		backButton = (ImageView) this.findViewById(ResourceUtil.getId(mContext,
				"iv_back"));
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(ResourceUtil.getId(mContext,
				"wv_webview"));
		loadingBar = (ProgressBar) findViewById(ResourceUtil.getId(mContext,
				"pb_loading"));
		// Form data and passwords are not saved, while file access, database and DOM storage and
		// the app cache are on. The cache limit is 1024 * 1024 * 12 = 12,582,912 bytes.
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 12);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.WHITE);
		webView.setVisibility(View.VISIBLE);
		webView.requestFocus();
		webView.setWebChromeClient(new PaymentWebChromeClient(PaymentActivity.this));
		// Both web clients are given this activity instance.
		webView.setWebViewClient(new PaymentWebViewClient(PaymentActivity.this));
		webView.loadUrl(payResult.action);
	}

	@Override
	protected void logic() {

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(mContext, "iv_back")) {
			// The back icon does not close the screen at once; PaymentBillQueryThread confirms the
			// result while the progress dialog is shown.
			mpDialog.setMessage("支付结果正在确认中...");
			mpDialog.show();
			new PaymentBillQueryThread(PaymentActivity.this).start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key skips the bill query and reports a cancel with result 3.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancel();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(User user, Order order, int money) {
		setResult(1);
		finish();
	}

	@Override
	public void onError(int code) {
		setResult(2);
		finish();
	}

	@Override
	public void onCancel() {
		setResult(3);
		finish();
	}
}
