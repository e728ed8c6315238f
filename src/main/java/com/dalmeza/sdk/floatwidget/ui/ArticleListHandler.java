/*
 * Receives the results of ArticleListLoadThread on the handler's thread: SHOWCONTENT lets the
 * activity render the loaded articles, and 2 shows a network-error toast and closes the list
 * screen.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ArticleListHandler extends Handler {

	final ArticleListActivity activity;

	ArticleListHandler(ArticleListActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case ArticleListActivity.SHOWCONTENT:
			activity.showContent();
			break;
		case 2:
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		}
	}
}
