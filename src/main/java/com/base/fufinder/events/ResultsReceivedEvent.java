/*
 * Carries a list of search adapter items, which is null until set; the stored reference is the
 * caller's list itself.
 */
package com.base.fufinder.events;

import com.base.fufinder.adapter.FuSearchAdapter;

import java.util.ArrayList;

public class ResultsReceivedEvent {
	
	ArrayList<FuSearchAdapter.SearchItem> mItems =null;

	public ArrayList<FuSearchAdapter.SearchItem> getItems() {
		return mItems;
	}


	public void setItems(ArrayList<FuSearchAdapter.SearchItem> items) {
		mItems = items;
	}
	
	
	/**
	 * Does the same as setItems by replacing the stored list.
	 */
	public void setVals(ArrayList<FuSearchAdapter.SearchItem> items){
		mItems = items;
	}
}
