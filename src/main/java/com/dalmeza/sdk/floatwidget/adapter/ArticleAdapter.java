/*
 * Shows a row of the item_article layout for each Article, filled with its title.
 */
package com.dalmeza.sdk.floatwidget.adapter;

import android.content.Context;
import android.view.View;

import com.dalmeza.sdk.domain.Article;

import java.util.ArrayList;

/**
 * Rows of articles, by title.
 */
public class ArticleAdapter extends RowAdapter {

	public ArticleAdapter(Context context, ArrayList articles) {
		super(context, articles, "item_article");
	}

	@Override
	protected void bind(View row, Object item) {
		// Each item must be an Article, or the cast fails.
		text(row, "tv_article_title", ((Article) item).title);
	}
}
