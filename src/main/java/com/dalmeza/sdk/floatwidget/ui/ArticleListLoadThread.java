package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.floatwidget.engine.ObtainData;

/**
 * Loads the articles of the activity's type and posts message 3; a failure posts 2.
 */
final class ArticleListLoadThread extends Thread {

	final ArticleListActivity activity;

	ArticleListLoadThread(ArticleListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		try {
			activity.articles = ObtainData.getArticleList(activity.mContext, activity.type);
			activity.handler.sendEmptyMessage(ArticleListActivity.SHOWCONTENT);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}
}
