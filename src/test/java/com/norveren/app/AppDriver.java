package com.norveren.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.image.ImageLoader;
import com.norveren.app.http.service.response.GDLogonResponse;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.Md5Utils;
import com.norveren.app.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.TeaBackend;
import launcher.TeaRunner;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric against the backend replacement the way a user does: starts
 * screens, taps, types, and runs the main looper (and the app's background tasks) until a result.
 */
public final class AppDriver {

	/** the app's singletons, which outlive a test inside one sandbox */
	private static final String[] SINGLETONS = { "com.norveren.app.manager.UserManager",
			"com.norveren.app.manager.ChangeNotifier", "com.norveren.app.manager.PushManager",
			"com.norveren.app.manager.CommentManager", "com.norveren.app.manager.ModelDispatcher",
			"com.norveren.app.manager.CategoryManager", "com.norveren.app.manager.LocationTracker",
			"com.norveren.app.db.ActivityDao", "com.norveren.app.image.ImageLoader",
			"com.norveren.app.social.auth.ShareHelper", "com.norveren.app.fragment.GDTeaSuitFragment" };

	/** the screens started through this driver in the running test */
	private static final List<Activity> SCREENS = new ArrayList<Activity>();

	private AppDriver() {
	}

	public static TeaBackend backend() {
		return TeaRunner.backend();
	}

	/** forgets the singletons a previous test left behind; call first in each test (@Before) */
	public static void reset() {
		for (String name : SINGLETONS) {
			try {
				Field field = Class.forName(name).getDeclaredField("instance");
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(name, e);
			}
		}
	}

	/**
	 * Lets the app's background work (tasks, image decoding) finish and post its results, so that
	 * none lands on the next test's looper; call last in each test (@After). The SMS-code screens
	 * leave their one-second countdown ticking after they close, so it is stopped here.
	 */
	public static void settle() {
		for (Activity screen : SCREENS) {
			try {
				Method stop = screen.getClass().getDeclaredMethod("stopCountdown");
				stop.setAccessible(true);
				stop.invoke(screen);
			} catch (NoSuchMethodException e) {
				// no countdown on this screen
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		SCREENS.clear();
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 400; i++) {
			idle(50);
			ImageLoader images = ReflectionHelpers.getStaticField(ImageLoader.class, "instance");
			boolean decoding = images != null && !ReflectionHelpers.<Boolean>getField(images, "decoderIdle");
			if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && !decoding) {
				idle(50);
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** runs the main looper, and waits for background work, until the condition holds */
	public static void idleUntil(String what, BooleanSupplier condition) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** runs the main looper for a while (delayed posts included) */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent());
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		intent.setClassName("com.telvivia.app", screen.getName());
		return track(Robolectric.buildActivity(screen, intent).setup().get());
	}

	private static <T extends Activity> T track(T screen) {
		SCREENS.add(screen);
		return screen;
	}

	/** the screen the activity started last, started in turn; fails when it started none */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail(from.getClass().getSimpleName() + " started no screen");
		}
		try {
			return track(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** waits until the activity starts a screen of that class, and starts it */
	public static <T extends Activity> T nextOf(Activity from, Class<T> screen) {
		final Intent[] started = new Intent[1];
		idleUntil(screen.getSimpleName(), () -> {
			Intent intent = shadowOf(from).getNextStartedActivity();
			while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
				intent = shadowOf(from).getNextStartedActivity();
			}
			started[0] = intent;
			return intent != null;
		});
		return track(Robolectric.buildActivity(screen, started[0]).setup().get());
	}

	public static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		assertTrue("no view " + id, view != null);
		assertTrue(view.performClick());
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** signs a seeded user in as the log-on screen leaves it (token and user saved) */
	public static void signIn(String phone, String password) {
		try {
			GDLogonResponse response = ServiceApi.logon(phone, Md5Utils.md5(password), null, null,
					ServiceApi.createRequestConfig(2));
			assertTrue("log on refused", response.isResultOK());
			UserManager.getInstance().saveUser(response.getUser(), "");
			UserManager.getInstance().setToken(response.getToken());
			PreferenceUtils.saveToken(response.getToken());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
