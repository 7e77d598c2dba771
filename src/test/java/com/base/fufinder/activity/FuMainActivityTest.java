/*
 * Tests of the main screen as a user sees it: launching with and without history, the list
 * shrinking to fit above the keyboard, the web and image search buttons and keys opening the
 * browser with an encoded phrase, the delete mark switching to history, and voice search filling
 * the field. Each browser check consumes the next started activity, so checks follow the order of
 * the actions.
 */
package com.base.fufinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.base.fufinder.FuAppTestCase;
import com.base.fufinder.R;
import com.base.fufinder.enums.FuSearchItemSttEn;
import com.base.fufinder.services.MustUpdater;
import com.base.fufinder.simple.HistoryMngr;
import com.base.fufinder.simple.Mngr;

import java.util.ArrayList;
import java.util.Arrays;

import org.acra.ErrorReporter;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

public class FuMainActivityTest extends FuAppTestCase {

	/**
	 * The mobi_search string is formatted with the site, web or images, and the already encoded
	 * phrase.
	 */
	private String searchUrl(String site, String phrase) {
		return app.getString(R.string.mobi_search, site, phrase);
	}

	private void assertBrowserOpened(String url) {
		Intent intent = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void launchFocusesTheFieldAndShowsTheHistoryWhenThereIsOne() {
		launch();
		assertTrue(field().isFocused());
		assertSame(Mngr.getInstance().getAppTypeFace(app), field().getTypeface());
		// Crash reporting installs its reporter as the default handler for uncaught exceptions
		// when the app starts.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
		assertFalse(isShown(R.id.webLV));
		assertTrue(isAnalyzed(R.string.analytics_app_interaction_app));
		// The version check is started as a service on launch.
		assertEquals(MustUpdater.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		HistoryMngr.getInstance().addRecord("tulips");
		// A second launch reads the record just added, so the list shows instead of staying
		// hidden.
		launch();
		assertTrue(isShown(R.id.webLV));
		assertEquals(Arrays.asList("tulips"), rows());
	}

	/** The keyboard takes this many pixels off the bottom of the 300 px screen. */
	private void showKeyboard(int height) {
		// The display height is lowered by the keyboard's height; for example 150 leaves 150 px of
		// the 300 px screen.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(300 - height);
		// Layout is requested and the looper idled several times so the screen's layout handling
		// sees the new height before counting rows.
		for (int i = 0; i < 4; i++) {
			activity.findViewById(R.id.activityRoot).requestLayout();
			idle();
		}
	}

	@Test
	@Config(qualifiers = "w320dp-h300dp")
	public void resultsAreCutToTheRowsThatFitAboveTheKeyboard() {
		launch();
		type("ca");
		showKeyboard(60);
		// With 60 px taken, 4 rows fit; with 150 px taken only 2 fit, and both the limit and the
		// keyboard height are stored in preferences.
		assertEquals(4, rows().size());

		showKeyboard(150);
		assertEquals(2, rows().size());
		assertEquals(2, Mngr.getInstance().getInteger(app.getString(R.string.max_num_of_results), 0));
		assertEquals(150, Mngr.getInstance().getInteger(app.getString(R.string.keyboard_size), 0));
		type("car");
		// A new query keeps the stored limit of 2.
		assertEquals(2, rows().size());
	}

	@Test
	public void webSearchOpensTheBrowserFromTheSearchKeyEnterOrTheWebButton() {
		launch();
		field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// With an empty field the search key opens nothing.
		assertNull(nextStartedActivity());

		type("red roses");
		field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		// The space is encoded as a plus, and the phrase becomes the newest history record.
		assertBrowserOpened(searchUrl("web", "red+roses"));
		assertEquals("red roses", HistoryMngr.getInstance().getRecords().get(0));
		assertTrue(isLogged("FuPostToServer", "statistics sent"));

		field().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertBrowserOpened(searchUrl("web", "red+roses"));
		click(R.id.btn_search);
		assertBrowserOpened(searchUrl("web", "red+roses"));

		type("salt & pepper #2 100%");
		click(R.id.btn_search);
		// Form encoding turns the ampersand into %26, the hash into %23 and the percent sign into
		// %25 so they stay part of the phrase.
		assertBrowserOpened(searchUrl("web", "salt+%26+pepper+%232+100%25"));
	}

	@Test
	public void imagesButtonOpensTheImageSearch() {
		launch();
		type("white roses");
		click(R.id.btn_photos);
		assertBrowserOpened(searchUrl("images", "white+roses"));
	}

	@Test
	public void deleteEmptiesTheFieldAndGoesToTheHistory() {
		launch();
		type("ca");
		assertTrue(isShown(R.id.delete));
		click(R.id.delete);
		assertEquals("", field().getText().toString());
		assertTrue(isShown(R.id.microphone));
		// Clearing the field through the delete mark fires a text change that moves the list to
		// History mode.
		assertEquals(FuSearchItemSttEn.History, adapter().getItemType());
		assertTrue(isAnalyzed(R.string.analytics_results_clearing_search_bar));
	}

	@Test
	public void voiceSearchFillsTheFieldWithTheFirstMatch() {
		launch();
		click(R.id.microphone);
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		assertEquals(Mngr.SPEECH_REQUEST_CODE, request.requestCode);

		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("red roses", "bed roses")));
		// The first of the recognizer's matches goes into the field, and its suggestions load like
		// typed text.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
		idle();
		assertEquals("red roses", field().getText().toString());
		assertEquals(Arrays.asList("red roses", "red roses bouquet"), rows());

		// From here a start with no activity to handle the intent fails, so the microphone shows
		// the not supported toast.
		shadowOf(app).checkActivities(true);
		click(R.id.microphone);
		assertEquals(app.getString(R.string.microphone_not_supported), ShadowToast.getTextOfLatestToast());
	}
}
