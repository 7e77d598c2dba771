package com.base.fufinder.asynctasks;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks; the manager keeps the running ones by search type so they
 * can be cancelled together.
 */
public abstract class FuBaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
