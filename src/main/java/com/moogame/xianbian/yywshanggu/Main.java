/*
 * Loads the native library, fills MainView's static fields, and stacks a game view, a hidden video
 * view and a one-line input box in one FrameLayout. Typing in the box and its done action are
 * queued to the game view as native calls. Resume, stop, destroy and image-pick results are passed
 * on to MainView, Sound and the platform.
 */
package com.moogame.xianbian.yywshanggu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalmeza.sdk.utils.ResourceUtil;

import common.MainView;
import common.Sound;
import platform.Platform;

/**
 * The game screen: loads the engine, sets up the game view, the input box and the video view,
 * and passes the activity's life to the game.
 */
public class Main extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the native library before any MainView native method can run.
		System.loadLibrary("game");
		MainView.s_isLoadSo = true;
		MainView.s_context = this;
		MainView.s_handler = new Handler();
		MainView.s_platform = new Platform();
		MainView.s_platform.setContext(this);
		// This is the resource root: with external storage at /storage/emulated/0, it is
		// /storage/emulated/0/<package name>/, and the sounds below are loaded from it.
		MainView.s_resPath = Environment.getExternalStorageDirectory().getPath() + "/" + getPackageName() + "/";
		MainView.s_appName = getString(ResourceUtil.getStringId(this, "app_name"));

		MainView.s_textView = new EditText(this);
		MainView.s_textView.setSingleLine();
		MainView.s_gameView = new MainView(this);
		MainView.s_videoView = new MainView(this);
		MainView.s_videoView.setVisibility(View.INVISIBLE);
		// FrameLayout draws later children on top, so the input box sits above both views until it
		// is hidden.
		FrameLayout layout = new FrameLayout(this);
		layout.addView(MainView.s_gameView);
		layout.addView(MainView.s_videoView);
		layout.addView(MainView.s_textView);
		setContentView(layout);
		MainView.s_gameView.requestFocus();

		// what is typed goes to the engine's text box; done closes it
		MainView.s_textView.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(final Editable s) {
				// Takes a snapshot of the text now, since the Editable can change before the
				// queued runnable runs.
				final String text = s.toString();
				MainView.s_gameView.queueEvent(new Runnable() {
					public void run() {
						MainView.NativeSetContentText(text);
					}
				});
			}
		});
		MainView.s_textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				MainView.s_gameView.queueEvent(new Runnable() {
					public void run() {
						MainView.NativeClearFocus();
					}
				});
				// Hides the box and raises the game view so that it is on top of the layout again.
				MainView.s_textView.setVisibility(View.INVISIBLE);
				MainView.s_gameView.bringToFront();
				// Returning false leaves the editor action to its default handling as well.
				return false;
			}
		});

		Sound.init(16);
		Sound.loadAllSound(MainView.s_resPath);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainView.setGameState(false);
		Sound.resumeSound();
		MainView.s_platform.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MainView.toOnStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainView.s_platform.onExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick for the image request that comes with result data reaches the
		// game; cancelled or other results are dropped.
		if (requestCode == MainView.ACTIVITY_RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
			MainView.GetPhotoCallback(requestCode, resultCode, data);
		}
	}
}
