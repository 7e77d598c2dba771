/*
 * Provides the shared base of the search screen. initViews copies the app context, package name
 * and stored result limits into static managers, inflates the layout and binds one FuSearchAdapter
 * to the main list in Search mode. The adapter's current item type decides what tapping a row icon
 * does. In Search or Images mode the row text is copied into the edit field. In History mode the
 * row is removed and the remaining history count is broadcast as a HistoryItemDeletedEvent.
 * Subclasses supply the editor action listener and use the helpers to clear text, show history,
 * raise the keyboard or start web and image searches through Mngr.
 */
package com.base.fufinder.activity;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.fufinder.R;
import com.base.fufinder.adapter.FuSearchAdapter;
import com.base.fufinder.common.Consts;
import com.base.fufinder.enums.FuSearchItemSttEn;
import com.base.fufinder.events.HistoryItemDeletedEvent;
import com.base.fufinder.simple.CommonApplication;
import com.base.fufinder.simple.HistoryMngr;
import com.base.fufinder.simple.Mngr;
import com.base.fufinder.simple.SearchMngr;
import com.base.fufinder.views.FuBottomView;
import com.base.fufinder.views.FuEditTextView;
import com.google.inject.Inject;

import java.util.ArrayList;

import roboguice.event.EventManager;
import roboguice.inject.InjectView;

public abstract class FuAbstractSearchActivity extends FuBaseActivity  {

	public static final String TAG = "AbstractSearchActivity";
	public final static int UNDEFINED = -1;
	/**
	 * Static, so it is shared by every instance of the activity and its subclasses.
	 */
	public static boolean IS_MUST_UPDATE;
	/**
	 * Filled from the application context in initViews; FuMainActivity builds market links from
	 * it.
	 */
	public static String PACKAGE_NAME;

	@InjectView(tag = "FuMainLV") ListView mainLV;
	@InjectView(tag = "FuHistoryLV") ListView historyLV;
	@InjectView(tag = "FuEditTextV") FuEditTextView fuEditTextView;
	@InjectView(tag = "FuBottomV") FuBottomView fuBottomView;
	private FuSearchAdapter currAdapter;
	/**
	 * Created on the first history delete and reused for every later one, with only its count
	 * updated before each fire.
	 */
	private HistoryItemDeletedEvent historyItemDeletedEvent;
	@Inject protected EventManager eventManager;
	
	

	/* (non-Javadoc)
	 * @see com.base.fufinder.activity.FuBaseActivity#initViews()
	 */
	@Override
	public void initViews() {
		super.initViews();
		FuAbstractSearchActivity.PACKAGE_NAME = this.getApplicationContext().getPackageName();
		Mngr.getInstance().setContext(this.getApplicationContext());
		// The limit comes from the value stored under the max_num_of_results key, or the Consts
		// default. TEMP reads the same key but defaults to UNDEFINED, so it stays -1 until a count
		// has been stored.
		SearchMngr.MAX_NUMBER_OF_RESULTS = Mngr.getInstance().getInteger(getString(R.string.max_num_of_results), Consts.DEFAULT_MAX_NUMBER_OF_RESULTS);
		SearchMngr.TEMP_NUMBER_OF_RESULTS = Mngr.getInstance().getInteger(getString(R.string.max_num_of_results), UNDEFINED);
		Mngr.getInstance().setAct(this);
		CommonApplication.getInstance().setEventManager(eventManager);
		// The tag-injected views below are only usable once the layout is set, so this must come
		// before mainLV and fuEditTextView are touched.
		setContentView(R.layout.fu_main);
		// Passing onIconClick lets each row icon call back into the listener defined below.
		this.currAdapter = new FuSearchAdapter(getApplicationContext(), onIconClick);
		mainLV.setAdapter(currAdapter);
		mainLV.setTag(FuSearchItemSttEn.Search);
		
		// getActionListener is asked once per initViews call, and its result is attached after the
		// layout exists.
		fuEditTextView.getEditText().setOnEditorActionListener(getActionListener());
	}
	
