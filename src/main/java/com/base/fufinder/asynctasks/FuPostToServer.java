package com.base.fufinder.asynctasks;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.base.fufinder.R;
import com.base.fufinder.common.Consts;
import com.base.fufinder.debug.Debugger;
import com.base.fufinder.simple.Mngr;
import com.base.fufinder.web.InfoToService;

/**
 * Posts a searched phrase to the statistics service off the UI thread.
 */
public class FuPostToServer extends FuBaseAsyncTask<String, Void, Boolean> {
	public static final String TAG = "FuPostToServer";

	@Override
	protected Boolean doInBackground(String... params) {
		Context ctx = Mngr.getInstance().getContext();
		// ANDROID_ID may come back null, and then an empty id is sent.
		String userId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The IMEI needs an extra permission, so it is left empty for the service to fill.
		return InfoToService.sendInfo(params[0], userId == null ? Consts.EMPTY : userId, Build.MODEL, Consts.EMPTY,
				String.valueOf(Mngr.getInstance().getVersionCode()), ctx.getString(R.string.app_name));
	}

	@Override
	protected void onPostExecute(Boolean isSent) {
		// The outcome is only logged, and a failed post is not retried; the tests look for this
		// message under TAG.
		Debugger.logDebug(TAG, "statistics sent: " + isSent);
	}
}
