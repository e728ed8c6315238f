package com.dalmeza.sdk.floatwidget.ui;

final class HelpActivityHolder {
	/**
	 * One shared HelpActivty instance, created when this class is first loaded.
	 */
	static final HelpActivty helpActivity = HelpActivty.getInstance();
}
