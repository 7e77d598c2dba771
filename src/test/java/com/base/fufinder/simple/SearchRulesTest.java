package com.base.fufinder.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.base.fufinder.FuAppTestCase;
import com.base.fufinder.asynctasks.FuAsyncTaskSearchWeb;
import com.base.fufinder.asynctasks.FuBaseAsyncTask;
import com.base.fufinder.asynctasks.FuPostToServer;
import com.base.fufinder.enums.FuSearchItemSttEn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class SearchRulesTest extends FuAppTestCase {

	/** The text and its bold parts in brackets, e.g. "[red ]roses". */
	private String highlighted(String suggestion, String input) {
		Mngr.getInstance().setContext(app);
		Spanned spanned = Mngr.getInstance().getSpannedString(suggestion, input);
		StringBuilder text = new StringBuilder(spanned.toString());
		StyleSpan[] spans = spanned.getSpans(0, spanned.length(), StyleSpan.class);
		for (int i = spans.length - 1; i >= 0; i--) {
			assertEquals(Typeface.BOLD, spans[i].getStyle());
			text.insert(spanned.getSpanEnd(spans[i]), ']').insert(spanned.getSpanStart(spans[i]), '[');
		}
		return text.toString();
	}

	@Test
	public void spannedStringBoldsAllButTheTypedPart() {
		assertEquals("car[nation]", highlighted("carnation", "car"));
		assertEquals("tulips", highlighted("tulips", "tulips"));
		assertEquals("[pink ]carnation[ bouquet]", highlighted("pink carnation bouquet", "carnation"));
		assertEquals("[red ]roses", highlighted("red roses", "roses"));
		assertEquals("orchids[ care]", highlighted("orchids care", "orchid's"));
		assertEquals("[lavender]", highlighted("lavender", "rose"));
	}

	@Test
	public void cancelAllSearchCancelsRunningTasksAndPendingOnesButSuggestions() {
		FuSearchItemSttEn type = FuSearchItemSttEn.Search;
		// a started task stays running
		ShadowPausedAsyncTask.overrideExecutor(command -> { });
		FuAsyncTaskSearchWeb running = new FuAsyncTaskSearchWeb(app, null, type);
		running.execute("ca");
		FuBaseAsyncTask pendingSuggestion = new FuAsyncTaskSearchWeb(app, null, type);
		FuBaseAsyncTask pendingPost = new FuPostToServer();
		List<FuBaseAsyncTask> tasks = new ArrayList<FuBaseAsyncTask>(Arrays.asList(running, pendingSuggestion, pendingPost));
		Mngr.getDictionary().put(type.ordinal(), tasks);

		SearchMngr.getInstance().cancelAllSearch(type.ordinal());
		assertTrue(running.isCancelled());
		assertFalse(pendingSuggestion.isCancelled());
		assertTrue(pendingPost.isCancelled());
		assertTrue(tasks.isEmpty());
	}
}