	/* (non-Javadoc)
	 * @see com.base.fufinder.activity.FuBaseActivity#reInitViews()
	 */
	@Override
	public void reInitViews() {
	}
	
	/**
	 * delete the input text
	 *
	 */
	protected void clearText(boolean isReactToTextChangeParam) {
		// The flag is passed unchanged to FuEditTextView.setText; goToHistoryView passes false.
		fuEditTextView.setText("", isReactToTextChangeParam);
	}
	
	/**
	 * go to the history view
	 */
	protected void goToHistoryView(){
		// The type is switched first so that both updateResults("") below and later icon clicks
		// take the History path.
		this.getCurrentAdapter().setItemType(FuSearchItemSttEn.History);
		Mngr.hideView(this.getFuBottomView());
		// With at least one record, the text is cleared and an empty query reloads the list; with
		// zero records the list is hidden instead.
		if (HistoryMngr.getInstance().getNumberOfRecords() > 0) {
			this.clearText(false);
			this.getCurrentAdapter().updateResults("");
		}else{
			Mngr.hideView(mainLV);
		}
	}
	
	/**
	 * @return the fuBottomView
	 */
	protected FuBottomView getFuBottomView() {
		return fuBottomView;
	}

	/**
	 * @return the fuEditTextView
	 */
	protected FuEditTextView getFuEditTextView() {
		return fuEditTextView;
	}

	/**
	 * @return the current adapter
	 */
	protected FuSearchAdapter getCurrentAdapter() {
		return currAdapter;
	}
	
	/**
	 * @param adapter the currAdapter to set
	 */
	protected void setCurrentAdapter(FuSearchAdapter adapter) {
		currAdapter = adapter;
	}
	
	protected abstract TextView.OnEditorActionListener getActionListener();
	
	/**
	 * Each icon's tag must hold its row position as an Integer, because it is cast and used as a
	 * list index.
	 */
	private View.OnClickListener onIconClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			// The adapter's current type, not the clicked view, picks the branch.
			FuSearchItemSttEn type = getCurrentAdapter().getItemType();
			switch (type) {
			case Search:
			case Images:
				Mngr.getInstance().analyze(type.name(), getString(R.string.analytics_web_arrow_click), 0);
				ArrayList<FuSearchAdapter.SearchItem> list = getCurrentAdapter().getListSearch();
				FuSearchAdapter.SearchItem item = list.get(position);
				String name = item.spannerString.toString();
				fuEditTextView.setText(name, true);
				// Moves the cursor to the end of the copied text, so "cats" leaves it at index 4.
				fuEditTextView.setSelection(fuEditTextView.getText().toString().length());
				break;
			case History:
				Mngr.getInstance().analyze(type.name(), getString(R.string.analytics_history_searches_results_clear), 0);
				getCurrentAdapter().remove(position);
				if (historyItemDeletedEvent == null) {
					historyItemDeletedEvent = new HistoryItemDeletedEvent();
				}
				// The count is read from HistoryMngr after the adapter removal, so listeners get
				// the number left after this delete.
				historyItemDeletedEvent.setNumberOfHistoryItems(HistoryMngr.getInstance().getNumberOfRecords());
				CommonApplication.getInstance().fireEvent(historyItemDeletedEvent);
				
				break;
			}
		}
	};
	
	
    /**
     * Focuses the edit text, asks the input method to show, and sets the window mode to always
     * visible so the keyboard stays up.
     */
    protected void showKeyboard(){
    	EditText et = getFuEditTextView().getEditText();
		et.requestFocus();
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.showSoftInputFromInputMethod(et.getWindowToken(), InputMethodManager.SHOW_IMPLICIT);
	    imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	    Window window = getWindow();
	    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    
    /*
     * executes an image search with the specified query
     */
	protected void searchImages(String query) {
		// Both search helpers go through Mngr.search and differ only in the type passed.
		Mngr.getInstance().search(query, FuSearchItemSttEn.Images);		
 	}
	
    /*
     * executes a web search with the specified query
     */
	protected void searchWeb(String query) {
		Mngr.getInstance().search(query, FuSearchItemSttEn.Search);
	}
}
