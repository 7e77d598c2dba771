/*
 * Stand-in for Flurry's analytics SDK (com.flurry.android), which no registry serves: only the
 * members that the app calls, each logging what it was given.
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	public static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, "logEvent " + eventId + " " + parameters);
	}

	public static void setVersionName(String versionName) {
		Log.i(TAG, "setVersionName " + versionName);
	}
}
