package com.base.fufinder.localization;

import android.content.Context;

import java.util.Hashtable;
import java.util.Locale;

public class LocalizationClass
{
	/**
	 * Constructor of LocalizationClass.
	 */
	private LocalizationClass(){};

	/**
	 * Variable to allow singleton.
	 */
	private static LocalizationClass mInstance = null;

	/**
	 * Current language.
	 */
	private static String mLanguage = null;

	/**
	 * Current Country.
	 */
	private static String mCountry = null;


	/**
	 * Method to make LocalizationClass singleton.
	 *
	 * @return mInstance
	 */
	public static LocalizationClass getInstance()
	{
		// Double-checked locking; mInstance is not volatile.
		if(mInstance == null)
		{
			synchronized(LocalizationClass.class)
			{
				if(mInstance == null)
				{
					mInstance = new LocalizationClass();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Method to get current locale.
	 * 
	 * @param context - in order to get the resource.
	 * @return locale - current locale
	 */
	public static String getCurrentLocale(Context context)
	{
		// Returns the locale's display name, not a language code.
		return context.getResources().getConfiguration().locale.getDisplayName();
	}

	/**
	 * Method to get language and country.
	 * 
	 * @return table with the "language" and "country" values
	 */
	public static Hashtable<String, String> getLangAndCountry()
	{
		Hashtable<String, String> retVal = new Hashtable<String, String>();

		// Once computed, the cached pair is returned even if the device locale later changes.
		if ((mLanguage != null) && (mCountry != null))
		{
			retVal.put("language", mLanguage);
			retVal.put("country", mCountry);
			return retVal;
		}

		// getting the device language and country
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		// Lowercased so the "cn", "tw", "br", "pt" checks match, e.g. "CN" becomes "cn".
		String country = l.getCountry().toLowerCase(l);

		// Only Chinese and Portuguese get a region suffix, e.g. "zh" with "tw" becomes "zh-TW";
		// other regions keep the bare code.
		if ("zh".equals(language))
		{
			if ("cn".equals(country))
			{
				language = "zh-CN";
			}
			else if ("tw".equals(country))
			{
				language = "zh-TW";
			}
		}
		else if ("pt".equals(language))
		{
			if ("br".equals(country))
			{
				language = "pt-BR";
			}
			else if ("pt".equals(country))
			{
				language = "pt-PT";
			}
		}

		// setting values
		mLanguage = language;
		// Cached in static fields shared by all callers, written without synchronization.
		mCountry = country;

		retVal.put("language", mLanguage);
		retVal.put("country", mCountry);
		return retVal;
	}
}
