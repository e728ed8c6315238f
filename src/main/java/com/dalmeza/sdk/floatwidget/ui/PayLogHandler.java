package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalmeza.sdk.floatwidget.adapter.PayLogAdapter;

/**
 * Handles message 2 from PayLogLoadThread. A success value of 0 means the request succeeded; any
 * other value, or message 3 (the request threw), shows a failure toast.
 */
final class PayLogHandler extends Handler {

	final PayLogActivity activity;

	PayLogHandler(PayLogActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case PayLogActivity.RESULT:
			activity.loadingView.setVisibility(View.GONE);
			if (activity.payStatus.success == 0) {
					// When success is 0 but payLogs is null, the loading view is hidden and
					// nothing else is shown.
					if (activity.payStatus.payLogs != null) {
						PayLogAdapter payLogAdapter = new PayLogAdapter(activity.mContext, activity.payStatus.payLogs);
						activity.logListView.setAdapter(payLogAdapter);
						// The no-data view is made visible here, and setEmptyView then shows it
						// only while the adapter has no rows.
						activity.noDataView.setVisibility(View.VISIBLE);
						activity.logListView.setEmptyView(activity.noDataView);
					}
			} else {
				Toast.makeText(activity.mContext, "请求数据失败", Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			activity.loadingView.setVisibility(View.GONE);
			Toast.makeText(activity.mContext, "请求数据失败", Toast.LENGTH_LONG).show();
			break;
		}

	}
}
