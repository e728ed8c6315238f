/*
 * Lists the articles of one category: the type extra picks the title, logic shows a loading label
 * and starts ArticleListLoadThread, and showContent later fills the list from the articles field,
 * with ArticleListHandler built around this activity. Tapped rows go to
 * ArticleListItemClickListener.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.floatwidget.adapter.ArticleAdapter;
import com.dalmeza.sdk.floatwidget.adapter.GiftAdapter;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

public class ArticleListActivity extends BaseActivity {
	
	protected static final int SHOWCONTENT = 3;
	private ListView listView;
	private TextView titleView;
	private ImageView backView;
	private TextView loadingView;
	private ImageView noDataView;
	int type;
	ArrayList articles;
	public GiftAdapter giftAdapter;

	@Override
	protected void logic() {
		loadingView.setVisibility(View.VISIBLE);
		new ArticleListLoadThread(this).start();
	}

	@Override
	protected void init() {
		listView = (ListView)findViewById(ResourceUtil.getId(mContext, "lv_log_content"));
		titleView = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_title"));
		backView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_back"));
		loadingView = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_loading"));
		noDataView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_nodata"));
		backView.setOnClickListener(this);
		// Types 5, 4, 2 and 6 get titles; any other value, including the default 0, keeps the
		// layout's title. This reads type, so setView must have run first.
		if(type == 5){
			titleView.setText("新闻");
		}
		else if(type == 4){
			titleView.setText("活动");
		}
		else if(type == 2){
			titleView.setText("游戏攻略");
		}
		else if(type == 6){
			titleView.setText("游戏资料");
		}
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_articlelist"));
		type = getIntent().getIntExtra("type", 0);
	}
	
	Handler handler = new ArticleListHandler(this);
	
	protected void showContent() {
		loadingView.setVisibility(View.GONE);
		ArticleAdapter articleAdapter = new ArticleAdapter(mContext, articles);
		listView.setAdapter(articleAdapter);
		// setEmptyView recomputes visibility from the adapter set above, so the image ends up
		// shown only when the list has no rows.
		noDataView.setVisibility(View.VISIBLE);
		listView.setEmptyView(noDataView);
		listView.setOnItemClickListener(new ArticleListItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == ResourceUtil.getId(mContext, "iv_back")){
			finish();
		}
	}

}
