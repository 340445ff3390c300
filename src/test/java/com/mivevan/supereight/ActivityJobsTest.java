/*
 * Checks how the activity turns touches, keys, focus changes and exit-dialog buttons into native
 * calls. Each result is read back through nativeCalls, which also runs posted work first, so every
 * check sees only the calls made since the previous read.
 */
package com.mivevan.supereight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest extends GameTest {

	private void touch(int action) {
		// Down and event times are 0, the point is (10, 10) and meta state is 0; only the action
		// matters to these checks.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	@Test
	public void touchesSendTheVersionOnceThenDownUpAndCancel() {
		final int[] seenByView = { 0 };
		// Counts every event the view receives and consumes it. The final count of 3 shows that
		// the activity passes moves on too, not only the actions it reports.
		activity.mGLSurfaceView.setOnTouchListener((v, e) -> ++seenByView[0] > 0);

		touch(MotionEvent.ACTION_DOWN);
		// The version goes out only with the first touch; the later DOWN below gives MyTouchevent
		// alone.
		assertEquals("cocos2dcpp: setversion(1.0)\ncocos2dcpp: MyTouchevent(true)\n", nativeCalls());
		touch(MotionEvent.ACTION_MOVE);
		// A move reaches the view but sends nothing native.
		assertEquals("", nativeCalls());
		touch(MotionEvent.ACTION_CANCEL);
		assertEquals("cocos2dcpp: MyTouchevent(false)\n", nativeCalls());
		assertEquals(3, seenByView[0]);
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		assertEquals("cocos2dcpp: MyTouchevent(true)\ncocos2dcpp: MyTouchevent(false)\n", nativeCalls());
	}

	@Test
	public void resumeAndKeysFocusTheGameViewAndWindowFocusPausesIt() {
		assertTrue(activity.mGLSurfaceView.isFocused());
		activity.mGLSurfaceView.clearFocus();
		// Any key, volume up here, hands focus back to the game view.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(activity.mGLSurfaceView.isFocused());
		activity.mGLSurfaceView.clearFocus();
		// Resuming alone must also refocus it.
		controller.pause().resume();
		assertTrue(activity.mGLSurfaceView.isFocused());

		// Drops what pause and resume printed, so the next check sees only the window-focus
		// change.
		nativeCalls();
		activity.onWindowFocusChanged(false);
		assertEquals("cocos2dx: onPause\n", nativeCalls());
		activity.onWindowFocusChanged(true);
		assertEquals("cocos2dx: onResume\n", nativeCalls());
	}

	private AlertDialog exitDialog() {
		// nativeCalls afterwards drops anything printed while the dialog opened, so each click
		// below is checked on its own.
		supereight.myexit("");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Confirm Exit...", shadowOf(dialog).getTitle().toString());
		nativeCalls();
		return dialog;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// A button handler may post work; idling runs it so the calls and started activities are
		// there to check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitDialogExitsRatesOrCancels() {
		click(exitDialog(), DialogInterface.BUTTON_POSITIVE);
		// Confirming saves first, then stops the sound.
		assertEquals("cocos2dcpp: saveFile(savefile)\ncocos2dcpp: stopCocosSound(stopsound)\n", nativeCalls());

		click(exitDialog(), DialogInterface.BUTTON_NEUTRAL);
		// The neutral button is the rate choice, and it opens the store page of this package.
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.mivevan.supereight", rate.getDataString());

		AlertDialog dialog = exitDialog();
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		// Cancelling only closes the dialog: nothing is started and nothing is sent to the game.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("", nativeCalls());
	}

	@Test
	public void openUrlStartsAView() {
		supereight.openURL("https://example.com/page");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/page", view.getDataString());
	}
}
