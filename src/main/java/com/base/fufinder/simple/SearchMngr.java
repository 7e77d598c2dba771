package com.base.fufinder.simple;

import android.os.AsyncTask;

import com.base.fufinder.adapter.FuSearchAdapter;
import com.base.fufinder.asynctasks.FuAsyncTaskSearchWeb;
import com.base.fufinder.asynctasks.FuBaseAsyncTask;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class SearchMngr {
	public static final String TAG                   = "SearchMngr";
	private static SearchMngr 							mInstance;
	private static Hashtable<String , ArrayList<FuSearchAdapter.SearchItem>> mDictionary;
    public static int MAX_NUMBER_OF_RESULTS;
    public static int TEMP_NUMBER_OF_RESULTS;
    ArrayList<FuSearchAdapter.SearchItem> items;

	public static SearchMngr getInstance() {
		if(null == mInstance)
		{
			synchronized (SearchMngr.class) {
				if(null == mInstance)
				{
					mInstance = new SearchMngr();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * This Hashtable will keep the cached search results
	 * @return a new instance at first time, and previous stored variable after that
	 */
	public synchronized static Hashtable<String , ArrayList<FuSearchAdapter.SearchItem>> getCachedResults() {
		if(null == mDictionary) {
			mDictionary = new Hashtable<String , ArrayList<FuSearchAdapter.SearchItem>>();			
		}
		return mDictionary;
	}
	
	private SearchMngr() {
		
	}
    /**
     * Cancel all the search threads for specifed search item type
     * @param searchType the search type which you want to cancel
     */
    public void cancelAllSearch(Integer searchType) {
        // Keys come from Mngr's shared task table, not from this class's cached results.
        List<FuBaseAsyncTask> list = Mngr.getDictionary().get(searchType);
        if(list != null) {
            Iterator<FuBaseAsyncTask> it =  list.iterator();
            while(it.hasNext()) {
                FuBaseAsyncTask fuBaseAsyncTask = it.next();
                AsyncTask.Status status =  fuBaseAsyncTask.getStatus();
                // Only running tasks are cancelled with interruption; finished ones are just
                // dropped from the list below.
                if(status == AsyncTask.Status.RUNNING) {
                    fuBaseAsyncTask.cancel(true);
                } else if(status == AsyncTask.Status.PENDING) {
                    // pending FuAsyncTaskSearchWeb tasks are left to run
                    if(!(fuBaseAsyncTask instanceof  FuAsyncTaskSearchWeb)) {
                        fuBaseAsyncTask.cancel(true);
                    }
                }
            }
            // The list is emptied whatever each task's state was, so pending search-web tasks left
            // uncancelled are no longer tracked here.
            list.clear();
        }
    }

    public void setItems(ArrayList<FuSearchAdapter.SearchItem> items) {
        this.items = items;
    }
    public ArrayList<FuSearchAdapter.SearchItem> getItems(){
        return  this.items;
    }

}
