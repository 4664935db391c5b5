package launcher;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host device's storage: external storage is mounted, as on a phone, so the application makes
 * its folders there at start (robolectric.properties names this shadow).
 */
@Implements(Environment.class)
public class MountedStorage extends ShadowEnvironment {

	@Implementation
	protected static String getExternalStorageState() {
		return Environment.MEDIA_MOUNTED;
	}
}
