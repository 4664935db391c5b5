/*
 * Stand-in for the WeChat SDK's WXAPIFactory and, behind the IWXAPI it makes, for the WeChat app
 * itself. sendReq answers as WeChat would, on the main looper, by starting the app's
 * <package>.wxapi.WXEntryActivity with the answer in the Intent's extras: a SendAuth.Req gets a
 * SendAuth.Resp with ERR_OK and an authorisation code made from the request's state and a
 * counter; a SendMessageToWX.Req is logged (tag "WXAPI": scene, title, description, page address)
 * and gets a SendMessageToWX.Resp with ERR_OK. handleIntent reads such an answer back and hands it
 * to the handler's onResp. No WeChat service is asked.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class WXAPIFactory {

	private static final String TAG = "WXAPI";

	private static final AtomicInteger codeCounter = new AtomicInteger();

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(context, appId);
	}

	private static class WXApi implements IWXAPI {

		private final Context context;
		private final Handler mainHandler = new Handler(Looper.getMainLooper());
		private String appId;

		WXApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			final BaseResp resp;
			if (req instanceof SendAuth.Req) {
				SendAuth.Req auth = (SendAuth.Req) req;
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.token = (auth.state != null ? auth.state : appId) + "-" + codeCounter.incrementAndGet();
				resp = authResp;
			} else if (req instanceof SendMessageToWX.Req) {
				SendMessageToWX.Req share = (SendMessageToWX.Req) req;
				WXMediaMessage msg = share.message;
				String url = msg != null && msg.mediaObject instanceof WXWebpageObject
						? ((WXWebpageObject) msg.mediaObject).webpageUrl : null;
				Log.i(TAG, "share scene=" + share.scene + " title=" + (msg != null ? msg.title : null)
						+ " description=" + (msg != null ? msg.description : null) + " url=" + url);
				resp = new SendMessageToWX.Resp();
			} else {
				return false;
			}
			resp.errCode = BaseResp.ErrCode.ERR_OK;
			resp.transaction = req.transaction;

			final Bundle extras = new Bundle();
			resp.toBundle(extras);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					String pkg = context.getPackageName();
					Intent intent = new Intent();
					intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
					intent.putExtras(extras);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
			});
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle extras = intent != null ? intent.getExtras() : null;
			if (extras == null || handler == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
				return false;
			}
			BaseResp resp;
			switch (extras.getInt(BaseResp.KEY_TYPE)) {
			case SendAuth.TYPE:
				resp = new SendAuth.Resp();
				break;
			case SendMessageToWX.TYPE:
				resp = new SendMessageToWX.Resp();
				break;
			default:
				return false;
			}
			resp.fromBundle(extras);
			handler.onResp(resp);
			return true;
		}
	}
}
