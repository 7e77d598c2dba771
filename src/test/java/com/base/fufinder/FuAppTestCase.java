/*
 * Base of the screen tests: each test starts from a cleared suggestion cache and task map,
 * launches the main screen from the launcher intent and drives it through the field, buttons and
 * list rows. Background tasks run on the calling thread as soon as they are executed, and their
 * results are delivered when a helper idles the main looper, so each action helper idles before
 * the test checks anything. networkDown swaps the default ProxySelector and the After method
 * always puts the saved one back.
 */
package com.base.fufinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.base.fufinder.activity.FuMainActivity;
import com.base.fufinder.adapter.FuSearchAdapter;
import com.base.fufinder.simple.Mngr;
import com.base.fufinder.simple.SearchMngr;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as its launcher does, against the stub services that the build starts; the
 * app's tasks run as soon as they are executed, and their results arrive when the main looper
 * is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FuAppTestCase {
	/**
	 * Captured once when the class loads, before any test changes the selector.
	 */
	private static final ProxySelector NETWORK = ProxySelector.getDefault();
	protected Application app;
	protected FuMainActivity activity;

	@Before
	public void startApp() {
		app = RuntimeEnvironment.getApplication();
		// Running each task's body on the executing thread makes doInBackground finish before
		// execute returns; onPostExecute is still posted to the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Both are static, so without clearing, a query cached by an earlier test would skip the
		// network and its tasks would stay listed.
		SearchMngr.getCachedResults().clear();
		Mngr.getDictionary().clear();
	}

	@After
	public void networkUp() {
		ProxySelector.setDefault(NETWORK);
	}

	/** Every connection from here on goes through a proxy that nothing answers. */
	protected void networkDown() {
		ProxySelector.setDefault(new ProxySelector() {

			@Override
			public List<Proxy> select(URI uri) {
				// A SOCKS proxy on port 1 of the loopback address: every connection attempt fails,
				// so the suggest task returns its failure result.
				return Collections.singletonList(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	protected FuMainActivity launch() {
		return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	protected FuMainActivity launch(Intent intent) {
		// setup drives the screen through create, start and resume, so initViews and reInitViews
		// have both run.
		activity = Robolectric.buildActivity(FuMainActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected EditText field() {
		return (EditText) activity.findViewById(R.id.editTextSearchText);
	}

	protected void type(String text) {
		// setText fires the field's watcher, and the idle delivers the suggestions it requests.
		field().setText(text);
		idle();
	}

	protected void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected ListView list() {
		return (ListView) activity.findViewById(R.id.webLV);
	}

	protected FuSearchAdapter adapter() {
		return (FuSearchAdapter) list().getAdapter();
	}

	protected List<String> rows() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter().getCount(); i++) {
			names.add(adapter().getItem(i).nameItem);
		}
		return names;
	}

	/** A row as the list shows it, with its listeners. */
	protected View row(int position) {
		// With a null convertView each call inflates a fresh row, so its listeners reflect the
		// adapter's current mode.
		return adapter().getView(position, null, list());
	}

	protected boolean isShown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Whether the analytics stand-ins were given an event with this label. */
	protected boolean isAnalyzed(int label) {
		return isLogged("Tracker", app.getString(label));
	}

	protected boolean isLogged(String tag, String message) {
		// Matches a substring of each message logged under the tag, not the whole message.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(message)) {
				return true;
			}
		}
		return false;
	}

	protected Intent nextStartedActivity() {
		// Each call returns and drops the oldest recorded start, or null when none is left.
		return shadowOf(app).getNextStartedActivity();
	}
}
