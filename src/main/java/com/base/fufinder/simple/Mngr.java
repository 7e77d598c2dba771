/*
 * A process-wide singleton that holds the application context, the current activity, the app
 * object and a cached font, and offers helpers built on them. The helpers cover typed reads and
 * writes to the default SharedPreferences, bold/normal highlighting of a query inside a
 * suggestion, launching voice recognition, analytics events sent to both Google Analytics and
 * Flurry, show/hide of views with animations, web search, and a must-update check. setContext must
 * run before any preference, highlight, analytics or version helper, because they all read
 * mContext. setAct must run before sendRecognizeIntent, search and isMustUpdate. A static table of
 * async-task lists is shared with SearchMngr, which cancels and clears the tasks stored under a
 * search type.
 */
package com.base.fufinder.simple;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.base.fufinder.R;
import com.base.fufinder.SearchApp;
import com.base.fufinder.asynctasks.FuBaseAsyncTask;
import com.base.fufinder.common.Consts;
import com.base.fufinder.debug.Debugger;
import com.base.fufinder.enums.FuSearchItemSttEn;
import com.base.fufinder.services.MustUpdater;
import com.base.fufinder.web.search.SearchWeb;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Singelton 
 * get the context & the activity for using in every project<br>
 * Put some shared preferences easily <br> 
 */
public class Mngr {	
	public static final String TAG                  = "Mngr"; 
	
	/**
	 * request code defined by user in order to use in {@link Activity#onActivityResult(int, int, Intent)} 
	 */
	public final static int SPEECH_REQUEST_CODE    = 1234;
	/**
	 * Static voice-activation flag; sendRecognizeIntent clears it when no recognizer activity
	 * exists, and other code reads or sets it through the static accessors.
	 */
	private  static boolean IS_HANDLING_VOICE_ACTIVATION = false; 

	/**
	 * Null until setAppName is called or analyze first fills it from the analytics_app_name
	 * resource.
	 */
	private String appName=null;
	/**
	 * Lazily created by getDictionary; each integer key (the search type in SearchMngr) maps to
	 * the tasks started for it.
	 */
	private static Hashtable<Integer, List<FuBaseAsyncTask>> mDictionary;
	private static Mngr mInstance;
	private SearchApp mSApp;
	/**
	 * Every preference, highlight, analytics and version helper dereferences this, so it must be
	 * set before they run.
	 */
	private Context mContext;
	/**
	 * Loaded once by getAppTypeFace and reused afterwards.
	 */
	private Typeface  appTypeFace;
	private Activity  act;
	
	private Mngr() {
		
	}
	
	/**
	 * This Hashtable will keep all search threads
	 * @return a new instance at first time, and previous stored variable after that
	 */
	public synchronized static Hashtable<Integer, List<FuBaseAsyncTask>> getDictionary() {
		// The method is synchronized on the class, so two threads cannot each create a separate
		// table.
		if(null == mDictionary) {
			mDictionary = new Hashtable<Integer, List<FuBaseAsyncTask>>();			
		}
		return mDictionary;
	}

	/**
	 * The outer check skips locking once the instance exists; the inner check stops two threads
	 * that both saw null from each creating one.
	 */
	public static Mngr getInstance() {
		if(null == mInstance)
		{
			synchronized (Mngr.class) {
				if(null == mInstance)
				{
					mInstance = new Mngr();
				}
			}
		}
		return mInstance;
	}
	
	//-----------------------------Start | SharedPrefrences-----------------------------------------
	public void putString(String key, String val){
		// Each put opens a fresh editor and uses commit(), which writes synchronously, so the
		// value is stored when the method returns but the caller's thread waits for the disk
		// write.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
		editor.putString(key, val);
		editor.commit();
	}
	
	public void putBoolean(String key, boolean val){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
		editor.putBoolean(key, val);
		editor.commit();
	}
	
	public void putInteger(String key, int val){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
		editor.putInt(key, val);
		editor.commit();
	}
	
	public void putLong(String key, long val){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
		editor.putLong(key, val);
		editor.commit();
	}
	
