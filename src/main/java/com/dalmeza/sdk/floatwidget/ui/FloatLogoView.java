/*
 * Draggable floating logo placed through a WindowManager. Its touch handler keeps all drag state
 * on the shared FloatHelper. A press saves the finger's offset inside the view, and each move
 * repositions the window. A release either opens MainContentActivity for a tap or snaps the logo
 * to a side.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalmeza.sdk.utils.ResourceUtil;

final class FloatLogoView extends ImageView {
	final FloatHelper helper;
	private boolean isDragging;

	public FloatLogoView(FloatHelper helper, Context context) {
		super(context);
		isDragging = false;
		this.helper = helper;
		setImageResource(ResourceUtil.getDrawableId(helper.context,
				"yylogo"));
	}

	private void updateWindowPosition() {
		// downX and downY are the offset of the touch inside the view, so the view's corner follows the
		// finger.
		helper.layoutParams.x = (int) (helper.touchX - helper.downX);
		helper.layoutParams.y = (int) (helper.touchY - helper.downY);
		helper.windowManager.updateViewLayout(this, helper.layoutParams);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		helper.touchX = event.getRawX();
		helper.touchY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			helper.downX = event.getX();
			helper.downY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			updateWindowPosition();
			break;

		case MotionEvent.ACTION_UP:
			// A tap is a release within 5 px of the press on both axes, measured inside the view.
			int dx = (int) event.getX() - (int) helper.downX;
			int dy = (int) event.getY() - (int) helper.downY;
			if (Math.abs(dx) <= 5 && Math.abs(dy) <= 5) {
				getId();
				Intent intent = new Intent(helper.context,
						MainContentActivity.class);
				// NEW_TASK lets the start succeed from a context that is not an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				helper.context.startActivity(intent);
			} else {
				// snap to the nearest screen edge
				if (helper.touchX - helper.downX <= helper.screenWidth / 2)
					helper.touchX = helper.downX;
				else
					helper.touchX = helper.screenWidth;
				// With screenWidth 1080 and downX 40, a left edge at 660 is past 540, so x becomes
				// 1040; a left edge at 300 gives 0.
				updateWindowPosition();
				helper.downY = 0.0F;
				helper.downX = 0.0F;
			}
			break;
		}
		return false;
	}
}
