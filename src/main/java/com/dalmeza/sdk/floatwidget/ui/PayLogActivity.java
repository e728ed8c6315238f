/*
 * Payment log screen: init binds the views and the back button, then logic shows the loading text
 * and starts PayLogLoadThread, whose result comes back through PayLogHandler. Fields left
 * package-private are reachable from that thread and handler in this package.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.domain.PayStatusResult;
import com.dalmeza.sdk.utils.ResourceUtil;

public class PayLogActivity extends BaseActivity {
	protected static final int RESULT = 2;
	ListView logListView;
	TextView loadingView;
	ImageView noDataView;
	private ImageView backButton;
	PayStatusResult payStatus;
	/**
	 * Created with the activity on the main thread, so the handler's work runs on the UI thread.
	 */
	Handler handler = new PayLogHandler(this);
	
	@Override
	protected void init() {
		backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_back"));
		logListView = (ListView) findViewById(ResourceUtil.getId(mContext, "lv_log_content"));
		loadingView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_loading"));
		noDataView = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_nodata"));
		backButton.setOnClickListener(this);
	}

	@Override
	protected void logic() {
		loadingView.setVisibility(View.VISIBLE);
		new PayLogLoadThread(this).start();
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_pay_log"));

	}

	@Override
	public void onClick(View v) {
		// Only the back id closes the screen; other ids do nothing.
		if(v.getId() == ResourceUtil.getId(mContext, "iv_back")){
			finish();
		}

	}
}
