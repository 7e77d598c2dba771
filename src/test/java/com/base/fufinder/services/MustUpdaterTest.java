package com.base.fufinder.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.base.fufinder.FuAppTestCase;
import com.base.fufinder.R;
import com.base.fufinder.simple.Mngr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MustUpdaterTest extends FuAppTestCase {

	private boolean isMust() {
		return Mngr.getInstance().getBoolean(app.getString(R.string.must_update_is_must), false);
	}

	@Test
	public void newerVersionOnTheServerLocksTheScreenUntilTheUserUpdates() throws Exception {
		Mngr.getInstance().setContext(app);
		Robolectric.buildService(MustUpdater.class).create().startCommand(0, 1);
		for (int i = 0; i < 200 && !isMust(); i++) {
			Thread.sleep(50);
		}
		assertTrue(isMust());

		launch();
		assertFalse(field().isEnabled());
		assertTrue(isShown(R.id.mustUpdateBG));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String market = "market://details?id=" + app.getPackageName();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(market, nextStartedActivity().getDataString());
		click(R.id.must_update_play);
		assertEquals(market, nextStartedActivity().getDataString());
		click(R.id.must_update_markets);
		assertEquals("http://update.service.example/widgets/NewFloral", nextStartedActivity().getDataString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storedServerVersionDecidesTheLock() {
		Mngr mngr = Mngr.getInstance();
		mngr.setContext(app);
		mngr.putBoolean(app.getString(R.string.must_update_is_must), true);
		mngr.putInteger(app.getString(R.string.must_update_server_version), 5);
		launch();
		assertTrue(isShown(R.id.mustUpdateBG));
		click(R.id.must_update_markets);
		assertEquals(app.getString(R.string.must_update_default_widget_download, app.getString(R.string.must_update_widget_name)),
				nextStartedActivity().getDataString());

		mngr.putInteger(app.getString(R.string.must_update_server_version), 1);
		launch();
		assertFalse(isMust());
		assertFalse(isShown(R.id.mustUpdateBG));
		assertTrue(field().isEnabled());
	}
}
