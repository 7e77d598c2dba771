package com.base.fufinder.activity;

import android.os.Bundle;

import roboguice.activity.RoboActivity;

/**
 * Base of every screen: builds the views once it is created and refreshes them each time it
 * comes back to the front.
 */
public abstract class FuBaseActivity extends RoboActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs once per creation, only after the base class has finished its own onCreate.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onActivityResult, so a result that just arrived is seen here.
		reInitViews();
	}

	/**
	 * Sets up the screen's views, once per creation.
	 */
	public void initViews() {
	}

	/**
	 * Refreshes the screen's views when it is shown again.
	 */
	public void reInitViews() {
	}
}
