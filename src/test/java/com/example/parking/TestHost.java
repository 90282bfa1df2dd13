/*
 * Shared groundwork for every test class here. setUp puts the park server back in its seeded
 * state, clears the cached user, binds the time service and drops homeFragment's static map.
 * waitFor polls a condition while running the main looper, and the server's replies land through
 * it. startMain and stopMain own one main screen per test. login signs in through the app's own
 * protocol and Network classes, so it also depends on waitFor.
 */
package com.example.parking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.models.ModelUserInfo;
import com.quarevex.homeFragment;
import com.renvatec.ProtocolGetParkLogin;
import com.tools.Network;

import java.util.function.BooleanSupplier;

import stubhost.Launcher;
import stubserver.ParkServer;

/** What every test needs: the park server in its seed state, a logged-out user, MyTimeService bound. */
public final class TestHost {

	public static void setUp() throws Exception {
		// start runs before every test, and reset restores the seeded data so server changes from
		// one test do not reach the next.
		ParkServer.start();
		ParkServer.reset();
		ModelUserInfo.clean();
		Launcher.bindTimeService();
		// a new process: no map left in homeFragment by an earlier test's main screen
		org.robolectric.util.ReflectionHelpers.setStaticField(homeFragment.class, "_aMap", null);
	}

	/** Runs the main looper until the condition holds; replies of the server arrive from other threads. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The bound is ten seconds of wall time, not looper time. The sleep gives the server's
		// threads time to answer.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// A final idle runs any work posted by the callback that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Holds the screen startMain built so stopMain can destroy it, and is null when none is
	 * running.
	 */
	static org.robolectric.android.controller.ActivityController<MainActivity> main;

	/** Starts the main screen; stopMain destroys it. */
	public static MainActivity startMain() {
		main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
		return main.get();
	}

	/** Destroys the main screen that startMain started, so its static map does not reach later tests. */
	public static void stopMain() {
		if (main != null) {
			main.pause().stop().destroy();
			main = null;
		}
	}

	/** Logs in through the app's own login protocol, as a started session would be. */
	public static void login(String account, String password) throws InterruptedException {
		// A one-element array lets the anonymous delegate set a flag that the waitFor lambda can
		// read.
		final boolean[] done = new boolean[1];
		ProtocolGetParkLogin protocol = new ProtocolGetParkLogin().setDelegate(new ProtocolGetParkLogin.ProtocolGetParkLoginDelegate() {
			public void getLoginSuccess(ModelUserInfo userInfo) {
				// Only success sets the flag. A failed login leaves it false, so waitFor times
				// out.
				userInfo.setIslogin(true);
				done[0] = true;
			}

			public void getLoginFailed(String sError) {
			}
		});
		protocol.setAccount(account);
		protocol.setPassword(password);
		new Network().send(protocol, 1);
		waitFor(() -> done[0]);
	}
}
