/*
 * Stand-in for the ad service's request (com.google.android.gms.ads); no served version has these
 * classes. Loading is stood in for too: a load answers on the main looper, loaded when the device
 * has an active connection and a network error when it has none.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdRequest {

	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private final Location location;

	private AdRequest(Builder builder) {
		location = builder.location;
	}

	public Location getLocation() {
		return location;
	}

	/** Answers a load as the ad service would: loaded when online, a network error when not. */
	static void answer(Context context, AdListener listener) {
		if (listener == null) {
			return;
		}
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			listener.onAdLoaded();
		} else {
			listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
		}
	}

	public static final class Builder {

		private Location location;

		public Builder setLocation(Location location) {
			this.location = location;
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
