package com.dalmeza.sdk.callback;

/**
 * Tells the game that the SDK's start animation has ended.
 */
public interface DalmezaStartAnimationCallback {

	/**
	 * Three outcomes of the start animation. None of them carries data.
	 */
	void onSuccess();

	void onError();

	void onCancel();
}
