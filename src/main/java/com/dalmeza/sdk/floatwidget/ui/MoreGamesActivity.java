/*
 * Shows a screen with one list view for more games. logic starts MoreGamesLoadThread with this
 * activity. The games list, the list view and MoreGamesHandler are package-visible, so classes in
 * this package can reach them.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 更多游戏的activity界面
 * 
 */

public class MoreGamesActivity extends BaseActivity {
	
	ListView gameListView;
	ArrayList games;
	 Handler handler=new MoreGamesHandler(MoreGamesActivity.this);
	 
	 protected static final int MOREGAMELIST = 2;

	@Override
	protected void init() {
		// This uses the same layout and list id as GiftListActivity: lv_log_content in
		// activity_moregame.
		gameListView = (ListView) findViewById(ResourceUtil.getId(mContext,
				"lv_log_content"));
	}

	@Override
	protected void logic() {
		// 开启线程获取更多游戏数据
		new MoreGamesLoadThread(MoreGamesActivity.this).start();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_moregame"));
	}
}
