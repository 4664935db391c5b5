/*
 * Base for AsyncTask network work: errorCodeOf maps a caught exception to a numeric code, and
 * handleResult turns such a code into a toast. For the generic code, isNetworkConnected decides
 * between a network message and a server message. executeTask runs the task on AsyncTask's shared
 * thread pool executor, so several tasks can run in parallel.
 */
package com.norveren.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.telvivia.app.R;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.http.service.ServiceException;
import com.norveren.app.http.service.TokenException;

import java.util.concurrent.RejectedExecutionException;

public abstract class NetworkAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**
	 * 4 marks a TokenException and 5 a ServiceException, tested in that order; any other exception
	 * gets 3 and has its stack trace printed.
	 */
	protected int errorCodeOf(Exception e) {
		int errorCode = 3;

		if (e instanceof TokenException) {
			errorCode = 4;
		} else if (e instanceof ServiceException) {
			errorCode = 5;
		} else {
			e.printStackTrace();
		}

		return errorCode;
	}

	/**
	 * Codes other than 3, 4 and 5 show nothing.
	 */
	protected void handleResult(Integer errorCode) {
		if (errorCode == 4) {
			ToastUtils.showToast(R.string.token_error);
		} else if (errorCode == 5) {
			ToastUtils.showToast(R.string.image_format_error);
		} else if (errorCode == 3) {
			if (!isNetworkConnected()) {
				ToastUtils.showToast(R.string.connect_network_error);
			} else {
				ToastUtils.showToast(R.string.connect_server_error);
			}
		}
	}

	public void executeTask(Params... params) {
		try {
			// If the executor rejects the task, onCancelled is called only when the task was
			// already cancelled; otherwise the rejection is dropped and the task never runs.
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} catch (RejectedExecutionException e) {
			if (this.isCancelled()) {
				this.onCancelled();
			}
		}
	}

	/**
	 * 判断当前的网络是否已经连接
	 */
	public boolean isNetworkConnected() {
		boolean flag = false;
		ConnectivityManager cm = (ConnectivityManager) GDTeaApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			// Returns true at the first network reporting CONNECTED; no connectivity service or an
			// empty list gives false.
			NetworkInfo[] infos = cm.getAllNetworkInfo();

			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					LogUtils.logWarning(i + "===状态===" + infos[i].getState());
					LogUtils.logWarning(i + "===类型===" + infos[i].getTypeName());

					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						flag = true;
						break;
					}
				}
			}
		}

		return flag;
	}
}
