package com.base.fufinder.simple;

import android.text.TextUtils;

import com.base.fufinder.common.Consts;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Singelton
 * keeps the searched phrases, newest first, in the manager's shared preferences
 */
public class HistoryMngr {
	public static final String TAG = "HistoryMngr";
	private static final String HISTORY_KEY = "search_history";
	private static HistoryMngr mInstance;

	private HistoryMngr() {

	}

	public static HistoryMngr getInstance() {
		if(null == mInstance)
		{
			synchronized (HistoryMngr.class) {
				if(null == mInstance)
				{
					mInstance = new HistoryMngr();
				}
			}
		}
		return mInstance;
	}

	/**
	 * @return the stored phrases, newest first
	 */
	public ArrayList<String> getRecords() {
		String stored = Mngr.getInstance().getString(HISTORY_KEY, Consts.EMPTY);
		ArrayList<String> records = new ArrayList<String>();
		// An empty stored string means no records, not one empty record.
		if (stored.length() > 0) {
			// Limit -1 keeps trailing empty records. A phrase containing DELIMETER reads back as
			// several records.
			records.addAll(Arrays.asList(stored.split(Consts.DELIMETER, -1)));
		}
		return records;
	}

	/**
	 * Puts the phrase first; a phrase searched before moves up instead of standing twice.
	 */
	public void addRecord(String record) {
		ArrayList<String> records = getRecords();
		// Removes the first equal entry only, which is the only one, since every add goes through
		// here.
		records.remove(record);
		records.add(0, record);
		save(records);
	}

	public void removeRecord(String record) {
		ArrayList<String> records = getRecords();
		records.remove(record);
		save(records);
	}

	public int getNumberOfRecords() {
		return getRecords().size();
	}

	private void save(ArrayList<String> records) {
		Mngr.getInstance().putString(HISTORY_KEY, TextUtils.join(Consts.DELIMETER, records));
	}
}
