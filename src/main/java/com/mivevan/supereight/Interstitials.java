/*
 * All four listener callbacks go through setAdState, so the field and the last state sent to the
 * game never differ. The activity reads getAdState to decide whether to show this ad or build a
 * new one. Once nullAllListeners runs, callbacks stop reaching this object, and adState keeps
 * whatever it last held.
 */
package com.mivevan.supereight;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The full-screen ad. It starts loading when made, and tells the game every change of its state
 * through AdCurrentState, and the end of a load through AdLoaded.
 */
public class Interstitials {

	// 2, 3 and 4 are the states the activity acts on; the other two keep it from showing the ad
	// twice or rebuilding it while it loads or shows.
	public static final int STATE_LOADING = 1;
	public static final int STATE_LOADED = 2;
	public static final int STATE_FAILED = 3;
	public static final int STATE_CLOSED = 4;
	public static final int STATE_SHOWING = 5;

	private final InterstitialAd interstitial;
	private int adState;

	public Interstitials(supereight activity) {
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(activity.AD_ID);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				setAdState(STATE_LOADED);
				supereight.AdLoaded(true);
			}

			@Override
			public void onAdFailedToLoad(int error) {
				setAdState(STATE_FAILED);
				supereight.AdLoaded(false);
			}

			@Override
			public void onAdOpened() {
				setAdState(STATE_SHOWING);
			}

			@Override
			public void onAdClosed() {
				setAdState(STATE_CLOSED);
			}
		});
		// Set before loadAd. If it were set after, a listener that answered inside loadAd would
		// have its LOADED or FAILED overwritten by LOADING.
		setAdState(STATE_LOADING);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	private void setAdState(int state) {
		adState = state;
		supereight.AdCurrentState(state);
	}

	public int getAdState() {
		return adState;
	}

	public void showFullScreenAd() {
		interstitial.show();
	}

	/**
	 * Detaches the one listener, so later load, open or close events neither change adState nor
	 * reach the game.
	 */
	public void nullAllListeners() {
		interstitial.setAdListener(null);
	}
}
