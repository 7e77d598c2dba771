/*
 * Inflates the bottom bar and wires its three buttons, web, image and history, to fire an
 * InteractionButtonClickedEvent carrying their search type. The bar starts no search itself;
 * whatever observes the event on the current screen decides what each button does.
 */
package com.base.fufinder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.base.fufinder.R;
import com.base.fufinder.enums.FuSearchItemSttEn;
import com.base.fufinder.events.InteractionButtonClickedEvent;
import com.base.fufinder.simple.CommonApplication;
import com.base.fufinder.simple.Mngr;

/**
 * The bottom bar: web search, image search and history buttons.
 */
public class FuBottomView extends LinearLayout {

	public FuBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.fu_bottom_view, this, true);
		fireOnClick(R.id.btn_search, FuSearchItemSttEn.Search);
		fireOnClick(R.id.btn_photos, FuSearchItemSttEn.Images);
		fireOnClick(R.id.btn_history, FuSearchItemSttEn.History);
	}

	/**
	 * The button ids must exist in the inflated layout, or findViewById returns null and the
	 * constructor fails.
	 */
	private void fireOnClick(int buttonId, final FuSearchItemSttEn type) {
		Button button = (Button) findViewById(buttonId);
		button.setTypeface(Mngr.getInstance().getAppTypeFace(getContext()));
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonApplication.getInstance().fireEvent(new InteractionButtonClickedEvent(type));
			}
		});
	}
}
