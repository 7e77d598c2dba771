package com.base.fufinder.events;

public abstract class Event {
	
	
	public Object visitor;
	
	
	/**
	 * The payload is stored as given, untyped; callers must cast getData's result.
	 */
	public Event(Object obj){
		this.visitor =  obj;
	}
	
	public Object getData(){
		return visitor;
	}
}
