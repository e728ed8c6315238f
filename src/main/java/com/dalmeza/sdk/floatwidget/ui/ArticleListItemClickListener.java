/*
 * Opens the article detail screen for a tapped row, passing the id of the article at the same
 * position in the activity's articles list as the "id" extra.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.domain.Article;

final class ArticleListItemClickListener implements AdapterView.OnItemClickListener {

	final ArticleListActivity activity;

	ArticleListItemClickListener(ArticleListActivity activity) {
		this.activity = activity;
	}
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity.mContext, ArticleShowActivity.class);
		// The position indexes articles directly, so that list must be in the same order as the
		// rows shown.
		intent.putExtra("id", ((Article) activity.articles.get(position)).id);
		activity.startActivity(intent);
	}
}
