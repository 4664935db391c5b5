/*
 * Shares content to Weibo and WeChat through a lazily created single instance. shareText sends
 * text to Weibo at once if WeiboTokenStore holds a valid session. Otherwise it starts SSO
 * authorization, and the WeiboAuthCallback stores the token and then calls shareTextToWeibo. Web
 * pages go to WeChat through shareWebpageToTimeline or shareWebpageToSession, which differ only in
 * the scene passed to sendWeChatWebpage. Results arrive through toasts and SDK callbacks, not
 * return values.
 */
package com.norveren.app.social.auth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.telvivia.app.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.util.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class ShareHelper {

    private static ShareHelper instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the helper
     * holds no other state, so each share builds its SDK objects anew.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    private void sendWeChatWebpage(String url, String title, String description, int scene) {
        IWXAPI weChat = WXAPIFactory.createWXAPI(GDTeaApplication.getInstance(), "YOUR_WECHAT_APP_ID", false);
        // Without WeChat installed, the user only gets a toast and no request is built.
        if (!weChat.isWXAppInstalled()) {
            ToastUtils.showToast(R.string.share_wechat_not_install);
        } else {
            weChat.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // The launcher icon is decoded on every share and used as the link preview thumbnail.
            Bitmap thumb = BitmapFactory.decodeResource(GDTeaApplication.getInstance().getResources(), R.drawable.ic_launcher);
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id that ties a WeChat
            // response to this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene;
            weChat.sendReq(req);
        }
    }

    final void shareTextToWeibo(Activity activity, String text) {
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(GDTeaApplication.getInstance(), "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = text;
        weiboMessage.textObject = textObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = weiboMessage;
        request.transaction = String.valueOf(System.currentTimeMillis());

        AuthInfo authInfo = new AuthInfo(GDTeaApplication.getInstance(), "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // With no stored token, an empty string is sent; authInfo and a ShareAuthListener go along
        // so an authorization result during the share can be saved.
        Oauth2AccessToken accessToken = WeiboTokenStore.readToken(GDTeaApplication.getInstance());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(activity, request, authInfo, token, new ShareAuthListener(this));
    }


    public void shareText(final Activity activity, String text) {
        // Reads the stored token on each call, so a token saved by an earlier authorization lets
        // later shares skip the authorization step.
        boolean authenticated = WeiboTokenStore
                .readToken(GDTeaApplication
                        .getInstance()).isSessionValid();
        if (authenticated) {
            shareTextToWeibo(activity, text);
        } else {
            // Passing true makes the callback share the text right after a successful
            // authorization; the null handler means no result codes are posted.
            authorizeWeibo(activity, text, true, null);
        }
    }

    public void authorizeWeibo(Activity activity, String text, boolean goShare, Handler handler) {
        AuthInfo authInfo = new AuthInfo(GDTeaApplication.getInstance(), "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        SsoHandler ssoHandler = new SsoHandler(activity, authInfo);
        // The callback keeps the activity, text, flag and handler, saves the token, loads the
        // Weibo user on a new thread and posts codes only if a handler was given.
        ssoHandler.authorize(new WeiboAuthCallback(this, activity, text, goShare, handler));
    }

    public void shareWebpageToTimeline(String url, String title, String description) {
        sendWeChatWebpage(url, title, description, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareWebpageToSession(String url, String title, String description) {
        sendWeChatWebpage(url, title, description, SendMessageToWX.Req.WXSceneSession);
    }

}
