/*
 * Before each test, System.out is replaced by a TeeStream, so output still reaches the console
 * while a copy gathers in nativeCalls; restoreConsole puts the old stream back afterwards. The
 * activity goes through create, start and resume before any test code runs. nativeCalls idles the
 * main looper before reading, so work that was posted has already printed.
 */
package com.mivevan.supereight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the launcher activity as Android does, with the permissions a user's install has, and
 * keeps what the native stand-in prints so that a test can read the calls the game got.
 */
public abstract class GameTest {

	ActivityController<supereight> controller;
	supereight activity;
	private final ByteArrayOutputStream nativeCalls = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void startGame() {
		console = System.out;
		System.setOut(new PrintStream(new TeeStream(console, nativeCalls), true));
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		// fullScreenAd is static, so without this reset an ad from an earlier test would carry
		// into this one.
		supereight.fullScreenAd = null;
		controller = Robolectric.buildActivity(supereight.class).setup();
		activity = controller.get();
		// Forgets what start-up printed, so each test sees only its own calls.
		nativeCalls();
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/** The native calls printed since the last look, and forgets them. */
	String nativeCalls() {
		// Runs posted work first, so its prints are included.
		shadowOf(Looper.getMainLooper()).idle();
		String calls = nativeCalls.toString();
		nativeCalls.reset();
		return calls;
	}

	private static final class TeeStream extends java.io.OutputStream {
		private final PrintStream console;
		private final ByteArrayOutputStream copy;

		TeeStream(PrintStream console, ByteArrayOutputStream copy) {
			this.console = console;
			this.copy = copy;
		}

		@Override
		public void write(int b) {
			// Every byte goes to both streams, the console first.
			console.write(b);
			copy.write(b);
		}
	}
}
