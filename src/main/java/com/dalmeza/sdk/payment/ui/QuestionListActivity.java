/*
 * Help screen: it sets the title, shows a loading text and starts QuestionHelpThread with this
 * activity. showContent then replaces the loading text with a list built from the questions field.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.payment.adapter.QuestionAdapter;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * Activity:游戏中问题列表
 */
public class QuestionListActivity extends BaseActivity {
	private ImageView backButton;
	private ListView questionList;
	private TextView titleText;
	private ImageView noDataIcon;
	private TextView loadingText;
	protected static final int SHOWCONTENT = 3;
	/**
	 * Must be assigned before showContent runs, because QuestionAdapter receives it as the list's
	 * data.
	 */
	ArrayList questions;
	Handler handler = new QuestionListHandler(this);

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil
				.getLayoutId(mContext, "activity_articlelist"));
	}

	@Override
	protected void init() {
		questionList = (ListView) this.findViewById(ResourceUtil.getId(mContext,
				"lv_log_content"));
		titleText = (TextView) findViewById(ResourceUtil.getId(mContext,
				"tv_title"));
		backButton = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"iv_back"));
		loadingText = (TextView) findViewById(ResourceUtil.getId(mContext,
				"tv_loading"));
		noDataIcon = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"iv_nodata"));
		backButton.setOnClickListener(this);
		titleText.setText("帮助中心");

	}

	@Override
	protected void logic() {
		// The loading text stays visible until showContent hides it.
		loadingText.setVisibility(View.VISIBLE);
		new QuestionHelpThread(QuestionListActivity.this).start();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(mContext, "iv_back")) {
			finish();
		}
	}

	protected void showContent() {
		loadingText.setVisibility(View.GONE);
		QuestionAdapter adapter = new QuestionAdapter(mContext, questions);
		questionList.setAdapter(adapter);
		// setEmptyView sets visibility from the adapter, so the icon stays shown only when the
		// adapter is empty; otherwise it is hidden and the list is shown.
		noDataIcon.setVisibility(View.VISIBLE);
		questionList.setEmptyView(noDataIcon);
	}
}
