/*
 * Stand-in for Google Analytics v2 (com.google.analytics.tracking.android), which no registry
 * serves: only the members that the app calls.
 */
package com.google.analytics.tracking.android;

public final class EasyTracker {
	private static Tracker tracker;

	private EasyTracker() {
	}

	public static synchronized Tracker getTracker() {
		if (tracker == null) {
			tracker = new Tracker();
		}
		return tracker;
	}
}
