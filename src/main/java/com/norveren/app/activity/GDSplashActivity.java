/*
 * Splash screen that starts loading categories, refreshes the user when one is logged in, and
 * posts a runnable to run 2000 ms later. enterMainScreen does nothing until both dataLoaded and
 * animationDone are true. It can therefore be called from each completion path, and only the call
 * that finds both flags set leaves the splash.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.telvivia.app.R;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDCategory;
import com.norveren.app.util.PreferenceUtils;

import java.util.List;

public class GDSplashActivity extends GDBaseActivity {
    boolean dataLoaded;
    boolean animationDone;
    List<GDCategory> categories;

    private void loadCategories(){
        new SplashCategoriesTask(this).executeTask(new Void[0]);
    }

    private void refreshUser(){
        if(UserManager.getInstance().isLoggedIn()){
            UserManager.getInstance().refreshUser(null);
        }
    }
    final void enterMainScreen(){
        if(!(animationDone&&dataLoaded)){
            return;
        }
        Intent intent=new Intent();
        // When PreferenceUtils.consumeNavigationFlag() returns true, the navigation screen opens
        // instead of the main screen. finish() then drops the splash from the back stack.
        if(PreferenceUtils.consumeNavigationFlag()){
            intent.setClass(this, GDNavigetionActivity.class);
        }else{
            intent.setClass(this, GDMainScreenActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示，去掉状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_splash);
        //获取类别列表
        loadCategories();
        refreshUser();
        new Handler().postDelayed(new SplashStartRunnable(this), 2000);
    }

}
