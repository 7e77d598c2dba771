/*
 * Holds one boolean shown flag, which is false until set.
 */
package com.base.fufinder.events;

public class KeyboardChangedEvent {
	
	private boolean isShown;

	
	public boolean isShown() {
		return isShown;
	}


	/**
	 * Returns the value it has just stored.
	 */
	public boolean setIsShown(boolean isShown) {
		this.isShown = isShown;
		return isShown;
	}
}
