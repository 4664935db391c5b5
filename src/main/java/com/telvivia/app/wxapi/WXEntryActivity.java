/*
 * Activity that starts a WeChat authorisation request and turns the reply into a login or an
 * account bind. onCreate finishes at once unless the is_wechat_share extra is false; then it
 * creates the API object, hands it the launching intent, and sends a SendAuth request if WeChat is
 * installed. Replies reach onResp through handleIntent, at creation or in onNewIntent; on success
 * the token goes to WechatLogin with the shared handler, and on cancel, denial or other errors
 * message 42 makes WXEntryHandler close the activity.
 */
package com.telvivia.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.telvivia.app.R;
import com.norveren.app.activity.GDBaseActivity;
import com.norveren.app.social.auth.WechatLogin;
import com.norveren.app.util.ToastUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends GDBaseActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	/**
	 * Passed to WechatLogin as well as used for message 42 here; every message it handles finishes
	 * this activity.
	 */
	private Handler handler = new WXEntryHandler(this);
	private boolean wechatLogon;
	
	private void startWechatAuth()
	{
		if (this.wxApi ==null) {
			// Created once, and the launching intent is handled only then; later intents go
			// through onNewIntent.
			this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
			this.wxApi.handleIntent(getIntent(), this);
		}
		if (!this.wxApi.isWXAppInstalled()){
			ToastUtils.showToast(R.string.no_wechat_install);
			finish();
		} else {
			this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "telvivia_wx_login";
			this.wxApi.sendReq(req);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra means login; only an explicit false selects binding instead.
		this.wechatLogon = getIntent().getBooleanExtra("is_wechat_logon", true);	
		setContentView(R.layout.layout_loading_progress);
		
		// A missing is_wechat_share counts as true, so authorisation starts only when the caller
		// passes false.
		if(!getIntent().getBooleanExtra("is_wechat_share", true)) {
			startWechatAuth();
		} else {
			finish();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current before the new intent is handed to the API.
		setIntent(intent);
		if (this.wxApi !=null) {
			this.wxApi.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()){
	        default:
	        	break;
        }
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp){
			switch (resp.errCode) {
	    	case BaseResp.ErrCode.ERR_USER_CANCEL:
	    		ToastUtils.showToast(R.string.auth_cancel);
	    		handler.sendEmptyMessage(42);
	    		break;
	    	case BaseResp.ErrCode.ERR_AUTH_DENIED:
	    		ToastUtils.showToast(R.string.auth_failure);
	    		handler.sendEmptyMessage(42);
	    		break;
	    	case BaseResp.ErrCode.ERR_OK:
	    		
	    		// The response's token field is what is passed on as the authorisation code.
	    		final String code = ((SendAuth.Resp) resp).token;
	    		if (wechatLogon){
	    			new WechatLogin(WXEntryActivity.this).logon(code, handler);
	    		}
	    		else{
	    			new WechatLogin(WXEntryActivity.this).bind(code, handler);
	    		}
	    		// Shown as soon as the token is handed on, before WechatLogin reports anything
	    		// back.
	    		ToastUtils.showToast(R.string.auth_success);
	            break;
	    	default:
	    		handler.sendEmptyMessage(42);
	    		break;
	    	}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
