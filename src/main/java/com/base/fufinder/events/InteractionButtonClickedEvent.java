/*
 * Wraps the FuSearchItemSttEn value passed to the constructor and returns it from getType.
 */
package com.base.fufinder.events;

import com.base.fufinder.enums.FuSearchItemSttEn;

public class InteractionButtonClickedEvent {
	
	FuSearchItemSttEn type;

	
	public FuSearchItemSttEn getType() {
		return type;
	}
	
	public InteractionButtonClickedEvent(FuSearchItemSttEn type) {
		this.type = type;
	}

}
