/*
 * Shows a download offer screen: the back image closes it, and the download image asks
 * DownloadService to fetch the fixed downloadUrl under a display name.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.floatwidget.service.DownloadService;
import com.dalmeza.sdk.utils.ResourceUtil;

public class DownAppActivity extends BaseActivity {
	
	private ImageView backView;
	private ImageView downNowView;
	private String downloadUrl = "https://www.gamesite.example/game/down/1186266787/1";

	@Override
	protected void logic() {
		
	}

	@Override
	protected void init() {
		backView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_back"));
		downNowView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_downnow"));
		backView.setOnClickListener(this);
		downNowView.setOnClickListener(this);
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "gamebox_activity"));
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == ResourceUtil.getId(mContext, "iv_back")){
			finish();
		}
		else if(v.getId() == ResourceUtil.getId(mContext, "iv_downnow")){
			Intent it = new Intent(mContext, DownloadService.class);
			it.putExtra("url", downloadUrl);
			it.putExtra("name", "星辰游戏盒子");
			// The service is started rather than bound, so the request is not tied to this screen,
			// which stays open; each tap sends another start intent.
			startService(it);
		}
	}
	
	

}
