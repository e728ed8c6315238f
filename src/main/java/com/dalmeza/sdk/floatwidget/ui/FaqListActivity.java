/*
 * Shows a feedback screen: logic starts FaqListLoadThread behind a loading label, and showContent
 * later fills the list from the faqs field through FaqAdapter, with FaqListHandler built around
 * this activity. The send button starts FaqAddThread for the typed text.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.floatwidget.adapter.FaqAdapter;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.LinkedList;

public class FaqListActivity extends BaseActivity {
	
	protected static final int SHOWCONTENT = 3;
	protected static final int ADDFAQRESULT = 4;
	private ListView listView;
	private TextView titleView;
	private ImageView backView;
	private Button sendButton;
	EditText contentEdit;
	LinkedList faqs;
	FaqAdapter faqAdapter;
	private TextView loadingView;
	private ImageView noDataView;
	String content;
	
	@Override
	protected void logic() {
		loadingView.setVisibility(View.VISIBLE);
		new FaqListLoadThread(this).start();
	}

	@Override
	protected void init() {
		listView = (ListView)findViewById(ResourceUtil.getId(mContext, "lv_log_content"));
		titleView = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_title"));
		backView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_back"));
		sendButton = (Button)findViewById(ResourceUtil.getId(mContext, "btn_send"));
		contentEdit = (EditText)findViewById(ResourceUtil.getId(mContext, "et_content"));
		loadingView = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_loading"));
		noDataView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_nodata"));
		backView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		titleView.setText("问题反馈");
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_faq"));
	}
	
	Handler handler = new FaqListHandler(this);

	protected void showContent() {
		loadingView.setVisibility(View.GONE);
		// A new adapter is built from faqs each time this runs and is kept in faqAdapter.
		faqAdapter = new FaqAdapter(mContext, faqs);
		listView.setAdapter(faqAdapter);
		// setEmptyView recomputes visibility from the adapter just set, so the image stays shown
		// only when faqs gives no rows.
		noDataView.setVisibility(View.VISIBLE);
		listView.setEmptyView(noDataView);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == ResourceUtil.getId(mContext, "iv_back")){
			finish();
		}
		else if(v.getId() == ResourceUtil.getId(mContext, "btn_send")){
			// The trimmed text is stored in content before FaqAddThread starts; blank or
			// whitespace-only input only shows a toast and starts nothing.
			content = contentEdit.getText().toString().trim();
			if(content.length() == 0){
				Toast.makeText(mContext, "请输入内容", Toast.LENGTH_LONG).show();
			}
			else{
				new FaqAddThread(this).start();
			}
		}
	}
}
