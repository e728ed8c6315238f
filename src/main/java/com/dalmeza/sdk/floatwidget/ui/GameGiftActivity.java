/*
 * Shows a game's gift packs and strategy guides in two lists, with a back button. logic starts
 * GameGiftListThread and GameStrategyListThread, handing each one this activity. showGift and
 * showStrategy then bind adapters built from the gifts and strategies lists, so each list must be
 * filled before its method runs. A tap on a gift goes to GameGiftItemClickListener. The two static
 * helpers show either a detail dialog, whose claim button goes to GameGiftBuyListener, or a dialog
 * with the claimed code, whose copy button goes to GameGiftCopyListener.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.domain.Gift;
import com.dalmeza.sdk.domain.GiftInfo;
import com.dalmeza.sdk.floatwidget.adapter.GiftAdapter;
import com.dalmeza.sdk.floatwidget.adapter.StrategyAdapter;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

public class GameGiftActivity extends BaseActivity {
	
	public ImageView mBack;
	private ListView giftListView;
	private ListView strategyListView;
	public GiftAdapter giftAdapter;
	public StrategyAdapter strategyAdapter;
	Handler handler=new GameGiftHandler(GameGiftActivity.this);
	ArrayList gifts;	//礼包列表
	ArrayList strategies;	//游戏攻略
	ClipboardManager clipboardManager;   // 剪贴板管理者
	Gift gift;
	
	/**
	 * These codes are 3, 4 and 5, the same three values that GiftListActivity declares.
	 */
	protected static final int SHOWGIFT = 3;
	protected static final int SHOWSTRATEGY = 4;
	protected static final int GETGIFTSUCCESS = 5;

	// 显示礼包详情对话框
	static void showGiftInfoDialog(GameGiftActivity activity, GiftInfo info) {
		// The time field shows create_time and end_time on two lines. The cancel button has no
		// listener, so it only closes the dialog.
		View view = View.inflate(activity.mContext, ResourceUtil.getLayoutId(activity.mContext, "gift_dialog"), null);
		((TextView) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_description")))
				.setText(info.description);
		((TextView) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_time")))
				.setText(String.valueOf(info.create_time) + "\n" + info.end_time);
		((TextView) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_howto"))).setText(info.howto);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
		builder.setTitle(info.name);
		builder.setView(view);
		builder.setPositiveButton("领取", new GameGiftBuyListener(activity, info));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	// 显示已领取的激活码对话框
	static void showCdkeyDialog(GameGiftActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
		builder.setTitle("已领取激活码");
		// This reads activity.gift, so the gift field must be set before this runs. The code is
		// placed in an EditText, and that EditText is handed to the copy listener.
		View view = View.inflate(activity.mContext, ResourceUtil.getLayoutId(activity.mContext, "gift_cdkey"), null);
		((TextView) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_gettime")))
				.setText(activity.gift.get_time);
		((TextView) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_releasetime")))
				.setText(activity.gift.release_time);
		EditText cdkeyEdit = (EditText) view.findViewById(ResourceUtil.getId(activity.mContext, "tv_gift_cdkey"));
		cdkeyEdit.setText(activity.gift.cdkey);
		builder.setView(view);
		builder.setPositiveButton("复制", new GameGiftCopyListener(activity, cdkeyEdit));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	protected void init() {
		//获取控件
		giftListView=(ListView) findViewById(ResourceUtil.getId(mContext,
				"lv_gift_list"));
		strategyListView=(ListView) findViewById(ResourceUtil.getId(mContext,
				"lv_strategy_list"));
		mBack = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"iv_back"));
		// Only the back image gets a click listener here; list taps are wired up in showGift and
		// showStrategy.
		mBack.setOnClickListener(this);
	}

	protected void logic() {
		//获取礼包
		new GameGiftListThread(GameGiftActivity.this).start();
		//获取游戏攻略
		new GameStrategyListThread(GameGiftActivity.this).start();

	}

	@Override
	public void onClick(View v) {
		// 返回按钮
		if (v.getId() == ResourceUtil.getId(mContext, "iv_back")) {
			finish();
		}

	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "game_gift_activity"));
	}
	
	protected void showGift(){
		//礼包
		GiftAdapter adapter=new GiftAdapter(mContext, gifts);
		giftListView.setAdapter(adapter);
		// 条目点击事件
		giftListView.setOnItemClickListener(new GameGiftItemClickListener(
				GameGiftActivity.this));
	}
	
protected void showStrategy(){
	//游戏攻略
	StrategyAdapter adapter=new StrategyAdapter(mContext, strategies);
	strategyListView.setAdapter(adapter);
	strategyListView.setOnItemClickListener(new GameStrategyItemClickListener(
		GameGiftActivity.this));
	}
}
