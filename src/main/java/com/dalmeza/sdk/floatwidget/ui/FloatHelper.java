/*
 * Keeps one floating helper view in a system-level window shown over other apps. setContext must
 * run first: its first call stores the context, builds the window layout and the FloatLogoView,
 * and any later call changes nothing. After that, onCreate adds the view and onDestroy removes it,
 * and isAdded stops either one from running twice in a row.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * A singleton that manages the floating helper window.
 */
public class FloatHelper {

	Context context;
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;
	private FloatLogoView floatView;	//小助手视图

	 float touchX,touchY; //小助手移动使用
	 float downX,downY;	//小助手移动使用
	 int screenWidth;	//小助手显示在左或右
	private boolean isAdded=false;	//小助手是否已经显示

	/**
	 * The instance is built when FloatHelperHolder is first loaded, which happens on the first
	 * call here.
	 */
	public static final FloatHelper getInstance() {
		return FloatHelperHolder.helper;
	}

	public FloatHelper setContext(Context context) {
		if (this.context == null) {
			this.context = context;
			windowManager = (WindowManager) this.context
					.getApplicationContext().getSystemService(
							Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
			layoutParams.format = PixelFormat.RGBA_8888;
			// These flags let touches outside the view reach the windows behind it and keep key
			// focus away from it. With top-left gravity, x 0 and y 160 place the view 160 pixels
			// below the top-left corner.
			layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_NOT_TOUCH_MODAL;
			layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
						layoutParams.x = 0;
						layoutParams.y = 160;
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = LayoutParams.WRAP_CONTENT;

			 //动态显示在左还是在右
			screenWidth=windowManager.getDefaultDisplay().getWidth();
			
			floatView = new FloatLogoView(this, this.context);

		}

		return FloatHelperHolder.helper;

	}

	/**
	 * 显示小助手
	 */
	public void onCreate() {
		if(!isAdded){
			windowManager.addView(floatView, layoutParams);
			isAdded=true;
		}
	}

	/**
	 * 移除小助手
	 */
	public void onDestroy() {
		if (context != null) {
			if(isAdded){
				windowManager.removeView(floatView);
				isAdded=false;
			}
		}
	}

	// 单例模式
	private FloatHelper() {
	}

	private static class FloatHelperHolder {
		public static final FloatHelper helper = new FloatHelper();
	}

}
