/*
 * Opens the game forum in a WebView signed in as the current user. init builds the forum address
 * from the game id read by DeviceUtil plus the uid and token of AgentApp.mUser, then loads it.
 * GameBBSChromeClient and the web view clients receive this activity, and the top bar offers both
 * a page-history back and a close.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ResourceUtil;

public class GameBBSActivity extends BaseActivity {
	
	WebView webView;
	ProgressBar progressBar;
	private ImageView backView;
	private ImageView goBackView;
	public static final int HIDE = 12;

	@Override
	protected void logic() {
		
	}

	@Override
	protected void init() {
		webView = (WebView)findViewById(ResourceUtil.getId(mContext, "wv_bbs"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getId(mContext, "pb_bbs"));
		// 100 matches the 0 to 100 range that WebChromeClient reports as page progress.
		progressBar.setMax(100);
		backView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_back"));
		goBackView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_go_back"));
		backView.setOnClickListener(this);
		goBackView.setOnClickListener(this);
		
		// Password saving, form saving and file access are off here, unlike in the article viewer.
		webView.getSettings().setSavePassword(false);//保存密码
		webView.getSettings().setSaveFormData(false);//保存表单
		webView.getSettings().setAllowFileAccess(false);//文件读取
		webView.getSettings().setBuiltInZoomControls(true);//缩放
		webView.getSettings().setDatabaseEnabled(true); // 启动数据库存储
		webView.getSettings().setDomStorageEnabled(true); // 启动本地存储
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 12);//缓存
		webView.getSettings().setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		
		webView.getSettings().setSupportZoom(true);// 缩放设置
		webView.getSettings().setDefaultTextEncodingName("utf-8"); // 编码方式
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(RenderPriority.HIGH);
		// Images from the network are not fetched while this flag stays true.
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.WHITE);
		webView.setVisibility(View.VISIBLE);
		webView.requestFocus();
		
		String gameId = DeviceUtil.getGameId(this);
		// AgentApp.mUser must be non-null when this screen opens, or reading uid throws a
		// NullPointerException; the token travels in the query string.
		String url = "https://passport.gamesite.example/api/go_bbs?app_id="+gameId+"&uid="+AgentApp.mUser.uid+"&token="+AgentApp.mUser.token;
		webView.loadUrl(url);
		webView.setWebViewClient(new GameBBSWebViewClient(this));
		webView.setWebChromeClient(new GameBBSChromeClient(this));
		webView.setWebViewClient(new GameBBSPageFinishedClient(this));
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_game_bbs"));
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if(vId == ResourceUtil.getId(mContext, "iv_go_back")){
			// Steps back through the page history; when there is no earlier page, WebView does
			// nothing.
			webView.goBack();
		}
		else if(vId == ResourceUtil.getId(mContext, "iv_back")){
			finish();
		}
	}

}
