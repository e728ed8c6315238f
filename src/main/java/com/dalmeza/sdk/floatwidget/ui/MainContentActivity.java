/*
 * Shows a menu of four image buttons that closes after any tap. The forum image opens
 * GameBBSActivity. The account, more-games and gift images each open AccountManageActivity with a
 * "flag" extra of 1, 2 or 3, and the screen then finishes. A touch that no view consumes also
 * finishes it.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

public class MainContentActivity extends BaseActivity {
	private WindowManager wm;
	private ImageView bbsImage;		//论坛按钮
	private ImageView accountImage;	//账号管理按钮
	private ImageView moreGamesImage;	//更多游戏按钮
	private ImageView giftImage;	//礼包按钮

	@Override
	protected void init() {
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		DisplayMetrics outMetrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();

		display.getMetrics(outMetrics);

		// Center gravity places this activity's window in the middle of the screen.
		lp.gravity = Gravity.CENTER | Gravity.CENTER;
		getWindow().setAttributes(lp);

		// 获取控件
		bbsImage = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"iv_bbs"));
		accountImage = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"iv_accountmanager"));
		moreGamesImage = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"iv_moregame"));
		giftImage = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"iv_gift"));
		// 设置点击事件
		bbsImage.setOnClickListener(this);
		accountImage.setOnClickListener(this);
		moreGamesImage.setOnClickListener(this);
		giftImage.setOnClickListener(this);
	}

	@Override
	protected void logic() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(mContext, "iv_bbs")) {
			startActivity(new Intent(mContext,
					GameBBSActivity.class));
		} else if (id == ResourceUtil.getId(mContext, "iv_accountmanager")) {
			Intent intent = new Intent(mContext,
					AccountManageActivity.class);
			// AccountManageActivity receives flag 1 here, 2 for more games and 3 for gifts.
			intent.putExtra("flag", 1);
			startActivity(intent);
		} else if (id == ResourceUtil.getId(mContext, "iv_moregame")) {
			Intent intent = new Intent(mContext,
					AccountManageActivity.class);
			intent.putExtra("flag", 2);
			startActivity(intent);
		} else if (id == ResourceUtil.getId(mContext, "iv_gift")) {
			Intent intent = new Intent(mContext,
					AccountManageActivity.class);
			intent.putExtra("flag", 3);
			startActivity(intent);
		}
		// This runs for every click, including ids that match none of the four images, so the menu
		// closes after any tap.
		finish();
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext,
				"activity_main_content"));
	}

	/*
	 * 
	 * 触摸屏幕后退出当前Activity
	 * 
	 * @see
	 * android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent is only called for touches that no view consumed, so tapping
		// outside the images closes the menu. finish is requested before the default handling
		// runs.
		this.finish();
		return super.onTouchEvent(event);
	}

}
