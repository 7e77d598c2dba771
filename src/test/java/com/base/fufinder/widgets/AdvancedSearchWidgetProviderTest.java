package com.base.fufinder.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.base.fufinder.FuAppTestCase;
import com.base.fufinder.R;
import com.base.fufinder.activity.FuMainActivity;
import com.base.fufinder.enums.FuSearchItemSttEn;

import org.junit.Test;

public class AdvancedSearchWidgetProviderTest extends FuAppTestCase {

	/** The intent that a click on the widget's part starts, checked to open the search screen with the extra. */
	private Intent clickOn(View widget, int part, String extra) {
		widget.findViewById(part).performClick();
		idle();
		Intent intent = nextStartedActivity();
		assertEquals(FuMainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra(extra, false));
		return intent;
	}

	@Test
	public void widgetOpensTheSearchScreenForTextOrVoice() {
		int widgetId = shadowOf(AppWidgetManager.getInstance(app))
				.createWidget(AdvancedSearchWidgetProvider.class, R.layout.search_appwidget);
		View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
		clickOn(widget, R.id.llSearchBar, "start_regular_search");
		clickOn(widget, R.id.imageTextSearch, "start_regular_search");
		Intent search = clickOn(widget, R.id.imageButtonSearchText, "start_regular_search");
		clickOn(widget, R.id.llVoiceSearch, "start_voice_search");
		Intent voice = clickOn(widget, R.id.imageButtonVoiceSearch, "start_voice_search");

		launch(search);
		assertEquals(FuSearchItemSttEn.History, adapter().getItemType());
		assertTrue(isAnalyzed(R.string.analytics_app_interaction_widget));
		launch(voice);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void searchBroadcastOpensTheSearchScreen() {
		app.sendBroadcast(new Intent(AdvancedSearchWidgetProvider.ACTION_WIDGET_RECEIVER_SEARCH));
		idle();
		assertEquals(FuMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
	}
}
