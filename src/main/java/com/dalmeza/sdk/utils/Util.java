package com.dalmeza.sdk.utils;

import android.net.Uri;
import android.os.Bundle;

/**
 * Small helpers for URLs.
 */
public class Util {

	/** The query parameters of a URL, by name. */
	public static Bundle parseUrl(String url) {
		Bundle bundle = new Bundle();
		Uri uri = Uri.parse(url);
		// A repeated name keeps only its first value. A URL with no query gives an empty Bundle.
		for (String name : uri.getQueryParameterNames()) {
			bundle.putString(name, uri.getQueryParameter(name));
		}
		return bundle;
	}
}
