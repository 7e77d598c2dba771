/*
 * Fills the main list for the three modes: History mode turns the stored phrases into plain rows,
 * while web and image modes use cached suggestions for a query or run a background task that calls
 * back onResultsReceived. Every load ends in fireResults, which posts a ResultsReceivedEvent
 * through CommonApplication's event manager, so the screen must have set that manager first. The
 * rows only change when the screen hands the event's list back through
 * notifyDataSetChanged(items). The mode in itemType decides the loading path, the row icon, the
 * analytics label and what remove does.
 */
package com.base.fufinder.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.fufinder.R;
import com.base.fufinder.asynctasks.FuAsyncTaskSearchWeb;
import com.base.fufinder.asynctasks.FuBaseAsyncTask;
import com.base.fufinder.enums.FuSearchItemSttEn;
import com.base.fufinder.events.ResultsReceivedEvent;
import com.base.fufinder.simple.CommonApplication;
import com.base.fufinder.simple.HistoryMngr;
import com.base.fufinder.simple.Mngr;
import com.base.fufinder.simple.SearchMngr;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the main list: suggestions for web and image search, or the search history.
 */
public class FuSearchAdapter extends BaseAdapter {
	public static final String TAG = "FuSearchAdapter";

	private final Context context;
	/**
	 * One listener shared by every row's icon; it tells rows apart by the position stored in the
	 * icon's tag.
	 */
	private final View.OnClickListener onIconClick;
	private FuSearchItemSttEn itemType = FuSearchItemSttEn.Search;
	private ArrayList<SearchItem> listSearch = new ArrayList<SearchItem>();

	public static class SearchItem {
		public String nameItem;
		public Spanned spannerString;
		/**
		 * The mode the item was made for; History rows get History, suggestion rows get whatever
		 * the task set.
		 */
		public FuSearchItemSttEn typeItem;
	}

	public FuSearchAdapter(Context context, View.OnClickListener onIconClick) {
		this.context = context;
		this.onIconClick = onIconClick;
	}

	public void setItemType(FuSearchItemSttEn itemType) {
		this.itemType = itemType;
	}

	public FuSearchItemSttEn getItemType() {
		return itemType;
	}

	public ArrayList<SearchItem> getListSearch() {
		return listSearch;
	}

	/**
	 * Loads the rows for the query: the history records in History mode, else the suggestions,
	 * from the cache when the query was asked before. They arrive as a ResultsReceivedEvent.
	 */
	public void updateResults(String query) {
		// History mode does not cancel tasks, read the cache or cut the list, so all stored
		// records become rows, newest first, as HistoryMngr keeps them.
		if (itemType == FuSearchItemSttEn.History) {
			ArrayList<SearchItem> items = new ArrayList<SearchItem>();
			for (String record : HistoryMngr.getInstance().getRecords()) {
				SearchItem item = new SearchItem();
				item.nameItem = record;
				// A SpannedString carries no highlight, unlike the suggestion rows.
				item.spannerString = new SpannedString(record);
				item.typeItem = FuSearchItemSttEn.History;
				items.add(item);
			}
			fireResults(items);
			return;
		}
		// Runs before the cache check, so tasks already started for this mode are handled even
		// when the answer comes from the cache.
		SearchMngr.getInstance().cancelAllSearch(itemType.ordinal());
		ArrayList<SearchItem> cached = SearchMngr.getCachedResults().get(query);
		if (cached != null) {
			// A cache hit calls back at once on this thread, so the event fires before
			// updateResults returns.
			onResultsReceived(query, cached);
		} else {
			FuAsyncTaskSearchWeb task = new FuAsyncTaskSearchWeb(context, this, itemType);
			// Running tasks are kept in the manager's map under the mode's ordinal; the list for a
			// mode is made on first use and each new task is appended to it.
			List<FuBaseAsyncTask> tasks = Mngr.getDictionary().get(itemType.ordinal());
			if (tasks == null) {
				tasks = new ArrayList<FuBaseAsyncTask>();
				Mngr.getDictionary().put(itemType.ordinal(), tasks);
			}
			tasks.add(task);
			task.execute(query);
		}
	}

	/**
	 * Takes the suggestions for the query, null when the service failed, on the UI thread.
	 */
	public void onResultsReceived(String query, ArrayList<SearchItem> results) {
		ArrayList<SearchItem> items = new ArrayList<SearchItem>();
		if (results != null) {
			// The cache keeps the full reply while the rows are cut, so later a larger limit can
			// show more from the same entry. For example 10 suggestions with a limit of 4 give 4
			// rows and a cached list of 10.
			SearchMngr.getCachedResults().put(query, results);
			for (int i = 0; i < results.size() && i < SearchMngr.MAX_NUMBER_OF_RESULTS; i++) {
				items.add(results.get(i));
			}
		}
		// A null reply still fires an event, with an empty list, and nothing is cached for the
		// query.
		fireResults(items);
	}

	private void fireResults(ArrayList<SearchItem> items) {
		ResultsReceivedEvent event = new ResultsReceivedEvent();
		event.setItems(items);
		CommonApplication.getInstance().fireEvent(event);
	}

	/**
	 * Drops a row; in History mode its record goes too.
	 */
	public void remove(int position) {
		// In History mode the record is deleted by its text, so any equal phrase goes from the
		// stored history.
		SearchItem item = listSearch.remove(position);
		if (itemType == FuSearchItemSttEn.History) {
			HistoryMngr.getInstance().removeRecord(item.nameItem);
		}
		notifyDataSetChanged();
	}

	public void removeLast() {
		if (!listSearch.isEmpty()) {
			listSearch.remove(listSearch.size() - 1);
			notifyDataSetChanged();
		}
	}

	public void notifyDataSetChanged(ArrayList<SearchItem> items) {
		// The adapter keeps the given list itself, so later removals change that same list.
		listSearch = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listSearch.size();
	}

	@Override
	public SearchItem getItem(int position) {
		return listSearch.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.fu_result_item, parent, false);
		}
		final SearchItem item = listSearch.get(position);
		TextView suggestion = (TextView) row.findViewById(R.id.suggestion);
		// The typeface is set on each bind because convertView may be a recycled row.
		suggestion.setTypeface(Mngr.getInstance().getAppTypeFace(context));
		suggestion.setText(item.spannerString);
		ImageView icon = (ImageView) row.findViewById(R.id.interact);
		icon.setImageResource(itemType == FuSearchItemSttEn.History ? R.drawable.ic_delete : R.drawable.ic_arrow);
		// The tag is the position at bind time; after a removal the rows must be rebound for tags
		// to stay right.
		icon.setTag(position);
		icon.setOnClickListener(onIconClick);
		// The mode is captured at bind time, so a click searches in the mode the row was drawn in
		// even if itemType changes before it.
		final FuSearchItemSttEn type = itemType;
		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only History rows get the history label; both Search and Images rows are logged
				// as web result clicks.
				int label = type == FuSearchItemSttEn.History ? R.string.analytics_history_searches_results_click
						: R.string.analytics_web_results_click;
				Mngr.getInstance().analyze(type.name(), context.getString(label), 0);
				Mngr.getInstance().search(item.nameItem, type);
			}
		});
		return row;
	}
}
