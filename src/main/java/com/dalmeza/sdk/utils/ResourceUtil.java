/*
 * Turns resource names into ids at run time through the context's Resources, with one wrapper per
 * resource type, and every wrapper goes through getIdentifier.
 */
package com.dalmeza.sdk.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name, so that the SDK's code needs no R class.
 */
public class ResourceUtil {

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getAnimId(Context context, String name) {
		return getIdentifier(context, name, "anim");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	/**
	 * Searches the calling context's own package, so the names must exist in the host app's
	 * resources, and Android returns 0 for any name and type it cannot find.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
}
