/*
 * Runs as a queued background service that checks whether the installed app must be updated: it
 * posts the widget name as JSON to the version service, reads the JSON reply and stores the
 * server's version number, a must-update flag and, when given, a website in the manager's
 * preferences. Any failure, from network to parsing, is logged and leaves the stored values as
 * they were.
 */
package com.base.fufinder.services;

import android.app.IntentService;
import android.content.Intent;

import com.base.fufinder.R;
import com.base.fufinder.debug.Debugger;
import com.base.fufinder.mustupdate.Version;
import com.base.fufinder.mustupdate.VersionCheck;
import com.base.fufinder.simple.Mngr;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Asks the version service, off the UI thread, for the newest version of this widget and stores
 * whether the installed one must be updated; stops itself when done.
 */
public class MustUpdater extends IntentService {
	public static final String TAG = "MustUpdater";

	public MustUpdater() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Mngr mngr = Mngr.getInstance();
		// The manager's preferences need a context, and the service can run with no screen open.
		mngr.setContext(getApplicationContext());
		try {
			VersionCheck versionCheck = new VersionCheck(getString(R.string.must_update_widget_name));
			Version version = askVersion(versionCheck);
			// A version that is not an integer throws here, so nothing is stored for this run.
			int serverVersion = Integer.parseInt(version.getVersionNumber());
			mngr.putInteger(getString(R.string.must_update_server_version), serverVersion);
			// For example server 12 against installed 10 stores true; an equal or lower number
			// stores false.
			mngr.putBoolean(getString(R.string.must_update_is_must), serverVersion > mngr.getVersionCode());
			if (version.getFuWebsite() != null) {
				mngr.putString(getString(R.string.must_update_website), version.getFuWebsite());
			}
		} catch (Exception e) {
			Debugger.logDebug(TAG, "version check failed: " + e);
		}
	}

	private Version askVersion(VersionCheck versionCheck) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.must_update_version_check_url)).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		OutputStream out = connection.getOutputStream();
		out.write(new JSONObject().put("widgetName", versionCheck.getWidgetName()).toString().getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		// The "\A" delimiter makes next() return the whole stream as one token; an empty reply
		// throws and is logged.
		JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		// optString with a null fallback leaves the website null when the reply has no such field.
		return new Version(reply.getString("version"), reply.optString("fuWebsite", null));
	}
}
