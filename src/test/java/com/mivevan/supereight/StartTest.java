/*
 * Checks that the launcher intent names supereight, that the layout holds both the R.id.ad banner
 * slot and the game view kept in mGLSurfaceView, and that the version read at start is 1.0.
 */
package com.mivevan.supereight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTest {

	@Test
	public void startShowsTheGameViewAndReadsTheVersion() {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(supereight.class.getName(), launch.getComponent().getClassName());
		assertNotNull(activity.findViewById(R.id.ad));
		assertSame(activity.mGLSurfaceView, activity.findViewById(R.id.game_gl_surfaceview));
		assertEquals("1.0", supereight.appVersion);
	}
}
