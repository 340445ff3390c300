/*
 * Stand-in for the ad service's request (com.google.android.gms.ads); no served version has these
 * classes. Its targeting goes to no server, so the stand-in keeps none of it.
 */
package com.google.android.gms.ads;

import android.location.Location;

public class AdRequest {

	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static final class Builder {

		public Builder setLocation(Location location) {
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
