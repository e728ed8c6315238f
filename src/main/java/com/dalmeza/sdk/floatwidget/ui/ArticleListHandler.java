package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Message 3 means the article list has been loaded into the activity.
 */
final class ArticleListHandler extends Handler {

	final ArticleListActivity activity;

	ArticleListHandler(ArticleListActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 3:
			activity.showContent();
			break;
		}
	}
}
