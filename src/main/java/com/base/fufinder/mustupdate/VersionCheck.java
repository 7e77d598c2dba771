package com.base.fufinder.mustupdate;

public class VersionCheck
{
	/**
	 * Class's variables.
	 */
	private String widgetName;

	/**
	 * Constructor of <code>VersionCheck</code> Class.
	 *
	 * @param widgetName widget name
	 */
	public VersionCheck(String widgetName)
	{
		super();
		setWidgetName(widgetName);

	}

	/**
	 * Getter method for the widget name.
	 *
	 * @return the widget name
	 */
	public String getWidgetName()
	{
		return widgetName;
	}

	/**
	 * Setter method for the widget name.
	 *
	 * @param widgetName widget name
	 */
	public void setWidgetName(String widgetName)
	{
		this.widgetName = widgetName;
	}
}
