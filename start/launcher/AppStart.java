/*
 * Finds the launcher activity through the package manager's launch intent, builds it with
 * Robolectric, and then alternates between advancing the paused main looper and checking whether
 * it started another activity. Only the first hand-over is followed. The categories that
 * CategoryManager holds afterwards show how far the launcher's loading got. The final screen's
 * decor view is measured, laid out and drawn by hand at 480 x 800, and texts are gathered only
 * from views that are visible and have a rectangle on screen.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveren.app.manager.CategoryManager;
import com.norveren.app.model.GDCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: boots it under Robolectric from its manifest (GDTeaApplication, then the
 * launcher activity) against the backend replacement, runs the main looper until the launcher
 * hands over, prints that screen and its visible texts, and writes its picture to target/start.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(TeaRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// backend() returns the server that TeaRunner's constructor already started; the port was
		// picked when it started, because 0 was asked for.
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName()
				+ ", backend on port " + TeaRunner.backend().getPort());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		String launcher = launch.getComponent().getClassName();
		// asSubclass throws ClassCastException straight away if the launch component is not an
		// Activity.
		Class<? extends Activity> launcherClass = Class.forName(launcher).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and making it visible.
		Activity current = Robolectric.buildActivity(launcherClass, launch).setup().get();
		System.out.println("launcher: " + current.getClass().getName());
		// At most 300 rounds of 100 ms of looper time, that is 30 s of simulated time. If nothing
		// starts by then, the launcher itself is the screen that is reported.
		for (int i = 0; i < 300; i++) {
			// idleFor moves the main looper's clock forward, so delayed posts such as a timed
			// hand-over actually run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next != null) {
				Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				current = Robolectric.buildActivity(nextClass, next).setup().get();
				// Gives the new screen 500 ms of looper time for the work it posted while
				// starting.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				break;
			}
			// The real-time pause lets work on other threads, such as requests to the backend,
			// make progress; it does not move the looper's clock.
			Thread.sleep(20);
		}
		List<String> categories = new ArrayList<String>();
		for (GDCategory category : CategoryManager.getInstance().getCategories()) {
			categories.add(category.getName());
		}
		System.out.println("categories loaded by the launcher: " + categories);
		System.out.println("screen: " + current.getClass().getName());
		View root = current.getWindow().getDecorView();
		// Measured and laid out by hand at a fixed size, so that draw and getGlobalVisibleRect
		// work with real dimensions.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("texts: " + texts);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The system property start.picture overrides the output path.
		File png = new File(System.getProperty("start.picture", "target/start.png"));
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png.getAbsolutePath());
	}

	private static void collectTexts(View view, List<String> texts) {
		// A view that is not VISIBLE or has no on-screen rectangle is skipped together with all of
		// its children.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// TextViews with empty text are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
