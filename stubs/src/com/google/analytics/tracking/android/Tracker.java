/*
 * Stand-in for Google Analytics v2's Tracker, which no registry serves: logs each event that the
 * app sends.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	public static final String TAG = "Tracker";

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(TAG, "sendEvent " + category + " " + action + " " + label + " " + value);
	}
}
