/*
 * Shows the result of RechargeLogLoadThread on the handler's thread, hiding the loading view in
 * both cases. A success value of 0 puts payStatus.payLogs into a RechargeLogAdapter and makes
 * noDataView the list's empty view. Any other value, or message 3 from a request that threw, shows
 * a request-failed toast.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalmeza.sdk.floatwidget.adapter.RechargeLogAdapter;

final class RechargeLogHandler extends Handler {

	final RechargeLogActivity activity;

	RechargeLogHandler(RechargeLogActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case RechargeLogActivity.RESULT:
			activity.loadingView.setVisibility(View.GONE);
			if (activity.payStatus.success == 0) {
				RechargeLogAdapter rechargeLogAdapter = new RechargeLogAdapter(activity.mContext, activity.payStatus.payLogs);
				activity.logListView.setAdapter(rechargeLogAdapter);
				activity.noDataView.setVisibility(View.VISIBLE);
				// Once set, the list view manages the empty view's visibility itself, showing it
				// only while the adapter has no rows.
				activity.logListView.setEmptyView(activity.noDataView);
			}else {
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
