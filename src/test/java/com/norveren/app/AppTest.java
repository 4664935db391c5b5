package com.norveren.app;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import launcher.TeaRunner;

/**
 * Base of the tests that drive the app against the backend replacement: each starts without the
 * singletons a previous test left, and lets its background work finish before the next one.
 */
@RunWith(TeaRunner.class)
public abstract class AppTest {

	@Before
	public void resetApp() {
		AppDriver.reset();
	}

	@After
	public void settleApp() {
		AppDriver.settle();
	}
}
