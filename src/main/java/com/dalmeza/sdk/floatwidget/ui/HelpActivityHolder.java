package com.dalmeza.sdk.floatwidget.ui;

final class HelpActivityHolder {
	/**
	 * The shared HelpActivty instance, the one that HelpActivty.getInstance() hands out.
	 */
	static final HelpActivty helpActivity = HelpActivty.getInstance();
}
