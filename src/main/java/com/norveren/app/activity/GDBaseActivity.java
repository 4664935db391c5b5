/*
 * Common parent for the app's screens. Every instance registers itself with GDTeaApplication in
 * onCreate and unregisters in finish, so the application's list follows the live screens. It also
 * builds the back-and-title bar, turns results of the share request into three overridable share
 * hooks, and on each resume subscribes to notifications when needed.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.manager.PushManager;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.PreferenceUtils;

public class GDBaseActivity extends FragmentActivity {

    public ImageButton backButton;
    public TextView titleView;

    /**
     * Call this after setContentView, since the layout must contain the back and title views. A
     * titleRes of 0 keeps the layout's own title text, and the back button gets a
     * BaseFinishClickListener bound to this activity.
     */
    public void initTitleBar(int titleRes) {
        this.backButton = (ImageButton) this.findViewById(R.id.back);
        this.titleView = (TextView) this.findViewById(R.id.title);

        if (titleRes != 0) {
            this.titleView.setText(titleRes);
        }

        View.OnClickListener listener = new BaseFinishClickListener(this);
        this.backButton.setOnClickListener(listener);
    }


    ///////// Start Lifecycle methods ///////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GDTeaApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE_SHARE that carries data is handled. A missing
        // share_action reads as -1 and, like any value other than 2, 3 or 4, calls no hook.
        if (requestCode == GDAddCommentActivity.REQUEST_CODE_SHARE
                && resultCode == Activity.RESULT_OK && data != null) {

            int action = data.getIntExtra("share_action", -1);

            if (action == GDAddCommentActivity.SHARE_ACTION_FRIENDS) {
                this.shareToFriends();
            } else if (action == GDAddCommentActivity.SHARE_ACTION_WECHAT) {
                this.shareToWechat();
            } else if (action == GDAddCommentActivity.SHARE_ACTION_WEIBO) {
                this.shareToWeibo();
            }
        }
    }

    ////////// End Lifecycle Methods ///////////////


    /////////////////// Start OnShareListener ///////////////

    /**
     * 分享编辑页回调
     */
    public void shareToFriends() {
    }

    /**
     * The share hooks do nothing here; subclasses override the ones they need.
     */
    public void shareToWechat() {
    }

    public void shareToWeibo() {
    }

    /////////////////// End OnShareListener ///////////////


    @Override
    public void finish() {
        // Remove the activity from the stack.
        super.finish();
        GDTeaApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // It subscribes only when the user is logged in, notifications are enabled and PushManager
        // is not already connected, so resuming while connected makes no new subscribe call.
        if (UserManager.getInstance().isLoggedIn() && PreferenceUtils.isNotificationEnabled()) {
            if(!PushManager.getInstance().isConnected())
                PushManager.getInstance().subscribe(ServiceApi.getNotificationUrl());
        }

    }
}
