/*
 * Menu screen with four buttons that each open ArticleListActivity with a fixed "type" extra: news
 * 5, activity 4, strategy 2, game data 6.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

public class NewsStrategyActivity extends BaseActivity {
	private Button newsButton;
	private Button activityButton;
	private Button strategyButton;
	private Button gameDataButton;

	@Override
	protected void init() {
		newsButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_news"));
		activityButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_activity"));
		strategyButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_strategy"));
		gameDataButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_gamedata"));
		newsButton.setOnClickListener(this);
		activityButton.setOnClickListener(this);
		strategyButton.setOnClickListener(this);
		gameDataButton.setOnClickListener(this);
	}

	@Override
	protected void logic() {
		
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_news_strategy"));

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The intent is built before the id checks, so a click from any other view with this
		// listener still opens ArticleListActivity, just without a type extra.
		Intent intent = new Intent(mContext, ArticleListActivity.class);
		// Ids are looked up by resource name on each click, using the same names that found the
		// buttons in init.
		if(id == ResourceUtil.getId(mContext, "btn_news")){
			intent.putExtra("type", 5);
		}else if(id == ResourceUtil.getId(mContext, "btn_activity")){
			intent.putExtra("type", 4);
		}else if(id == ResourceUtil.getId(mContext, "btn_strategy")){
			intent.putExtra("type", 2);
		}else if(id == ResourceUtil.getId(mContext, "btn_gamedata")){
			intent.putExtra("type", 6);
		}
		startActivity(intent);
	}

}
