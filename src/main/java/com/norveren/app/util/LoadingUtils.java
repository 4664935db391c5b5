/*
 * Shows and hides a loading screen implemented as GDLoadingActivity. showLoading starts that
 * activity with a zoom transition, and dismissLoading later asks the application object to finish
 * that activity class.
 */
package com.norveren.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvivia.app.R;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.activity.GDLoadingActivity;

public class LoadingUtils {
	
	public static void dismissLoading() {
		// Called where a task or handler completes: it closes the loading screen.
		GDTeaApplication.getInstance().finishActivity(GDLoadingActivity.class);
	}
	
	public static void showLoading(Context context) {
		startLoadingActivity(context,null);
	}
	
	private static void startLoadingActivity(Context context,String msg){
		Intent i = new Intent(context, GDLoadingActivity.class);
		
		// The loading_message extra is added only for non-empty text; showLoading passes null, so
		// it never sets one.
		if(msg!=null&&(!msg.isEmpty())){
			i.putExtra("loading_message", msg);
		}

		context.startActivity(i);
		
		// The context must be an Activity, because it is cast for overridePendingTransition;
		// Build.VERSION.SDK is a numeric string, and level 5 and up get the zoom animations.
		if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 5) {
			((Activity) context).overridePendingTransition(R.anim.loading_progress_zoomin,
					R.anim.loading_progress_zoomout);
		}
		
	}

}
