/*
 * Shows the modifypersoninfo_activity layout and nothing more: init, logic and onClick are empty,
 * so no views are wired to code here.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Bundle;
import android.view.View;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * 修改个人信息的activity界面
 * 
 */

public class ModifyPersonInfoActivity extends BaseActivity {

	@Override
	protected void init() {

	}

	@Override
	protected void logic() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext,
				 "modifypersoninfo_activity"));
	}

}
