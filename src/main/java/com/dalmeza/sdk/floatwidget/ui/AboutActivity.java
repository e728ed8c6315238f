/*
 * Shows the about screen and sends its back image to the account management screen.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

public class AboutActivity extends BaseActivity {
	
	private ImageView backView;

	@Override
	protected void logic() {
		
	}

	@Override
	protected void init() {
		
		backView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_back"));
		
		backView.setOnClickListener(this);
		
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_about"));
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == ResourceUtil.getId(mContext, "iv_back")){
			// This screen is finished and the account screen started in its place, so back leads
			// to account management rather than to whatever opened this page.
			finish();
			startActivity(new Intent(mContext, AccountManageActivity.class));
		}
	}

}
