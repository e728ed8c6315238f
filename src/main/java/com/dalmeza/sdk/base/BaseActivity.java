package com.dalmeza.sdk.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.dalmeza.sdk.utils.CodeCountDown;

/**
 * Base of the SDK's screens: onCreate sets up the shared members, then calls setView (layout
 * and intent data), init (views) and logic (data and threads) in that order.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	public Context mContext;
	public ProgressDialog mpDialog;
	public CodeCountDown mCodeCountDown;
	/** The "config" preferences, where the pay screens keep their panel sizes. */
	protected SharedPreferences mSp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity itself, not the application context, so dialogs can attach to it.
		mContext = this;
		mSp = getSharedPreferences("config", MODE_PRIVATE);
		mpDialog = new ProgressDialog(this);
		// The order matters: setView must set the layout before init's findViewById calls, and
		// logic relies on the views from init.
		setView(savedInstanceState);
		init();
		logic();
	}

	protected abstract void setView(Bundle savedInstanceState);

	protected abstract void init();

	protected abstract void logic();

	/**
	 * Every screen must implement this, even with an empty body.
	 */
	@Override
	public abstract void onClick(View v);
}
