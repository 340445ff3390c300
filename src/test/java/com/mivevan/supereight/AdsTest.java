/*
 * Drives banner and full-screen ads through the game's static entry points and checks three
 * things: what is visible, which AdCurrentState and AdLoaded calls the game gets, and which
 * Interstitials object supereight keeps. setOnline switches connectivity, and idle runs the ad
 * answers that are posted to the main looper. The last test checks the order in which getLocation
 * tries its sources, and the copy it keeps of the last fix.
 */
package com.mivevan.supereight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends GameTest {

	/**
	 * The network info present at start, kept so that going back online can restore it after it
	 * was cleared to null.
	 */
	private NetworkInfo online;

	private void setOnline(boolean on) {
		ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Captured only on the first call, while still online; a later call could read null.
		if (online == null) {
			online = connMgr.getActiveNetworkInfo();
		}
		// A null active network makes a posted ad answer fail. As the tests show, it also keeps
		// the game from making an ad at all.
		shadowOf(connMgr).setActiveNetworkInfo(on ? online : null);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerShowsOnceLoadedAndWaitsWhilePaused() {
		supereight.LoadBannerAd("");
		// The load answer is posted, so the banner stays hidden until the looper runs.
		assertEquals(View.GONE, activity.adView.getVisibility());
		idle();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());

		// close_app drops the banner. A new request takes the layout's R.id.ad view again rather
		// than making another one.
		activity.close_app();
		assertNull(activity.adView);
		supereight.LoadBannerAd("");
		assertSame(activity.findViewById(R.id.ad), activity.adView);
		assertEquals(View.GONE, activity.adView.getVisibility());
		// Pausing before the answer runs holds that answer. Resume then delivers it and shows the
		// banner without any idling.
		controller.pause();
		idle();
		assertEquals(View.GONE, activity.adView.getVisibility());
		controller.resume();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void bannerAskedForOfflineIsMadeOnResumeOnceOnline() {
		setOnline(false);
		supereight.LoadBannerAd("");
		// Offline, no banner is made, and resuming while still offline does not make one either.
		assertNull(activity.adView);
		controller.pause().resume();
		assertNull(activity.adView);

		setOnline(true);
		// Once online, resuming makes the banner that was asked for earlier, with no new
		// LoadBannerAd call.
		controller.pause().resume();
		idle();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void interstitialLoadsShowsAndIsRebuiltOnceClosed() {
		supereight.CreateFullScreenAd("");
		Interstitials first = supereight.fullScreenAd;
		assertEquals(Interstitials.STATE_LOADING, first.getAdState());
		// While loading, Show opens no dialog and Create keeps the same object.
		supereight.ShowFullScreenAd("");
		supereight.CreateFullScreenAd("");
		assertSame(first, supereight.fullScreenAd);
		assertNull(ShadowDialog.getLatestDialog());
		// 1 is LOADING and 2 is LOADED, followed by the load result.
		assertEquals("cocos2dcpp: AdCurrentState(1)\ncocos2dcpp: AdCurrentState(2)\ncocos2dcpp: AdLoaded(true)\n",
				nativeCalls());

		supereight.ShowFullScreenAd("");
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// While the ad shows, neither Create nor Show replaces it or opens it again.
		supereight.CreateFullScreenAd("");
		supereight.ShowFullScreenAd("");
		assertSame(first, supereight.fullScreenAd);
		ad.dismiss();
		// 5 is SHOWING and 4 is CLOSED; dismissing the dialog closes the ad.
		assertEquals("cocos2dcpp: AdCurrentState(5)\ncocos2dcpp: AdCurrentState(4)\n", nativeCalls());

		// After a close, Show builds a new ad, which starts loading instead of showing.
		supereight.ShowFullScreenAd("");
		assertNotSame(first, supereight.fullScreenAd);
		assertEquals(Interstitials.STATE_LOADING, supereight.fullScreenAd.getAdState());
	}

	@Test
	public void interstitialFailsOfflineIsRebuiltAndDroppedOnDestroy() {
		setOnline(false);
		// Offline, Create makes no ad at all.
		supereight.CreateFullScreenAd("");
		assertNull(supereight.fullScreenAd);

		setOnline(true);
		supereight.CreateFullScreenAd("");
		Interstitials failed = supereight.fullScreenAd;
		// The load answer has not run yet. Going offline now makes it fail once nativeCalls idles
		// the looper.
		setOnline(false);
		assertEquals("cocos2dcpp: AdCurrentState(1)\ncocos2dcpp: AdCurrentState(3)\ncocos2dcpp: AdLoaded(false)\n",
				nativeCalls());

		setOnline(true);
		// A failed ad is replaced on the next Create.
		supereight.CreateFullScreenAd("");
		assertNotSame(failed, supereight.fullScreenAd);
		// The new ad's posted answer runs only inside nativeCalls, after destroy, and reports
		// nothing, so only its state 1 is seen.
		activity.AdOnDestroy();
		assertNull(supereight.fullScreenAd);
		assertEquals("cocos2dcpp: AdCurrentState(1)\n", nativeCalls());
	}

	@Test
	public void locationFallsBackFromNetworkToGpsToTheSavedCopy() {
		LocationManager locManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// No provider has a fix and nothing has been saved yet, so there is no location.
		assertNull(activity.getLocation());

		Location network = new Location(LocationManager.NETWORK_PROVIDER);
		network.setAccuracy(20);
		Location gps = new Location(LocationManager.GPS_PROVIDER);
		gps.setLatitude(12.5);
		gps.setAltitude(300);
		shadowOf(locManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
		shadowOf(locManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		// The network fix wins while there is one, and it is returned as the same object.
		assertSame(network, activity.getLocation());
		assertEquals(LocationManager.NETWORK_PROVIDER, activity.readLocation().getProvider());
		shadowOf(locManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
		// Without a network fix, GPS comes next.
		assertSame(gps, activity.getLocation());

		shadowOf(locManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		// With neither provider, a new object built from the last fix comes back. It keeps the GPS
		// provider, latitude and altitude but, as the checks show, no accuracy or speed.
		Location saved = activity.getLocation();
		assertNotNull(saved);
		assertEquals(LocationManager.GPS_PROVIDER, saved.getProvider());
		assertEquals(12.5, saved.getLatitude(), 1e-5);
		assertTrue(saved.hasAltitude());
		assertEquals(300, saved.getAltitude(), 1e-3);
		assertFalse(saved.hasAccuracy());
		assertFalse(saved.hasSpeed());
	}
}
