/*
 * Moves the floating window under the finger, docks it to a side edge on release, and treats a
 * short press as a tap. Each event stores its raw position in the service, with the status bar
 * height taken off y. Down records where the finger is inside the icon and where it started, move
 * drags the window, and up snaps it and tests for a click.
 */
package com.dalmeza.sdk.floatwidget.service;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * 浮窗触屏监听器
 * */
final class FloatTouchListener implements View.OnTouchListener {
  FloatTouchListener(FloatService floatService)
  {
    this.floatService = floatService;
  }

  public final boolean onTouch(View view, MotionEvent event) {
    Rect rect = new Rect();
    floatService.iconView.getWindowVisibleDisplayFrame(rect);
    // The top of the visible frame gives the status bar height, which is taken off rawY.
    int statusBarHeight = rect.top;
    floatService.rawX = event.getRawX();
    floatService.rawY = (event.getRawY() - statusBarHeight);
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
		floatService.touchOffsetX = event.getX();
		floatService.touchOffsetY = event.getY();
		floatService.downRawX = floatService.rawX;
		floatService.downRawY = floatService.rawY;
		break;
    case MotionEvent.ACTION_UP:
		floatService.moveDeltaX = floatService.rawX - floatService.touchOffsetX;
		// Example: screenWidth 1080, finger at 700 with offset 20, delta 680 > 540, so rawX
		// becomes 1080 and x becomes 1060 (right edge). Otherwise x becomes 0 (left edge).
		if (floatService.moveDeltaX <= (floatService.screenWidth / 2)) {
			floatService.rawX = floatService.touchOffsetX;
		} else {
			floatService.rawX = floatService.screenWidth;
		}
		floatService.layoutParams.x = (int) (floatService.rawX - floatService.touchOffsetX);
		floatService.layoutParams.y = (int) (floatService.rawY - floatService.touchOffsetY);
		floatService.windowManager.updateViewLayout(floatService.floatView,
									  floatService.layoutParams);
		// Offsets are cleared before the click test, which compares the finger's own travel
		// (not the snapped rawX) against the down position.
		floatService.touchOffsetX = (floatService.touchOffsetY = 0.0F);
		// 调用抬起事件的时候先判断是否是点击事件
		if (Math.abs(event.getRawX() - floatService.downRawX) < 100.0F
				&& Math.abs(floatService.rawY - floatService.downRawY) < 100.0F) {
			floatService.onClick(view);
		}
		break;
    case MotionEvent.ACTION_MOVE:
		floatService.layoutParams.x = (int) (floatService.rawX - floatService.touchOffsetX);
		floatService.layoutParams.y = (int) (floatService.rawY - floatService.touchOffsetY);
		floatService.windowManager.updateViewLayout(floatService.floatView,
								 floatService.layoutParams);
		break;
    }
    // Returning true consumes every event, so the icon receives the down, move and up of each
    // gesture.
    return true;
  }
  
  final FloatService floatService;
}
