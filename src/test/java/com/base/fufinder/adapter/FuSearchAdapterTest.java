/*
 * Tests of the list rows: suggestions for typed text, each with one bold span on its text, and an
 * empty hidden list when connections fail; a suggest reply that stalls halfway being fetched again
 * from a loopback server; the history listing, clicking and deleting its records; and the arrow
 * copying a suggestion into the field. The search helper consumes the browser start it causes, so
 * the next check of started activities sees only later ones.
 */
package com.base.fufinder.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.style.StyleSpan;
import android.view.inputmethod.EditorInfo;

import com.base.fufinder.FuAppTestCase;
import com.base.fufinder.R;
import com.base.fufinder.common.Consts;
import com.base.fufinder.enums.FuSearchItemSttEn;
import com.base.fufinder.web.search.SearchWeb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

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
			// Each suggestion holds exactly one StyleSpan, the highlight of the matched part.
			assertEquals(1, item.spannerString.getSpans(0, item.nameItem.length(), StyleSpan.class).length);
		}
		assertTrue(isShown(R.id.webLV));
		assertTrue(isShown(R.id.delete));
		assertFalse(isShown(R.id.progressBar));

		networkDown();
		type("lily");
		// When the connection fails the task's null result fires an empty list, which also hides
		// the list.
		assertEquals(0, adapter().getCount());
		assertFalse(isShown(R.id.webLV));
	}

	/** Reads a request's head and answers 200 with this body, which the caller ends by closing. */
	private static void answer(Socket client, String body) throws IOException {
		BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
		// Skips the request line and headers up to the blank line that ends them.
		while (!request.readLine().isEmpty()) {
		}
		OutputStream reply = client.getOutputStream();
		// The reply has no Content-Length, so the client can only find the body's end when the
		// connection closes.
		reply.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
		reply.flush();
	}

	@Test
	public void aSuggestionReplyThatStallsIsFetchedAgain() throws Exception {
		launch();
		// Port 0 takes any free port; binding only to loopback keeps the server local.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		String head = "<?xml version=\"1.0\"?><toplevel><CompleteSuggestion><suggestion data=\"calla lily\"/></CompleteSuggestion>";
		Thread service = new Thread(() -> {
			try {
				// the first reply stops halfway and its connection stays open
				answer(server.accept(), head);
				// The second connection gets the full document and is closed, which ends the body.
				Socket second = server.accept();
				answer(second, head + "</toplevel>");
				second.close();
			} catch (IOException e) {
			}
		});
		// Daemon threads do not keep the test JVM alive if the server or the fetch hangs.
		service.setDaemon(true);
		service.start();
		// A proxy selector pointing at the server sends the suggest request here whatever host its
		// URL names.
		ProxySelector.setDefault(ProxySelector.of((InetSocketAddress) server.getLocalSocketAddress()));
		FutureTask<ArrayList<FuSearchAdapter.SearchItem>> suggest = new FutureTask<ArrayList<FuSearchAdapter.SearchItem>>(
				() -> SearchWeb.getSuggestFromServer("ca", app, FuSearchItemSttEn.Search));
		Thread fetch = new Thread(suggest);
		fetch.setDaemon(true);
		fetch.start();
		// The 20 second bound turns a fetch that never retries into a failure instead of a hang.
		ArrayList<FuSearchAdapter.SearchItem> items = suggest.get(20, TimeUnit.SECONDS);
		server.close();
		// Only the complete second reply can give the one parsed suggestion.
		assertEquals(1, items.size());
		assertEquals("calla lily", items.get(0).nameItem);
	}

	@Test
	public void historyListsTheSearchesNewestFirstAndDeletesThem() {
		launch();
		type("tulips");
		click(R.id.btn_history);
		// With no history yet, the history button shows a toast instead of the list.
		assertEquals(app.getString(R.string.no_history), ShadowToast.getTextOfLatestToast());

		search("tulips");
		search("lavender");
		click(R.id.btn_history);
		// The newest search is first; the earlier one follows.
		assertEquals(Arrays.asList("lavender", "tulips"), rows());

		// A history row opens a web search for its phrase and logs the history click label.
		row(1).performClick();
		idle();
		assertEquals(app.getString(R.string.mobi_search, "web", "tulips"), nextStartedActivity().getDataString());
		assertTrue(isAnalyzed(R.string.analytics_history_searches_results_click));

		// The delete icon on row 0 removes lavender from the rows and from the stored history.
		row(0).findViewById(R.id.interact).performClick();
		idle();
		assertEquals(Collections.singletonList("tulips"), rows());
		row(0).findViewById(R.id.interact).performClick();
		idle();
		// Deleting the last record leaves the list empty and hidden.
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
		// The caret is placed after the copied text, at its length.
		assertEquals(suggestion.length(), field().getSelectionStart());
		// The refreshed suggestions for the copied text are just that suggestion here.
		assertEquals(Collections.singletonList(suggestion), rows());
	}
}
