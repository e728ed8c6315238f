package com.dalmeza.sdk.utils;

import android.content.Context;

/**
 * The game's settings for the SDK, kept in the app's resources.
 */
public class DeviceUtil {

	/** The game's app_id on the SDK server. */
	public static String getGameId(Context context) {
		// Both settings are looked up by name in the app's resources. If a name is missing, the id
		// is 0 and the getString or getBoolean call throws Resources.NotFoundException.
		return context.getString(ResourceUtil.getStringId(context, "dalmeza_game_id"));
	}

	/** Whether the game offers the desktop helper (是否获取过桌面小助手). */
	public static boolean getDalmeZaHelper(Context context) {
		return context.getResources().getBoolean(
				context.getResources().getIdentifier("dalmeza_helper", "bool",
						context.getPackageName()));
	}
}