	public String getString(String key, String defaultValue){
		// Each getter returns the given default when the key has never been written.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		return prefs.getString(key, defaultValue);
	}
	
	public boolean getBoolean(String key, boolean defaultValue){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		return prefs.getBoolean(key, defaultValue);
	}
	
	public int getInteger(String key, int undef){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		return prefs.getInt(key, undef);
	}
	
	public long getLong(String key, long defaultVal){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		return prefs.getLong(key, defaultVal);
	}
	
	//-----------------------------End | SharedPrefrences-----------------------------------------
	
	public SearchApp getSearchApp() {
		return mSApp;
	}

	public void setSearchApp(SearchApp mSApp) {
		this.mSApp = mSApp;
	}

	public void setAct(Activity act) {
		this.act = act;
	}
	
	public Activity getAct() {
		return act;
	}
	
	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}	
	
	/**
	 * create spanned which highlighting the need characters !!!
	 * @param allString all the available string
	 * @param input string for highlighting !!!
	 * @return spanned string formatted with bold / normal parts 
	 */
	public Spanned getSpannedString(String allString , String input){
		// Tries the raw input first; if it is not found, strips punctuation and tries again;
		// otherwise the whole suggestion is bolded. Example: allString "Rock and roll", input
		// "rock." fails, but the stripped "rock" matches at index 0.
		Spanned retVal = null;		
		
		ResultAndSpanned  res = formSuggest(allString, input);
		if(res.isResult()){
			retVal = res.getSpanned();			
		}else{
			// Removes spaces and the characters . , : ; ' " ? from the query before the second
			// attempt.
			String modSearchStr = input.replaceAll("[ .,:;'\"?]", "");			
			res = formSuggest(allString, modSearchStr);					
			if(res.isResult()){
				retVal = res.getSpanned();
			}else{
				retVal = Html.fromHtml( mContext.getResources().
									   getString(R.string.result_all_bold, allString)); 
			}
		}
		
		return retVal;
	}


	/**
	 * Pairs whether the query was found with the formatted text; the text stays null when it was
	 * not found.
	 */
	class ResultAndSpanned{
		private boolean mResult;
		private Spanned mSpanned;
		
		public ResultAndSpanned(boolean res, Spanned spanned){
			mResult = res;
			mSpanned = spanned;
		}

		public boolean isResult() {
			return mResult;
		}

		public void setResult(boolean mResult) {
			this.mResult = mResult;
		}

		public Spanned getSpanned() {
			return mSpanned;
		}

		public void setSpanned(Spanned mSpanned) {
			this.mSpanned = mSpanned;
		}
		
		
	}
	
	/**
	 * Finds the input case-insensitively (default locale) and splits allString around it into bold
	 * and normal parts using string resources; with no match it returns false and a null Spanned.
	 */
	ResultAndSpanned formSuggest(String allString , String inputString){
		
		Spanned spanned = null;
		boolean result   = false;
				
		// An empty input yields index 0, so it takes the first branch with the whole string as the
		// trailing bold part.
		int iIndexSearch =  allString.toLowerCase(Locale.getDefault()).indexOf(inputString.toLowerCase(Locale.getDefault()));
		String subStringItem1 = null;
		String subStringItem2 = null;
		String lastItemSearch = null;
				
		//If the item starts with the search string we should make the first <b> !!!
		if(iIndexSearch == 0){			
			// Example: "Rock and roll" with input "rock" gives index 0, and 13 > 4, so the
			// trailing part " and roll" goes into the bold slot. The typed input, not the original
			// casing, fills the normal slot.
			if(allString.length() > inputString.length()){
				lastItemSearch = allString.substring(inputString.length());
				String strOut = mContext.getResources().getString(R.string.result_f_normal_s_bold, 
																  inputString, lastItemSearch);
				spanned = Html.fromHtml(strOut);
			}else{
				// The input covers the whole string, so only the input text is shown, with no bold
				// part.
				spanned = Html.fromHtml(inputString);
			}

			result = true;
		}else if(iIndexSearch > 0){
			subStringItem1 = allString.substring(0, iIndexSearch);
			// Example: "The rock band" with "rock" gives index 4, and 4+4 < 13, so the three-part
			// format is used with " band" as the trailing part. "The rock" gives 8, which is not
			// below 8, so the two-part format is used.
			if(subStringItem1.length() + inputString.length() <  allString.length()){
				subStringItem2 = allString.substring(inputString.length() + iIndexSearch,
													 allString.length());
				
				String strOut = mContext.getResources()
							  		    .getString(R.string.result_f_bold_s_normal_th_bold, 
										 subStringItem1, inputString, subStringItem2);
				spanned = Html.fromHtml(strOut);
			}else{
				String strOut = mContext.getResources().getString(R.string.result_f_bold_s_normal, 
						 										  subStringItem1, inputString);
				spanned = Html.fromHtml(strOut);
			}
			result = true;
		}	
		
		return new ResultAndSpanned(result, spanned);
	}
	
		
	/**
	 * 
	 * Starts voice recognition limited to 3 recognized results <br>
	 * Set as prompt preference project default caption.   
	 */
	public static void sendRecognizeIntent(){
		// Asks for free-form speech with a prompt from resources and at most 3 results; the result
		// returns to the stored activity's onActivityResult under SPEECH_REQUEST_CODE.
		Debugger.logDebug(TAG, "start sendRecognizeIntent");
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM );
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, Mngr.getInstance().getContext().
													   getResources().getString(R.string.string_caption_search) );
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
		try {
			Mngr.getInstance().getAct().startActivityForResult(intent, Mngr.SPEECH_REQUEST_CODE);
		} catch (ActivityNotFoundException a) {
			// No activity can handle speech recognition, so a long toast is shown at the
			// configured screen position.
			Toast t = Toast.makeText(
					Mngr.getInstance().getAct(),
					R.string.microphone_not_supported,
					Toast.LENGTH_LONG);
			t.setGravity(Consts.TOAST_GRAVITY_ON_SCREEN, Consts.TOAST_X_LOCATION_ON_SCREEN, Consts.TOAST_Y_LOCATION_ON_SCREEN);
			t.show();
			//No voice recognition available, so stop handling the voice activation
			Mngr.setIsHandlingVoiceActivation(false);
		}
	}
	
	
	
	/**
	 * Handle Data google analytics and Flurry.
	 * @param action specify the event being tracked
	 * @param label description of an object or action
	 * @param aValue  a numeric value associated with the event
	 */
	public void analyze(String action , String label , long aValue){
		
		// Fills appName lazily from resources on the first event when setAppName was never called.
		if(getAppName() == null){
			appName = getContext().getString(R.string.analytics_app_name);
		}
		
		Tracker tracker = EasyTracker.getTracker();
		// Google Analytics receives appName as the category and the label as given, even if empty.
		tracker.sendEvent(appName, action, label, aValue);
		
		/**
		 * Start Flurry stuff
		 */
		Map<String, String> flurryParams = new HashMap<String, String>();
		flurryParams.put("app name", appName);
		// Flurry gets the label only when it is non-null and not blank; the app name is always
		// included.
		if(!(label == null || label.trim().equals(""))){
			flurryParams.put("label", label);
		}
		FlurryAgent.logEvent(action, flurryParams);
	}	

	/**
	 * Show view elements !!!
	 * @param v
	 */
	public static void showView(View v){
		// Visibility changes only when needed; hiding uses INVISIBLE, so the view keeps its layout
		// space.
		if(!(v.getVisibility() == View.VISIBLE)){
			v.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * hide view elements !!!
	 * @param v
	 */
	public static void hideView(View v){
		if(!(v.getVisibility() == View.INVISIBLE)){
			v.setVisibility(View.INVISIBLE);
		}
	}
	
	public static void hideViewScaledAnimation(View v, Context ctx){
		if(!(v.getVisibility() == View.INVISIBLE)){						
			// The animation is started on the view before its visibility is switched.
			Animation animationInit = AnimationUtils.loadAnimation(ctx,  R.anim.fade_out_and_scale);
			v.startAnimation(animationInit);
			v.setVisibility(View.INVISIBLE);
		}
	}
	
	public static void hideViewFadeAnimation(View v, Context ctx){
		if(!(v.getVisibility() == View.INVISIBLE)){						
			Animation animationInit = AnimationUtils.loadAnimation(ctx,  android.R.anim.fade_out);
			v.startAnimation(animationInit);
			v.setVisibility(View.INVISIBLE);
		}
	}
	
	public static void showViewFadeAnimation(View v, Context ctx){
		if(!(v.getVisibility() == View.VISIBLE)){						
			Animation animationInit = AnimationUtils.loadAnimation(ctx,  android.R.anim.fade_in);
			// Fill-after keeps the fade-in's end state applied once the animation finishes.
			animationInit.setFillAfter(true);
			v.startAnimation(animationInit);
			v.setVisibility(View.VISIBLE);
		}
	}
	
	public static void showViewScaledAnimation(View v, Context ctx){
		if(!(v.getVisibility() == View.VISIBLE)){			
			Animation animationInit = AnimationUtils.loadAnimation(ctx,  R.anim.fade_in_and_scale);
			animationInit.setFillAfter(true);
			v.startAnimation(animationInit);
			v.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Get the common application TypeFace
	 * @param ctx Any Context 
	 * @return Typeface for all views in the Application
	 */
	public Typeface getAppTypeFace(Context ctx){
		if(null == appTypeFace){
			// Only the first call's context is used; later calls return the cached font.
			appTypeFace =  Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Light.ttf");
		}
		return appTypeFace;
	}	

	/**
	 * Counts one search with an empty label, so the Flurry event carries no label, then builds the
	 * URL from query and type and opens it through the stored activity.
	 */
	public void search(String query, FuSearchItemSttEn type){        
        //flurry + ga stats
        Mngr.getInstance().analyze(Mngr.getInstance().getContext().getString(R.string.analytics_number_of_searches), "", 1);

        String webAddress = SearchWeb.createSearchUrl(query, getContext(), type);
        SearchWeb.showUrl(webAddress, act, query);

    }

	
	/**
	 * Flag indicates if the current application version must be Updated !!!<br>
	 * which is valid if the stored must update flag is set and <br> 
	 * the application version code is lower than the stored server version <br>
	 */
	public boolean isMustUpdate(){
		// If the stored flag is set, compares this build's version code with the stored server
		// version (default 0). Example: app 12, server 15 returns true; app 15, server 15 clears
		// the flag and returns false.
		boolean retVal       = false;		
		boolean isMustUpdate = getBoolean(getContext().getString(R.string.must_update_is_must), false);
		
		if(isMustUpdate){
			int appVersion    = getVersionCode();
			int serverVersion = getInteger(getContext().getString(R.string.must_update_server_version), 0);
			
			if(appVersion >= serverVersion){
				putBoolean(getContext().getString(R.string.must_update_is_must), false);
			}else{
				retVal = true;
			}
		}else{
			//start the MustUpdater service to check the must update state
			Intent intent = new Intent(act, MustUpdater.class);
			// With no flag stored, the MustUpdater service is started and false is returned; any
			// flag it stores is only seen on a later call.
			act.startService(intent);
		}
		
		return retVal;
	}	
	
	public int getVersionCode(){
		// Stays -1 if the package lookup fails, which is below any non-negative stored server
		// version.
		int retVal = -1;
		
		try {
			PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
			retVal = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return retVal;
	}

	public static void setIsHandlingVoiceActivation(boolean isHandlingVoiceActivation) {
		IS_HANDLING_VOICE_ACTIVATION = isHandlingVoiceActivation;
	}
	public static boolean getIsHandlingVoiceActivation() {
		return IS_HANDLING_VOICE_ACTIVATION;
	}

	public void setFlurryStuff() {

		// Passes appName, which is null until setAppName or analyze has set it.
		FlurryAgent.setVersionName(getAppName());

	}

	public void setAppName(String appName) {
		this.appName = appName;
	}


	public String getAppName() {
		return appName;
	}

}
