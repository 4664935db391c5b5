/*
 * Checks that the news, suit and activity tabs hand a refreshed page to their lists on the UI
 * thread. After a pull-to-refresh the background load is left to finish while the test thread
 * sleeps and the main looper does not run. The fragment's row list must then be empty, and it may
 * only refill once the test idles the looper again. The AsyncTask thread pool's active and
 * completed task counts show when the load has run.
 */
package com.norveren.app.fragment;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norveren.app.AppDriver;
import com.norveren.app.AppTest;
import com.norveren.app.activity.GDMainScreenActivity;
import com.norveren.app.activity.GDSplashActivity;
import com.norveren.app.util.PreferenceUtils;
import com.telvivia.app.R;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the tabs' lists (J4 to J6) rest on */
public class ListRulesTest extends AppTest {

	/** a refreshed page reaches the news, suit and activity lists only on the UI thread */
	@Test
	public void refreshedPageLandsOnTheUiThread() throws Exception {
		// Consuming the flag makes the splash hand over to the main screen rather than the guide.
		PreferenceUtils.consumeNavigationFlag();
		GDMainScreenActivity main = AppDriver.nextOf(AppDriver.start(GDSplashActivity.class), GDMainScreenActivity.class);
		// Tab 1 holds GDNewsFragment, tab 2 GDTeaSuitFragment and tab 3 GDTeaActivityFragment;
		// each supplier reads the fragment's live row list.
		GDNewsFragment news = (GDNewsFragment) tab(main, 1);
		refreshOffTheUiThread(news.listView, () -> news.newsList);
		GDTeaSuitFragment suits = (GDTeaSuitFragment) tab(main, 2);
		refreshOffTheUiThread(suits.listView, () -> suits.suits);
		GDTeaActivityFragment activities = (GDTeaActivityFragment) tab(main, 3);
		refreshOffTheUiThread(activities.listView, () -> activities.activities);
	}

	private static GDBaseFragment tab(GDMainScreenActivity main, int tab) {
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(tab).performClick();
		AppDriver.idle(100);
		return (GDBaseFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
	}

	/** pulls the list to refresh; while the load's result waits for the UI thread the list stays empty */
	private static void refreshOffTheUiThread(ListView list, Supplier<List<?>> rows) throws Exception {
		// The cast relies on AsyncTask's THREAD_POOL_EXECUTOR being a ThreadPoolExecutor, so its
		// counts can be read.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Waits for the first page and an idle pool so the completed count taken below belongs to
		// no load still running.
		AppDriver.idleUntil("first page", () -> !rows.get().isEmpty() && pool.getActiveCount() == 0);
		AppDriver.idle(100);
		int loaded = rows.get().size();
		long done = pool.getCompletedTaskCount();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int y = 50; y <= 320; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 320, 0));
		// Sleeps on the test thread, not the looper, up to 400 × 10 ms = 4 s, until a task has
		// completed and none is active.
		for (int i = 0; i < 400 && (pool.getCompletedTaskCount() == done || pool.getActiveCount() > 0); i++) {
			Thread.sleep(10);
		}
		assertTrue("load ran", pool.getCompletedTaskCount() > done);
		// Zero rows means the refresh emptied the list and the new rows are still waiting to be
		// posted to the UI thread.
		assertEquals("rows changed off the UI thread", 0, rows.get().size());
		AppDriver.idleUntil("refreshed", () -> rows.get().size() == loaded);
	}
}
