/*
 * Carries a history item count, which reads zero until setNumberOfHistoryItems is called.
 */
package com.base.fufinder.events;

public class HistoryItemDeletedEvent {

	private int numberOfHistoryItems;
	
	
	public int getNumberOfHistoryItems() {
		return numberOfHistoryItems;
	}


	public void setNumberOfHistoryItems(int numberOfHistoryItems) {
		this.numberOfHistoryItems = numberOfHistoryItems;
	}
	
}
