package com.base.fufinder;

import android.app.Application;

import com.base.fufinder.simple.Mngr;

import org.acra.ACRA;

/**
 * Base application of the search apps: starts crash reporting, configured by the subclass's
 * ReportsCrashes annotation, and hands itself to the manager.
 */
public class SearchApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ACRA.init(this);
		Mngr.getInstance().setSearchApp(this);
	}
}
