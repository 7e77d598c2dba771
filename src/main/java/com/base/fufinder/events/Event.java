/*
 * Abstract base that carries one untyped payload, set by the constructor.
 */
package com.base.fufinder.events;

public abstract class Event {
	
	
	public Object data;
	
	
	public Event(Object obj){
		this.data =  obj;
	}
	
	public Object getData(){
		return data;
	}
}
