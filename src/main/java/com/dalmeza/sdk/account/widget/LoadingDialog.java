/*
 * Builds a dialog with the CustomProgressDialog style from the dialog_loading layout and keeps its
 * text and bar so callers can set them.
 */
package com.dalmeza.sdk.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * A dialog with a line of text over a progress bar.
 */
public class LoadingDialog extends Dialog {

	private final TextView loadText;
	private final ProgressBar progressBar;

	public LoadingDialog(Context context) {
		// The style id is looked up by name at run time, like the layout and view ids below.
		super(context, ResourceUtil.getStyleId(context, "CustomProgressDialog"));
		View view = View.inflate(context,
				ResourceUtil.getLayoutId(context, "dialog_loading"), null);
		loadText = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_load_text"));
		progressBar = (ProgressBar) view.findViewById(ResourceUtil.getId(context, "pb_load"));
		// The views are found in the inflated layout before it becomes the content, so the fields
		// stay valid afterwards.
		setContentView(view);
	}

	public void setLoadText(String text) {
		loadText.setText(text);
	}

	public void setMax(int max) {
		progressBar.setMax(max);
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}
}
