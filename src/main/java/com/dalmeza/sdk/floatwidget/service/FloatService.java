/*
 * Shows a draggable floating icon as an overlay window while the service runs, and opens
 * MainContentActivity when the icon is tapped. onCreate inflates the layout, builds the window
 * parameters, records the screen width and attaches a FloatTouchListener. That listener reads and
 * writes iconView, layoutParams, windowManager, screenWidth and the coordinate fields directly.
 * onDestroy removes the view that onCreate added, and binding returns null.
 */
package com.dalmeza.sdk.floatwidget.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.dalmeza.sdk.floatwidget.ui.MainContentActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.HashMap;

public class FloatService extends Service implements View.OnClickListener {
	WindowManager windowManager = null;// WindowManager
	WindowManager.LayoutParams layoutParams = null; // WindowManager参数

	float rawX, rawY;// 触摸位置
	View floatView;// 悬浮框View
	ImageView iconView;
	float touchOffsetX, touchOffsetY;// 触摸点与悬浮框左上角的偏移量
	private Context context;

	public HashMap map;
	int screenWidth;
	float downRawX, downRawY;// ACTION_DOWN坐标
	float moveDeltaX;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		floatView = LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(context, "service_floating"), null);
		iconView = ((ImageView) floatView.findViewById(ResourceUtil.getId(
				context, "iv_floating_icon")));
		// 获取WindowManager
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(WINDOW_SERVICE);

		layoutParams = new WindowManager.LayoutParams();

		// TYPE_PHONE lets the icon sit above other applications' windows.
		layoutParams.type = LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		// Touches outside the icon reach the windows behind it, and the overlay never takes key
		// focus.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		// With LEFT|TOP gravity, x and y are pixel offsets from the top-left, so the icon starts
		// at the left edge, 160 px down.
		layoutParams.y = 160;

		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		
		Display defaultDisplay = windowManager.getDefaultDisplay();
		defaultDisplay.getHeight();
		// The touch listener uses this width to choose which edge the icon snaps to on release.
		screenWidth = defaultDisplay.getWidth();
		// No OnClickListener is set, so taps reach onClick only through this touch listener.
		iconView.setOnTouchListener(new FloatTouchListener(this));
		windowManager.addView(floatView, layoutParams);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The view is hidden and taken off the window manager.
		floatView.setVisibility(View.INVISIBLE);
		windowManager.removeView(floatView);
	}

	@Override
	public void onClick(View v) {
		// The id is looked up by name, so only the icon view opens the activity.
		if (v.getId() == ResourceUtil.getId(context, "iv_floating_icon")) {
			Intent intent = new Intent(FloatService.this,
					MainContentActivity.class);
			// A Service has no activity task, so NEW_TASK is needed to start an activity from it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
}
