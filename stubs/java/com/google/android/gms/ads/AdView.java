/*
 * Stand-in for the ad service's banner (com.google.android.gms.ads); no served version has these
 * classes. It shows a plain placeholder, a solid colour with the word Ad, and answers a load on
 * the main looper as the ad service would: loaded when the device has an active connection, a
 * network error when it has none. While paused, the answer waits for resume.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The ad service's AdView is a ViewGroup; this one is a TextView, so its text is its only content.
 */
public class AdView extends TextView {

	private AdListener listener;
	private boolean paused;
	private boolean answerHeld;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(30, 90, 160));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				answer();
			}
		});
	}

	private void answer() {
		if (paused) {
			answerHeld = true;
		} else if (listener != null) {
			ConnectivityManager connMgr = (ConnectivityManager) getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				listener.onAdLoaded();
			} else {
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			}
		}
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		if (answerHeld) {
			answerHeld = false;
			answer();
		}
	}

	public void destroy() {
		listener = null;
		answerHeld = false;
	}
}
