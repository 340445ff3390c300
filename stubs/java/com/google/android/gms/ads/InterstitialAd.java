/*
 * Stand-in for the ad service's full-screen ad (com.google.android.gms.ads); no served version has
 * these classes. It is the banner's placeholder, loaded as the banner is; show() opens it in a
 * plain full-screen dialog, and dismissing the dialog closes the ad.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {

	private final Context context;
	private final AdView content;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
		content = new AdView(context);
	}

	/**
	 * The ID is ignored here, whereas the ad service's InterstitialAd keeps it and needs it set
	 * before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
		content.setAdListener(listener);
	}

	public void loadAd(AdRequest request) {
		content.loadAd(request);
	}

	public void show() {
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(content);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		});
		dialog.show();
		if (listener != null) {
			listener.onAdOpened();
		}
	}
}
