/*
 * Stand-in for the ad service's request (com.google.android.gms.ads); no served version has these
 * classes.
 */
package com.google.android.gms.ads;

import android.location.Location;

public class AdRequest {

	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private final Location location;

	private AdRequest(Builder builder) {
		location = builder.location;
	}

	public Location getLocation() {
		return location;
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
