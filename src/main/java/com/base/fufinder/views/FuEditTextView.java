/*
 * Wraps the search field and the one control beside it. Every user edit fires a TextChangedEvent
 * carrying the text before and after, unless setText was called with reactions switched off. The
 * microphone starts voice recognition through the manager, and the delete mark logs an analytics
 * event and empties the field with reactions on. showControl keeps exactly one of microphone,
 * delete mark and progress bar visible; the field starts with the microphone.
 */
package com.base.fufinder.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.base.fufinder.R;
import com.base.fufinder.enums.FuEditTextSttEn;
import com.base.fufinder.enums.FuSearchItemSttEn;
import com.base.fufinder.events.TextChangedEvent;
import com.base.fufinder.simple.CommonApplication;
import com.base.fufinder.simple.Mngr;

/**
 * The search field, with one control on its right: the microphone, the delete mark or the
 * progress bar.
 */
public class FuEditTextView extends LinearLayout {

	private EditText editText;
	private View progressBar;
	private View microphone;
	private View delete;
	/**
	 * Set in beforeTextChanged on each edit and read in afterTextChanged, so an event's old text
	 * is the text just before that edit.
	 */
	private String oldText = "";
	/**
	 * Only lowered inside setText; any other edit fires an event.
	 */
	private boolean isReactToTextChange = true;

	public FuEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.fu_search_edittext_view, this, true);
		editText = (EditText) findViewById(R.id.editTextSearchText);
		editText.setTypeface(Mngr.getInstance().getAppTypeFace(context));
		progressBar = findViewById(R.id.progressBar);
		microphone = findViewById(R.id.microphone);
		delete = findViewById(R.id.delete);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				oldText = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isReactToTextChange) {
					TextChangedEvent event = new TextChangedEvent();
					event.setOldText(oldText);
					event.setNewText(s.toString());
					CommonApplication.getInstance().fireEvent(event);
				}
			}
		});
		microphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Mngr.sendRecognizeIntent();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Mngr.getInstance().analyze(FuSearchItemSttEn.Search.name(),
						getContext().getString(R.string.analytics_results_clearing_search_bar), 0);
				// Reactions stay on here, so observers see the change to an empty field and can
				// switch to the history.
				setText("", true);
			}
		});
		showMicButton();
	}

	public EditText getEditText() {
		return editText;
	}

	public Editable getText() {
		return editText.getText();
	}

	/**
	 * @param isReactToTextChange false changes the text without firing a text change
	 */
	public void setText(String text, boolean isReactToTextChange) {
		// EditText.setText runs the watcher synchronously, so lowering the flag around the call
		// silences just this change and the reset right after restores it.
		this.isReactToTextChange = isReactToTextChange;
		editText.setText(text);
		this.isReactToTextChange = true;
	}

	public void setSelection(int index) {
		editText.setSelection(index);
	}

	public void showMicButton() {
		showControl(FuEditTextSttEn.Microphone);
	}

	public void showDeleteButton() {
		showControl(FuEditTextSttEn.Delete);
	}

	public void showProgressBar() {
		showControl(FuEditTextSttEn.Progressbar);
	}

	/**
	 * Each call sets all three views, so a stale control never stays visible.
	 */
	private void showControl(FuEditTextSttEn state) {
		microphone.setVisibility(state == FuEditTextSttEn.Microphone ? View.VISIBLE : View.GONE);
		delete.setVisibility(state == FuEditTextSttEn.Delete ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(state == FuEditTextSttEn.Progressbar ? View.VISIBLE : View.GONE);
	}
}
