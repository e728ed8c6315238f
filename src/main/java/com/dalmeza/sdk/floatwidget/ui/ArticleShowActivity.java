/*
 * Shows one article in a WebView: init reads the id extra, builds the article page address from it
 * with a mobile display parameter, and loads it with JavaScript, DOM and database storage and an
 * app cache turned on.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

public class ArticleShowActivity extends BaseActivity {
	
	private ImageView backView;
	private WebView webView;
	private String articleId;

	@Override
	protected void logic() {
		
	}

	@Override
	protected void init() {
		backView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_back"));
		webView = (WebView)findViewById(ResourceUtil.getId(mContext, "wv_webview"));
		backView.setOnClickListener(this);
		webView.getSettings().setSavePassword(true);//保存密码
		webView.getSettings().setSaveFormData(true);//保存表单
		webView.getSettings().setAllowFileAccess(true);//文件读取
		webView.getSettings().setBuiltInZoomControls(true);//缩放
		webView.getSettings().setDatabaseEnabled(true); // 启动数据库存储
		webView.getSettings().setDomStorageEnabled(true); // 启动本地存储
		// 1024 * 1024 * 12 = 12,582,912 bytes, a 12 MB cap, stored under the app-private cache
		// directory returned by getDir.
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 12);//缓存
		webView.getSettings().setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());
		webView.getSettings().setAppCacheEnabled(true);
		
		// 缩放设置
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8"); // 编码方式
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		Bundle bundle = getIntent().getExtras();
		// Without extras, or without an id, articleId stays null, and the concatenation below puts
		// the text null into the address.
		if(bundle != null){
			articleId = bundle.getString("id");
		}
		String url = "http://www.gamesite.example/wap/article/" + articleId + "?display=m";
		webView.loadUrl(url);
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_article_show"));
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == ResourceUtil.getId(mContext, "iv_back")){
			finish();
		}
	}

}
