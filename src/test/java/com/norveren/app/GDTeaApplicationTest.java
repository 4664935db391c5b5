/*
 * Boots the application from the manifest and checks that it is the instance getInstance returns,
 * that its cache, camera and log directories exist, and its manifest version name and code.
 */
package com.norveren.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Runs under the plain Robolectric runner, with no backend replacement, since only startup is
 * checked.
 */
@RunWith(RobolectricTestRunner.class)
public class GDTeaApplicationTest {

	@Test
	public void startsFromTheManifest() {
		GDTeaApplication app = (GDTeaApplication) RuntimeEnvironment.getApplication();
		assertSame(app, GDTeaApplication.getInstance());
		assertTrue(new File(app.getCachePath()).isDirectory());
		assertTrue(new File(app.getCameraDir()).isDirectory());
		assertTrue(new File(app.getLogDir()).isDirectory());
		assertEquals("1.0.0", app.getVersionName());
		assertEquals(1, app.getVersionCode());
	}
}
