/*
 * Shows a single list of gift packs. logic starts GiftListLoadThread with this activity, and
 * showGift binds a GiftAdapter over the gifts list and sends taps to GiftItemClickListener, so
 * gifts must be filled before showGift runs. The static helpers show either a gift's details, with
 * a claim button that goes to GiftExchangeClickListener, or the claimed code for the gift field,
 * with a copy button that goes to GiftCopyClickListener.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.domain.Gift;
import com.dalmeza.sdk.domain.GiftInfo;
import com.dalmeza.sdk.floatwidget.adapter.GiftAdapter;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 礼包列表的activity界面
 * 
 */

public class GiftListActivity extends BaseActivity {

	private ListView giftListView;
	public GiftAdapter giftAdapter;

	Handler handler = new GiftListHandler(GiftListActivity.this);
	ArrayList gifts;
	ClipboardManager clipboardManager; // 剪贴板管理者
	Gift gift;

	protected static final int SHOWGIFT = 3;
	protected static final int SHOWSTRATEGY = 4;
	protected static final int GETGIFTSUCCESS = 5;

	// 显示礼包详情对话框
	static void showGiftInfoDialog(GiftListActivity activity, GiftInfo info) {
		// This inflates the same gift_dialog layout as GameGiftActivity and shows create_time and
		// end_time on two lines. Cancel has no listener and only closes the dialog.
		View view = View.inflate(activity.mContext, ResourceUtil.getLayoutId(activity.mContext, "gift_dialog"), null);
		((TextView) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_description")))
				.setText(info.description);
		((TextView) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_time")))
				.setText(String.valueOf(info.create_time) + "\n" + info.end_time);
		((TextView) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_howto"))).setText(info.howto);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
		builder.setTitle(info.name);
		builder.setView(view);
		builder.setPositiveButton("领取", new GiftExchangeClickListener(activity, info));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	// 显示已领取的激活码对话框
	static void showCdkeyDialog(GiftListActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
		builder.setTitle("已领取激活码");
		// activity.gift must be set before this runs, because its get_time, release_time and cdkey
		// fill the view.
		View view = View.inflate(activity.mContext, ResourceUtil.getLayoutId(activity.mContext, "gift_cdkey"), null);
		((TextView) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_gettime")))
				.setText(activity.gift.get_time);
		((TextView) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_releasetime")))
				.setText(activity.gift.release_time);
		EditText cdkeyEdit = (EditText) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_cdkey"));
		cdkeyEdit.setText(activity.gift.cdkey);
		builder.setView(view);
		builder.setPositiveButton("复制", new GiftCopyClickListener(activity, cdkeyEdit));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	@Override
	protected void init() {
		// The list comes from the activity_moregame layout under the id lv_log_content, the same
		// layout and id that MoreGamesActivity uses.
		giftListView = (ListView) findViewById(ResourceUtil.getId(mContext,
				"lv_log_content"));

	}

	@Override
	protected void logic() {
		new GiftListLoadThread(GiftListActivity.this).start(); // 开启线程获取礼包

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_moregame"));

	}

	protected void showGift() {

		GiftAdapter adapter = new GiftAdapter(mContext, gifts);
		giftListView.setAdapter(adapter);
		giftListView.setOnItemClickListener(new GiftItemClickListener(
				GiftListActivity.this));
	}

}
