package com.base.fufinder.simple;

import roboguice.event.EventManager;

/**
 * Singelton
 * keeps the current screen's event manager, so views, adapters and tasks can fire events to it
 */
public class CommonApplication {
	private static CommonApplication mInstance;
	private EventManager eventManager;

	private CommonApplication() {

	}

	public static CommonApplication getInstance() {
		if(null == mInstance)
		{
			synchronized (CommonApplication.class) {
				if(null == mInstance)
				{
					mInstance = new CommonApplication();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Each screen sets its own manager; events go to the last one set.
	 */
	public void setEventManager(EventManager eventManager) {
		this.eventManager = eventManager;
	}

	/**
	 * Hands the event to every method of the screen that observes its type.
	 */
	public void fireEvent(Object event) {
		// With no manager set yet, this throws NullPointerException.
		eventManager.fire(event);
	}
}
