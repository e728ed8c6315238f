package com.dalmeza.sdk.floatwidget.ui;

final class FloatHelperHolder {
	/**
	 * The shared FloatHelper instance, the one that FloatHelper.getInstance() hands out.
	 */
	static final FloatHelper helper = FloatHelper.getInstance();
}
