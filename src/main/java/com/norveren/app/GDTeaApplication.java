/*
 * Application subclass that, at process start, stores itself as the shared instance, initialises
 * device info, creates cache, camera and log folders on external storage, initialises the map SDK,
 * reads the package version and registers a crash handler. It also keeps a stack of activities
 * that callers add and remove, and finishes all of them on low memory or a moderate trim level.
 * Path and version getters return null or zero until onCreate has run, and the path getters stay
 * null if external storage was not mounted.
 */
package com.norveren.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;
import com.norveren.app.util.CrashHandler;
import com.norveren.app.util.DeviceInfo;
import com.norveren.app.util.LogUtils;
import com.norveren.app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public class GDTeaApplication extends Application {

	/**
	 * Null until the first addActivity call; finishActivity and finishAllActivities check for
	 * that.
	 */
	private Stack<Activity> activityStack;
	
	private static GDTeaApplication instance;
	
	private String cacheDir;
	
	private String cameraDir;
	
	private String logDir;
	
	private String versionName;
	
	private int versionCode;
	
	/**
	 * Normally returns the object stored by onCreate; the null branch only runs if this is called
	 * before onCreate.
	 */
	public static GDTeaApplication getInstance() {
		if (instance ==null) {
			instance = new GDTeaApplication();
		}
		return instance;
	}
	
	private void createAppDirs()
	{
		// Without mounted storage only a toast is shown, and the three path fields stay null.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			ToastUtils.showToast("SDcard Not Found!");
		}
		else{	
			
			// Each path ends with a separator so callers can append a file name directly, as
			// BitmapDiskCache.getFilePath does with its key.
			this.cacheDir = Environment.getExternalStorageDirectory() + File.separator + this.getPackageName() + File.separator + "caches" +File.separator;
			
			this.cameraDir = Environment.getExternalStorageDirectory() + File.separator + this.getPackageName() + File.separator + "cameras" +File.separator;
			
			this.logDir = Environment.getExternalStorageDirectory() + File.separator + this.getPackageName() + File.separator + "logs" +File.separator;
			
			final File cacheDir = new File(this.cacheDir);
			
			final File cameraDir = new File(this.cameraDir);
			
			final File logDir = new File(this.logDir);
			
			// mkdirs also creates the package folder above each one; its result is not checked.
			if(!cacheDir.exists()){
				cacheDir.mkdirs();
			}
			
			if(!cameraDir.exists()){
				cameraDir.mkdirs();
			}
			
			if(!logDir.exists()){
				logDir.mkdirs();
			}
		}
	}
	
	private void loadPackageInfo()
	{
		try {
			PackageInfo pkgInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			this.versionName  = pkgInfo.versionName;
			this.versionCode  = pkgInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stack.remove drops only the first matching reference.
	 */
	public void removeActivity(Activity act){
		if (act!=null) {
			activityStack.remove(act);
		}
	}
	
	/**
	 * Finishes only the first activity whose runtime class equals clazz exactly; subclasses do not
	 * match.
	 */
	public void finishActivity(Class<?> clazz){
		if (activityStack!=null) {
			for (Activity act : this.activityStack) {
				if (act.getClass().equals(clazz)) {
					act.finish();
					break;
				}
			}
		}
	}
	
	public void finishAllActivities() {
		if(activityStack !=null) {
			// finish() removes the activity from the stack, so iterate over a copy.
			for (Activity act : new ArrayList<Activity>(this.activityStack)) {
				act.finish();
			}
		}
	}

	/**
	 * No duplicate check: an activity added twice is held twice.
	 */
	public void addActivity(Activity act) {
		if (this.activityStack == null) {
			this.activityStack = new Stack<Activity>();
		}
		this.activityStack.add(act);
	}

	public String getCachePath () {
		return this.cacheDir;
	}
	
	public String getCameraDir()
	{
		return this.cameraDir;
	}
	
	public String getLogDir()
	{
		return this.logDir;
	}

	public String getVersionName() {
		return this.versionName;
	}
	
	public int getVersionCode() {
		return this.versionCode;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Set before the other steps so that any getInstance call made during them returns this
		// object.
		instance = this;
		
		DeviceInfo.init(this);
			
		// Must run before anything reads getCachePath, which is null until then.
		createAppDirs();
		
		SDKInitializer.initialize(this);
		
		loadPackageInfo();
		
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
	}
	
	@Override
	public void onLowMemory() {
		finishAllActivities();
		LogUtils.logInfo("App memery too low, will be recycled");
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		// Only this exact level finishes activities; other levels just pass to the superclass.
		if (level == ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
			finishAllActivities();
			LogUtils.logInfo("App memery too low, will be recycled");
		}
		super.onTrimMemory(level);
	}
}
