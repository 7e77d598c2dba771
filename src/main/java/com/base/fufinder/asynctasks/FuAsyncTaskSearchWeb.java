package com.base.fufinder.asynctasks;

import android.content.Context;

import com.base.fufinder.adapter.FuSearchAdapter;
import com.base.fufinder.enums.FuSearchItemSttEn;
import com.base.fufinder.web.search.SearchWeb;

import java.util.ArrayList;

/**
 * Asks the suggest service for the query off the UI thread and hands the items back to the
 * adapter on it.
 */
public class FuAsyncTaskSearchWeb extends FuBaseAsyncTask<String, Void, ArrayList<FuSearchAdapter.SearchItem>> {

	private final Context context;
	private final FuSearchAdapter adapter;
	private final FuSearchItemSttEn searchType;
	private String query;

	public FuAsyncTaskSearchWeb(Context context, FuSearchAdapter adapter, FuSearchItemSttEn searchType) {
		this.context = context;
		this.adapter = adapter;
		this.searchType = searchType;
	}

	@Override
	protected ArrayList<FuSearchAdapter.SearchItem> doInBackground(String... params) {
		// Kept for onPostExecute, so the reply is cached under the query it answers, not the
		// field's current text.
		query = params[0];
		return SearchWeb.getSuggestFromServer(query, context, searchType);
	}

	@Override
	protected void onPostExecute(ArrayList<FuSearchAdapter.SearchItem> result) {
		// Runs on the UI thread; the result is null when the service failed.
		adapter.onResultsReceived(query, result);
	}
}
