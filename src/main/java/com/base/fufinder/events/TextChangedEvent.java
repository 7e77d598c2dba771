/*
 * Holds the text before and after a change, and each is null until its setter runs.
 */
package com.base.fufinder.events;

public class TextChangedEvent {

	private String newText;
	private String oldText;

	public void setNewText(String newText) {
		this.newText = newText;
	}

	public void setOldText(String oldText) {
		this.oldText = oldText;
	}

	public String getNewText() {
		return newText;
	}

	/**
	 * Throws NullPointerException while newText is null, and getOldTextSize does the same for
	 * oldText.
	 */
	public int getNewTextSize() {
		return newText.length();
	}

	public String getOldText() {
		return oldText;
	}

	public int getOldTextSize() {
		return oldText.length();
	}

}
