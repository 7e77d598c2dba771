/*
 * Implements the main search screen. After the base setup it reads the stored keyboard height and
 * watches layout passes for an open keyboard. It then either blocks the app behind a must-update
 * dialog or shows the keyboard and starts activation, which is voice recognition or the history
 * view. RoboGuice events drive the list: text changes run searches or return to history, results
 * show or hide the list, interaction buttons switch tabs and log analytics on a background thread,
 * and history deletes refresh or hide the list. While the keyboard is open it trims results one at
 * a time until the list ends above the bottom view, then stores that count and keyboard height.
 */
package com.base.fufinder.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.fufinder.R;
import com.base.fufinder.common.Consts;
import com.base.fufinder.debug.Debugger;
import com.base.fufinder.enums.FuSearchItemSttEn;
import com.base.fufinder.events.HistoryItemDeletedEvent;
import com.base.fufinder.events.InteractionButtonClickedEvent;
import com.base.fufinder.events.ResultsReceivedEvent;
import com.base.fufinder.events.TextChangedEvent;
import com.base.fufinder.simple.HistoryMngr;
import com.base.fufinder.simple.Mngr;
import com.base.fufinder.simple.SearchMngr;

import java.util.ArrayList;

import roboguice.event.Observes;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class FuMainActivity extends FuAbstractSearchActivity {

	public static final String TAG = "FuMainActivity";
	protected boolean isRecalculatingNumberOfResults;
	/**
	 * Set when a trimming pass starts and cleared once the list fits; while true, every qualifying
	 * layout pass removes one more result.
	 */
	protected boolean isRecalculateNumberOfResults;
	protected final static int MAX_NUMBER_OF_CHANGES = 4;
	/**
	 * A gap larger than this many pixels between the root height and the visible frame height
	 * counts as an open keyboard.
	 */
	protected final static int NUMBER_OF_KEYBOARD_PIXELS = 100;
	@InjectView(tag = "MustUpdateBG") View mustUpdateBG;
	/**
	 * Gates trimming: set by each result set and cleared after a fitting count is stored, so the
	 * next pass waits for new results.
	 */
	private boolean isResultsReceived;
	/**
	 * The keyboard height in pixels stored with the last fitting count. It is UNDEFINED (-1) until
	 * stored, so the first measurement always differs and starts a pass.
	 */
	private int keyboardSize;
	/**
	 * Only used in debug logs.
	 */
	int counter = 0;
	private DisplayMetrics displayMetrics;
	/**
	 * Analytics label of the last tapped interaction button.
	 */
	private String tab;
	private String webString;
	private String historyString;
	private String imagesString;
	/**
	 * Both extras are optional and stay false when the launching intent lacks them.
	 */
	@InjectExtra(optional = true, value = Consts.SEARCH_TEXT) boolean isTextSearchActivatedFromWidget;
	@InjectExtra(optional = true, value = Consts.SEARCH_VOICE) boolean isVoiceActivatedFromWidget;
	/**
	 * Set when voice recognition is started from handleActivation; onActivityResult reads and
	 * clears it to pick the outer or inner analytics label.
	 */
	private boolean isFromWidget;

	/* (non-Javadoc)
	 * @see com.base.fufinder.activity.FuAbstractSearchActivity#initViews()
	 */
	@Override
	public void initViews() {
		super.initViews();
		Debugger.logDebug(TAG, "initViews called");
		displayMetrics = getResources().getDisplayMetrics();
		keyboardSize = Mngr.getInstance().getInteger(getString(R.string.keyboard_size), UNDEFINED);
		webString = getString(R.string.analytics_web_button_click);
		historyString = getString(R.string.analytics_history_button_click);
		// Image button clicks are therefore logged with an empty label.
		imagesString = "";
		final View activityRootView = findViewById(R.id.activityRoot);
		// Fires on every layout pass, including the resize when the soft keyboard opens or closes.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				handleOnGlobalLayout(activityRootView);
			}
		});
		widgetActivationProcedure();
		// Runs last so the dialog or the keyboard and activation start only after the views and
		// layout listener are set up.
		handleMustUpdate();
	}
	
	private void handleActivation(boolean isBruteMicrophoneFromWidget){
		try {
			// The voice path starts the recognizer, whose answer arrives in onActivityResult. The
			// other path opens history and logs whether the text search came from the widget or
			// the app.
			if (isVoiceActivatedFromWidget || isBruteMicrophoneFromWidget) {
				isFromWidget = true;
				Mngr.sendRecognizeIntent();
			} else {
				goToHistoryView();
				if (isTextSearchActivatedFromWidget) {
					Mngr.getInstance().analyze(getString(R.string.analytics_app_interaction), getString(R.string.analytics_app_interaction_widget), 0);
				} else {
					Mngr.getInstance().analyze(getString(R.string.analytics_app_interaction), getString(R.string.analytics_app_interaction_app), 0);
				}
			}
		} catch (Exception e) {}
	}
	
	private void widgetActivationProcedure(){
	}

	@SuppressLint("NewApi") private void handleMustUpdate() {
		// Kept in the static field so onNewIntent can skip activation while the app is blocked.
		IS_MUST_UPDATE = Mngr.getInstance().isMustUpdate();
		if (IS_MUST_UPDATE) {
			// Blocks input: the keyboard is hidden, the edit text disabled, and the overlay shown
			// with an empty listener so taps never reach the views beneath.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			getFuEditTextView().getEditText().setEnabled(false);
			mustUpdateBG.setVisibility(View.VISIBLE);
			// swallows clicks on the blocking background
			mustUpdateBG.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			AlertDialog.Builder builder;
			// The themed Builder constructor needs API 11, so older platforms use the plain one.
			if (Build.VERSION.SDK_INT < 11) {
				builder = new AlertDialog.Builder(this);
			} else {
				builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
			}
			// The dialog cannot be cancelled, so only OK, which opens the market page, or Cancel,
			// which finishes the activity, closes it.
			builder.setCancelable(false);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout lay = new LinearLayout(this);
			lay.setLayoutParams(lparams);
			lay.setGravity(Gravity.CENTER);
			lparams.setMargins(0, 12, 0, 12);
			TextView tv = new TextView(this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.must_update_title_size));
			tv.setLayoutParams(lparams);
			tv.setGravity(Gravity.CENTER);
			tv.setText(R.string.new_version_available);

			lay.addView(tv);
			builder.setCustomTitle(lay);
			builder.setMessage(R.string.new_verion_from_play);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					onPlayClick();
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
					dialog.dismiss();
				}
			});
			builder.show();
		}else{
			showKeyboard();
			handleActivation(false);
		}
	}

	private void onPlayClick(){
		// Uses the package name stored by the base initViews.
		Uri marketUri = Uri.parse("market://details?id=" + PACKAGE_NAME);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(marketIntent);
	}

	protected void onResults(@Observes ResultsReceivedEvent results) {
		isResultsReceived = true;
		boolean isHaveResults;
		FuSearchItemSttEn searchType = getCurrentAdapter().getItemType();
		if (results.getItems().size() > 0) {
			isHaveResults = true;
		} else {
			isHaveResults = false;
		}
		// The edit field shows the delete button for Search and Images results and the mic button
		// for History.
		switch (searchType) {
		case Search:
		case Images:
			getFuEditTextView().showDeleteButton();
			break;
		case History:
			getFuEditTextView().showMicButton();
			break;
		}
		if (getCurrentAdapter() != null) {
			getCurrentAdapter().notifyDataSetChanged(results.getItems());
		}
		// An empty result set hides the list entirely rather than showing it empty.
		if (isHaveResults) {
			Mngr.showView(mainLV);
		} else {
			Mngr.hideView(mainLV);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the speech recognizer result.
		if (requestCode == Mngr.SPEECH_REQUEST_CODE) {
			// reInitViews checks this flag, clears it and skips its usual work once after
			// returning from the recognizer.
			Mngr.setIsHandlingVoiceActivation(true);
			if (resultCode == RESULT_OK) {
				if (isFromWidget) {
					isFromWidget = false;
					Mngr.getInstance().analyze(getString(R.string.analytics_voice_recognition), getString(R.string.analytics_voice_recognition_outer), 0);
				}else{
					Mngr.getInstance().analyze(getString(R.string.analytics_voice_recognition), getString(R.string.analytics_voice_recognition_inner), 0);
				}
				ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the first match is used; for "weather" the cursor ends at index 7.
				if (matches.size() > 0) {
					fuEditTextView.setText(matches.get(0), true);
					fuEditTextView.setSelection(matches.get(0).length());
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/* (non-Javadoc)
	 * @see com.base.fufinder.activity.FuAbstractSearchActivity#reInitViews()
	 */
	@Override
	public void reInitViews() {
		if (!Mngr.getIsHandlingVoiceActivation()) {
			super.reInitViews();
			Debugger.logDebug(TAG, "reinitViews called");
		} else {
			Mngr.setIsHandlingVoiceActivation(false);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.base.fufinder.activity.FuAbstractSearchActivity#getActionListener()
	 */
	@Override
	protected TextView.OnEditorActionListener getActionListener() {
		// A new listener is built on each call. It always returns true, so every editor action is
		// consumed.
		return  new TextView.OnEditorActionListener() {


			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String searchStr;
				// The search key or a hardware Enter runs a web search for non-empty text. Done,
				// Next, Go or Unspecified only refresh the suggestions through updateResults.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					searchStr = getFuEditTextView().getText().toString();
					if (searchStr.length() > 0) {
						Mngr.getInstance().analyze(FuSearchItemSttEn.Search.name(), getString(R.string.analytics_web_search_key_click), 0);
						searchWeb(searchStr);
					}
				} else if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_NEXT
						|| actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
					if (getFuEditTextView().getText().toString().length() > 0) {
						searchStr = getFuEditTextView().getText().toString();
						getCurrentAdapter().updateResults(searchStr);
					}
				}
				return true;
			}
		};
	}
	
	/**
	 * Detects an open soft keyboard by comparing the root view height with the visible frame.
	 */
	private void handleOnGlobalLayout(View activityRootView) {
		Rect r = new Rect();
		activityRootView.getWindowVisibleDisplayFrame(r);
		int originalHeight = activityRootView.getRootView().getHeight();
		// For example, a root height of 1920 and a visible frame from 75 to 1100 give 1920 - 1025
		// = 895, which is over 100 and so counts as open. History mode never trims.
		int heightDiff = originalHeight - (r.bottom - r.top);
		if (heightDiff > NUMBER_OF_KEYBOARD_PIXELS && getCurrentAdapter() != null && getCurrentAdapter().getItemType() != null 
				&& !getCurrentAdapter().getItemType().equals(FuSearchItemSttEn.History)) {
			if (isResultsReceived) {
				setNewNumberOfResults(heightDiff);
			}
		}
	}

	private void setNewNumberOfResults(int heightDiff) {
		Debugger.logDebug(TAG, "setNewNumberOfResults " + counter);
		// A pass starts only when the measured height differs from the stored one and no pass is
		// running. MAX is reset to the default so trimming starts from the full count. A matching
		// height keeps the stored limit.
		if (keyboardSize != heightDiff && !isRecalculateNumberOfResults) {
			isRecalculateNumberOfResults = true;
			SearchMngr.MAX_NUMBER_OF_RESULTS = Consts.DEFAULT_MAX_NUMBER_OF_RESULTS;
			Debugger.logDebug(TAG, "setNewNumberOfResults " + SearchMngr.MAX_NUMBER_OF_RESULTS);
		} else {
			Debugger.logDebug(TAG, "setNewNumberOfResults keyboardSize " + keyboardSize + " heightdiff " + heightDiff);
		}
		// While a pass is running, each layout pass checks the fit again and trims one more result
		// if needed.
		if (isRecalculateNumberOfResults) {
			invalidateOnKeyboardChange(heightDiff);
		}
		counter++;
	}

	/**
	 * Removes results one by one until the list fits above the bottom view, then stores the fitting count.
	 */
	private void invalidateOnKeyboardChange(int heightDiff) {
		Debugger.logDebug(TAG, "invalidateOnKeyboardChange heightDiff " + heightDiff);
		int[] location = new int[2];
		mainLV.getLocationOnScreen(location);
		int mainLVBottomY = mainLV.getHeight() + location[1];
		getFuBottomView().getLocationOnScreen(location);
		// Adds an 8 dp margin rounded to pixels; at density 2.0 that is (int) 16.5 = 16 pixels.
		int bottomViewTopY = location[1] + (int) (8.0F * displayMetrics.density + 0.5);

		Debugger.logDebug(TAG, "invalidateOnKeyboardChange mainLVBottomY " + mainLVBottomY + "bottomViewTopY" + bottomViewTopY);
		// When the list fits, the count and keyboard height are stored and both flags cleared.
		// Otherwise the limit drops by one, the last row is removed, and the next layout pass
		// checks again.
		if (mainLVBottomY <= bottomViewTopY) {
			SearchMngr.TEMP_NUMBER_OF_RESULTS = SearchMngr.MAX_NUMBER_OF_RESULTS;
			Mngr.getInstance().putInteger(getString(R.string.max_num_of_results), SearchMngr.TEMP_NUMBER_OF_RESULTS);
			keyboardSize = heightDiff;
			Mngr.getInstance().putInteger(getString(R.string.keyboard_size), keyboardSize);
			isResultsReceived = false;
			isRecalculateNumberOfResults = false;
			Debugger.logDebug(TAG, "invalidateOnKeyboardChange saving data" + heightDiff);
		} else {
			SearchMngr.MAX_NUMBER_OF_RESULTS--;
			getCurrentAdapter().removeLast();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent below reads the new extras, not the launch ones.
		setIntent(intent);
		boolean isBruteMicrophone = false;
		if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean(Consts.SEARCH_VOICE)) {
			isBruteMicrophone = true;
		}
		// While a must-update is pending, new intents do not restart activation.
		if (!IS_MUST_UPDATE) {
			handleActivation(isBruteMicrophone);
		}
	}
	
	protected void onButtonClicked(@Observes InteractionButtonClickedEvent event) {
		final FuSearchItemSttEn type = event.getType();
		switch (type) {
		case Search:
			tab = webString;
			searchWeb(getFuEditTextView().getEditText().getText().toString());
			break;
		case Images:
			tab = imagesString;
			searchImages(getFuEditTextView().getEditText().getText().toString());
			break;
		case History:
			tab = historyString;
			// With no history records, only a toast is shown and the list is left as it is.
			if (HistoryMngr.getInstance().getNumberOfRecords() == 0) {
				Toast t = Toast.makeText(getApplicationContext(), R.string.no_history, Toast.LENGTH_LONG);
				t.setGravity(Consts.TOAST_GRAVITY_ON_SCREEN, Consts.TOAST_X_LOCATION_ON_SCREEN, Consts.TOAST_Y_LOCATION_ON_SCREEN);
				t.show();
			} else {
				goToHistoryView();
			}
			break;
		}
		// Reported off the UI thread, with the label of this click.
		final String label = tab;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Mngr.getInstance().analyze(type.name(), label, 400);
			}
		}).start();
	}
	
	protected void onTextChanged(@Observes TextChangedEvent textChanged) {
		// Empty text returns to history with the mic button. The first character after empty shows
		// the bottom view, and every non-empty change switches to Search mode and queries again.
		if (textChanged.getNewTextSize() == 0) {
			getFuEditTextView().showMicButton();
			goToHistoryView();
		} else {
			if (textChanged.getOldTextSize() == 0) {
				Mngr.showView(getFuBottomView());
			}
			getFuEditTextView().showProgressBar();
			getCurrentAdapter().setItemType(FuSearchItemSttEn.Search);
			getCurrentAdapter().updateResults(textChanged.getNewText());
		}
	}
	
	protected void onHistoryItemDeleted(@Observes HistoryItemDeletedEvent historyItemDeleted) {
		if (historyItemDeleted.getNumberOfHistoryItems() == 0) {
			Mngr.hideView(mainLV);
		} else {
			// An empty query reloads the remaining history rows.
			getCurrentAdapter().updateResults("");
		}
	}

	/**
	 * Public View overload, usable as a click handler, that opens the same market link as the
	 * dialog's OK button.
	 */
	public void onPlayClick(View v){
		Uri marketUri = Uri.parse("market://details?id=" + PACKAGE_NAME);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(marketIntent);
	}
	
	public void onMarketsClick(View v){
		// The view's tag is the key for a stored link prefix. With no stored value, a default
		// string formatted with the widget name is used; otherwise the widget name is appended.
		String tag = v.getTag().toString();
		String toParse = Mngr.getInstance().getString(tag, null);
		if (toParse == null) {
			toParse = getString(R.string.must_update_default_widget_download, getString(R.string.must_update_widget_name));
		}else{
			toParse += getString(R.string.must_update_widget_name);
		}
		Uri marketUri = Uri.parse(toParse);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(browserIntent);
	}
}
