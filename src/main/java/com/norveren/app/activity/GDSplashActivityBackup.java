/*
 * Animated splash screen with the same gate: it leaves only once both the category load
 * (dataLoaded) and the animation (animationDone) have finished, whichever comes last. onCreate
 * starts the category task and user refresh, then reads the screen height and sizes three element
 * layouts from it. It then posts a layout runnable on the first element and fades that element in.
 * Each of the seven element animations gets its own listener object. The later animation steps and
 * markAnimationDone are package-private, so those helper classes in this package can reach them.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvivia.app.R;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDCategory;
import com.norveren.app.util.PreferenceUtils;

import java.util.List;

public class GDSplashActivityBackup extends GDBaseActivity {
    boolean dataLoaded;
    private boolean animationDone;
    private RelativeLayout splashLayout1;
    private RelativeLayout splashLayout2;
    private RelativeLayout splashLayout3;
    ImageView splashElement1;
    ImageView splashElement2;
    ImageView splashElement3;
    ImageView splashElement4;
    ImageView splashElement5;
    ImageView splashElement6;
    ImageView splashElement7;
    /**
     * Default display height in pixels, set in bindViews; layoutElements reads it, so bindViews
     * must run first.
     */
    int screenHeight;
    List<GDCategory> categories;

    /**
     * The view's layout params must be RelativeLayout params, otherwise the cast throws. Setting
     * the params again is what makes the view lay out with the new height.
     */
    private void setViewHeight(int height,View view){
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height=height;
        view.setLayoutParams(params);
    }
    private void loadCategories(){
        new SplashBackupCategoriesTask(this).executeTask(new Void[0]);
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
        if(PreferenceUtils.consumeNavigationFlag()){
            intent.setClass(this, GDNavigetionActivity.class);
        }else{
            intent.setClass(this, GDMainScreenActivity.class);
        }
        startActivity(intent);
        finish();
    }
    final void markAnimationDone(){
        // Marks the animation side finished and tries to leave. If dataLoaded is still false,
        // enterMainScreen returns at once and the screen stays.
        animationDone=true;
        enterMainScreen();
    }
    private void bindViews(){
        splashLayout1=(RelativeLayout) findViewById(R.id.splash_elements_layout_1);
        splashLayout2=(RelativeLayout) findViewById(R.id.splash_elements_layout_2);
        splashLayout3=(RelativeLayout) findViewById(R.id.splash_elements_layout_3);
        splashElement1=(ImageView) findViewById(R.id.splash_element_1);
        splashElement2=(ImageView) findViewById(R.id.splash_element_2);
        splashElement3=(ImageView) findViewById(R.id.splash_element_3);
        splashElement4=(ImageView) findViewById(R.id.splash_element_4);
        splashElement5=(ImageView) findViewById(R.id.splash_element_5);
        splashElement6=(ImageView) findViewById(R.id.splash_element_6);
        splashElement7=(ImageView) findViewById(R.id.splash_element_7);
        WindowManager manager=(WindowManager) GDTeaApplication.getInstance().getSystemService(WINDOW_SERVICE);
        screenHeight=manager.getDefaultDisplay().getHeight();
    }
    private void layoutElements(){
        // The cast applies only to the dimension, and the division is integer division. For
        // example, a 60.5px dimension on a 1920px screen gives 60 + 640 = 700, and on a 1280px
        // screen gives 60 + 426 = 486.
        int height=(int) getResources().getDimension(R.dimen.splash_margin_height)+screenHeight/3;
        setViewHeight(height, splashLayout1);
        setViewHeight(height, splashLayout2);
        setViewHeight(height, splashLayout3);
        scheduleLayout();
    }
    private void scheduleLayout(){
        // View.post queues the runnable on the UI thread's message queue, so it runs after
        // onCreate returns rather than inside this call.
        splashElement1.post(new SplashLogoLayoutRunnable(this));
    }
    private void fadeInElement1(){
        Animation animation=AnimationUtils.loadAnimation(this, R.anim.splash_alpha_in);
        splashElement1.startAnimation(animation);
        // Attaching the listener right after startAnimation still catches its callbacks, because
        // the animation only begins when the view is next drawn, after this method returns.
        animation.setAnimationListener(new SplashFirstAnimationListener(this));
    }
    final void slideInElement2(){
        Animation animation=AnimationUtils.loadAnimation(this, R.anim.splash_translate_in);
        splashElement2.startAnimation(animation);
        animation.setAnimationListener(new SplashSecondAnimationListener(this));
    }
    final void fadeInElement3(){
        Animation animation=AnimationUtils.loadAnimation(this, R.anim.splash_alpha_in);
        splashElement3.startAnimation(animation);
        animation.setAnimationListener(new SplashThirdAnimationListener(this));
    }
    final void scaleInElement4(){
        Animation animation=AnimationUtils.loadAnimation(this, R.anim.splash_scale_in);
        splashElement4.startAnimation(animation);
        animation.setAnimationListener(new SplashFourthAnimationListener(this));
    }
    final void slideInElement5(){
        Animation animation=AnimationUtils.loadAnimation(this, R.anim.splash_translate_in);
        splashElement5.startAnimation(animation);
        animation.setAnimationListener(new SplashFifthAnimationListener(this));
    }
    final void fadeInElement6(){
        Animation animation=AnimationUtils.loadAnimation(this, R.anim.splash_alpha_in);
        splashElement6.startAnimation(animation);
        animation.setAnimationListener(new SplashSixthAnimationListener(this));
    }
    final void slideInElement7(){
        Animation animation=AnimationUtils.loadAnimation(this, R.anim.splash_translate_in);
        splashElement7.startAnimation(animation);
        animation.setAnimationListener(new SplashSeventhAnimationListener(this));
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
        // bindViews must come before layoutElements, which reads screenHeight and the bound
        // layouts. Both must come before the first animation starts.
        bindViews();
        layoutElements();
        fadeInElement1();
    }

}
