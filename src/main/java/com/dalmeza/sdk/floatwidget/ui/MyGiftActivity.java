/*
 * Lists the user's gifts and shows each one's cdkey in a dialog. logic shows the progress dialog
 * and starts MyGiftLoadThread, which reports through the MyGiftHandler created with the activity.
 * onItemClick then reads giftList, which must be filled before a row can be tapped.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.domain.GiftInfo;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

public class MyGiftActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	protected static final int GIFTSRESULT = 5;
	private ImageView backButton;
	private TextView titleView;
	ListView logListView;
	ClipboardManager clipboardManager;
	
	ArrayList giftList;
	/**
	 * A Handler built without a looper binds to the creating thread's looper. Here that is the
	 * main thread, where the activity is constructed, so posts from the load thread run on the UI
	 * thread.
	 */
	Handler handler = new MyGiftHandler(this);
	@Override
	protected void init() {
		backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_back"));
		logListView = (ListView) findViewById(ResourceUtil.getId(mContext, "lv_log_content"));
		titleView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_title"));
		titleView.setText("我的礼包");
		backButton.setOnClickListener(this);
	}

	@Override
	protected void logic() {
		mpDialog.show();
		new MyGiftLoadThread(this).start();

	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_articlelist"));

	}
	@Override
	public void onClick(View v) {
		if(v.getId() == ResourceUtil.getId(mContext, "iv_back")){
			finish();
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes giftList directly, so the list must match the row order.
		GiftInfo giftInfo = (GiftInfo) giftList.get(position);
		View cdkeyView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gift_cdkey"), null);
		TextView gettimeText = (TextView) cdkeyView.findViewById(ResourceUtil.getId(mContext, "tv_gift_gettime"));
		gettimeText.setText(giftInfo.create_time);
		TextView releasetimeText = (TextView) cdkeyView.findViewById(ResourceUtil.getId(mContext, "tv_gift_releasetime"));
		releasetimeText.setText(giftInfo.end_time);
		// final so the anonymous copy listener can read it when the button is pressed.
		final EditText cdkeyText = (EditText) cdkeyView.findViewById(ResourceUtil.getId(mContext, "tv_gift_cdkey"));
		cdkeyText.setText(giftInfo.cdkey);
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(giftInfo.name);
		dialog.setView(cdkeyView);
		dialog.setPositiveButton("复制", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The cdkey is read from the field at click time, so the text shown in the dialog
				// is what gets copied.
				clipboardManager = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setText(cdkeyText.getText().toString());
			}
		});
		// A null listener only closes the dialog.
		dialog.setNegativeButton("取消", null);
		dialog.create().show();
	}}
