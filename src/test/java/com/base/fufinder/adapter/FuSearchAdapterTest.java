package com.base.fufinder.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.style.StyleSpan;
import android.view.inputmethod.EditorInfo;

import com.base.fufinder.FuAppTestCase;
import com.base.fufinder.R;
import com.base.fufinder.common.Consts;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FuSearchAdapterTest extends FuAppTestCase {

	private void search(String phrase) {
		type(phrase);
		field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		nextStartedActivity();
	}

	@Test
	public void typingShowsTheHighlightedSuggestionsOrHidesTheListWhenTheServiceIsDown() {
		launch();
		type("ca");
		assertEquals(Consts.DEFAULT_MAX_NUMBER_OF_RESULTS, adapter().getCount());
		for (int i = 0; i < adapter().getCount(); i++) {
			FuSearchAdapter.SearchItem item = adapter().getItem(i);
			assertTrue(item.nameItem.toLowerCase().contains("ca"));
			assertEquals(item.nameItem, item.spannerString.toString());
			assertEquals(1, item.spannerString.getSpans(0, item.nameItem.length(), StyleSpan.class).length);
		}
		assertTrue(isShown(R.id.webLV));
		assertTrue(isShown(R.id.delete));
		assertFalse(isShown(R.id.progressBar));

		networkDown();
		type("lily");
		assertEquals(0, adapter().getCount());
		assertFalse(isShown(R.id.webLV));
	}

	@Test
	public void historyListsTheSearchesNewestFirstAndDeletesThem() {
		launch();
		type("tulips");
		click(R.id.btn_history);
		assertEquals(app.getString(R.string.no_history), ShadowToast.getTextOfLatestToast());

		search("tulips");
		search("lavender");
		click(R.id.btn_history);
		assertEquals(Arrays.asList("lavender", "tulips"), rows());

		row(1).performClick();
		idle();
		assertEquals(app.getString(R.string.mobi_search, "web", "tulips"), nextStartedActivity().getDataString());
		assertTrue(isAnalyzed(R.string.analytics_history_searches_results_click));

		row(0).findViewById(R.id.interact).performClick();
		idle();
		assertEquals(Collections.singletonList("tulips"), rows());
		row(0).findViewById(R.id.interact).performClick();
		idle();
		assertFalse(isShown(R.id.webLV));
	}

	@Test
	public void arrowCopiesTheSuggestionIntoTheFieldAndRefreshesTheSuggestions() {
		launch();
		type("ca");
		String suggestion = adapter().getItem(0).nameItem;
		row(0).findViewById(R.id.interact).performClick();
		idle();
		assertEquals(suggestion, field().getText().toString());
		assertEquals(suggestion.length(), field().getSelectionStart());
		assertEquals(Collections.singletonList(suggestion), rows());
	}
}
