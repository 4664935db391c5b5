package launcher;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.TeaBackend;

/**
 * Runs the app under Robolectric against the backend replacement (stubs/backend): starts it once
 * per JVM on 127.0.0.1 and points the app's settings at it before any app class is loaded. The
 * backend stays outside the sandbox, so the app and its callers share one server.
 */
public class TeaRunner extends RobolectricTestRunner {

	private static TeaBackend backend;

	public TeaRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		backend();
	}

	public static synchronized TeaBackend backend() {
		if (backend == null) {
			try {
				backend = TeaBackend.start(0);
			} catch (Exception e) {
				throw new IllegalStateException("backend replacement did not start", e);
			}
			String host = "127.0.0.1:" + backend.getPort();
			System.setProperty("tea.service.domain", "http://" + host);
			System.setProperty("tea.notification.url", "ws://" + host + "/tea/ws/notification/");
			System.setProperty("tea.wechat.api", "http://" + host + "/");
			System.setProperty("tea.sdk.avatar.base", "http://" + host + "/avatars/");
		}
		return backend;
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("backend")
				.doNotAcquireClass("launcher.TeaRunner")
				.doNotAcquirePackage("org.eclipse.jetty")
				.doNotAcquirePackage("javax.servlet")
				.build();
	}
}
