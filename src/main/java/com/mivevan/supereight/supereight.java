/*
 * Hosts the cocos2d-x GL view and connects the game to Android services: AdMob banner and
 * interstitial ads, a Facebook login, page-like and share flow, location lookup for ad targeting,
 * and an exit dialog. The static entry points take string arguments, reach the one live instance
 * through m_pthis and post their work to the UI thread, so onCreate must have run before any of
 * them is called. The Facebook flow shares state_button and points: ConnecterFb records the task,
 * and when no session is valid LoginToFb's completion carries out that same task. Java talks back
 * to the native side through static native methods: setversion on the first touch, MyTouchevent on
 * touch changes, and saveFile and stopCocosSound when closing.
 */
package com.mivevan.supereight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps static references to itself (m_pthis, me), assigned in onCreate, so that static methods
 * can act on the current instance.
 */
public class supereight extends Cocos2dxActivity implements View.OnClickListener {

	/**
	 * Set from the package versionName in onCreate, left empty if the lookup throws, and passed to
	 * native setversion on the first touch.
	 */
	public static String appVersion = "";

	// ADMOB INTEGRATION
	RelativeLayout rel;
	/**
	 * Set true by LoadBannerAd, so AdOnResume tries createBanner again when the first attempt
	 * built nothing, for example because there was no network.
	 */
	public boolean calledBannerFromCocos;

	Cocos2dxHandler mHandler;
	/**
	 * Task codes parsed from the action string. state_button keeps the last one so login
	 * completion and postToWall know what to do. Codes 5 to 7 have no case in either ConnecterFb
	 * switch, so they only set state_button.
	 */
	public static final int TASK_LOGIN = 0;
	public static final int TASK_LIKEPAGE = 1;
	public static final int TASK_SHARELINK = 2;
	public static final int TASK_LOGOUT = 3;
	public static final int TASK_SHARESCORE = 4;
	public static final int TASK_SAVEUPDATE_SCORE = 5;
	public static final int TASK_GET_SCOREWITHFRINDS = 6;
	public static final int TASK_GET_SCOREGLOBAL = 7;

	// >>>>>>>>>>>>>>>>>>>>>>>Messages
	final String Failed_title = "Message";
	final String Failed_msg = "Unable to process the request, please check WIFI or GPRS settings and try again later.";
	final String msg_title = "Message";
	final String msg_liked = "You already liked the page.";
	final String msg_share_done = "Shared successfully on the facebook.";
	final String msg_score_share_done = "Score shared successfully on the facebook.";
	final String msg_update = "Score is successfully updated.";
	final String msg_scr_saved = "Score is successfully saved.";
	final String msg_previous_higher = "Previous score is higher than your current score.";
	final String msg_datanotfound = "No data available at this moment,please try again later.";

	Boolean isexit = false;
	/**
	 * Makes dispatchTouchEvent call setversion once per instance.
	 */
	Boolean versionAssigned = false;
	// >>>>>>>>>>>>>>>>>>>>>>>ADMOB
	
	final String AD_ID = "YOUR_AD_UNIT_ID";
	AdView mAdView;
	InterstitialAd interstitial = null;
	AdView adView;
	InterstitialAd interstitial_exit =  null;

	/**
	 * Context captured by createBanner and reused by the banner listener's network check on retry.
	 */
	Context temp;

	/**
	 * Trimmed score from the four-argument ConnecterFb.
	 */
	String currentscore = "0";

	int maxlist = 25;

	// ///////////////Facebook configuration///////////////////////

	String fb_pagename = "ExampleStudioPage";// Page name of facebook
	/**
	 * getLikedPages searches the raw likes JSON for this id, and it is also part of the page URL
	 * it opens.
	 */
	String fb_pageid = "YOUR_FACEBOOK_PAGE_ID";// Page ID

	String post_link = "https://play.google.com/store/apps/details?id=com.mivevan.supereight";// Write
																		// here
																		// the
																		// App
																		// link
																		// for
																		// sharing;
	String post_msg = "I want to play Super Eight with you. Download the free app and let's play.";
	String pictureUrl = "http://cdn.example/files/supereight.png";
	/**
	 * Score text used in the score-share description. Both ConnecterFb overloads set it before
	 * their UI-thread runnable runs.
	 */
	private static String points = "";

	String acc_token;

	/**
	 * Every static entry point dereferences this, so calling one before onCreate or after
	 * nullStatics throws NullPointerException.
	 */
	static supereight m_pthis;
	/**
	 * Last requested task code, read by LoginToFb's completion and by postToWall.
	 */
	int state_button;
	/**
	 * Activity used by openURL to start intents.
	 */
	private static Cocos2dxActivity me = null;
	// Interstitials object
	public static Interstitials fullScreenAd = null;

	/**
	 * Permissions requested by fb.authorize in LoginToFb.
	 */
	String[] appPermissions = { "email", "user_about_me", "user_likes",
			"publish_stream", "publish_actions" };

	// Key for configuration
	final String FB_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Built when the field is initialised. mAsyncRunner wraps this same object, so the session
	 * that authorize sets up is the one the me/likes request uses.
	 */
	Facebook fb = new Facebook(FB_ID);
	private AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(fb);

	/**
	 * Non-cancelable spinner shown by getLikedPages and dismissed by showMsg, by react and by
	 * close_app.
	 */
	ProgressDialog pd;

	String _scoretxt = "Score";
	/**
	 * _room, _level and _score are filled by the four-argument ConnecterFb. A parse failure leaves
	 * the earlier values in place.
	 */
	Integer _room = 0;
	Integer _level = 0;
	Float _score = 0f;

	static {
		// Loads the native library when the class is initialised, before any native method here
		// can be called.
		System.loadLibrary("cocos2dcpp");
	}

	Cocos2dxGLSurfaceView mGLSurfaceView = null;

	int counter = 0;

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Red 5, green 6, blue 5, no alpha, 16-bit depth and 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// m_pthis and the progress dialog are set up early, so a static entry point or a message
		// arriving later finds them ready.
		mHandler = new Cocos2dxHandler(this);

		m_pthis = this;

		pd = new ProgressDialog(this);
		pd.setTitle("Processing...");
		pd.setMessage("Please wait.");
		pd.setCancelable(false);
		pd.setIndeterminate(true);
		
		Cocos2dxHelper.init(this, this);
		setContentView(R.layout.main);

		mGLSurfaceView = findViewById(R.id.game_gl_surfaceview);

		// The GLES 2 client version is set before the renderer is attached, which is the order
		// GLSurfaceView requires.
		mGLSurfaceView.setEGLContextClientVersion(2);
		mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());

		me = this;

		appVersion = getAppVersion();
		getAppKeyHash();

		// No banner is built here. One is built only after LoadBannerAd asks for it.
		calledBannerFromCocos = false;

		System.gc();
		Runtime.getRuntime().gc();

	}

	// ***************************************************************************************
	// **********************ADD METHODS
	// **********************************************
	// ****************************************************************************************

	private void createBanner() {
		// Builds the banner at most once. After that, adView is non-null and later calls do
		// nothing. With no network nothing is built, and adView stays null so AdOnResume can try
		// again.
		temp = this;

		
		if (adView == null && isNetworkAvailable(temp)) {

			
			adView = findViewById(R.id.ad);

			
			
			// Kept hidden until onAdLoaded makes it visible, so an empty ad slot is never shown.
			adView.setVisibility(AdView.GONE);

			// -------------------------------banner call animation

			Location loc = getLocation();
			AdRequest request;
			// A location is attached only when getLocation found one, either live or saved.
			if (loc != null) {
				request = new AdRequest.Builder().setLocation(loc)
						.tagForChildDirectedTreatment(false).build();
			} else {
				request = new AdRequest.Builder().tagForChildDirectedTreatment(
						false).build();
			}
			
			adView.loadAd(request);

			// Ad listener callback starts

			adView.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {

				}

				@Override
				public void onAdFailedToLoad(int error) {
					// retry with the same request while the network is up
					if (isNetworkAvailable(temp)) {

						adView.loadAd(request);

					}

				}

				@Override
				public void onAdLeftApplication() {
				}

				@Override
				public void onAdOpened() {

				}

				@Override
				public void onAdLoaded() {

					adView.setVisibility(AdView.VISIBLE);

				}
			});

			// Ad listner callback ends

		}
	}

	// **********************************************************************************************************************************
	// *********************End ADD METHODS
	// ****************************************************************
	// **********************************************************************************************************************************

	public void AdOnPause() {

		if (adView != null) {
			adView.pause();
		}

	}

	public void AdOnResume() {

		// Resumes an existing banner. When there is none but the game has asked for one, this
		// tries building it again, for example once the network is back.
		if (adView != null) {

			adView.resume();

		} else if(calledBannerFromCocos) {
			createBanner();
		}

	}

	public void AdOnDestroy() {

		if (adView != null) {

			adView.destroy();

		}

		// Cleared so that a later createBanner builds a fresh banner.
		adView = null;

		// destroying full screen objects
		if (fullScreenAd != null) {
			// Listeners are detached before the reference is dropped, so the old interstitial no
			// longer calls back.
			fullScreenAd.nullAllListeners();
			fullScreenAd = null;
		}

	}

	// last known location from network, then GPS, then the saved copy
	public Location getLocation() {
		LocationManager locManager = (LocationManager) m_pthis
				.getSystemService(Context.LOCATION_SERVICE);
		// Each live fix that is found is saved, so readLocation can supply it later when both
		// providers return null. If nothing was ever saved, the result is null.
		Location location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {

			saveLocation(location);

		} else {

			location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (location != null) {
				saveLocation(location);

			} else {
				location = readLocation();
			}
		}

		return location;

	}

	/**
	 * Stores the fix as flat keys in the "LOCATION" preferences. Doubles are narrowed to float, so
	 * near 52 degrees latitude the stored step is about 0.0000038 degrees.
	 */
	public void saveLocation(Location l) {
		String mProvider = l.getProvider();
		long mTime = l.getTime();
		// Always stored as 0, and readLocation never reads it back.
		long mElapsedRealtimeNanos = 0L;

		double mLatitude = l.getLatitude();
		double mLongitude = l.getLongitude();
		boolean mHasAltitude = l.hasAltitude();
		double mAltitude = l.getAltitude();
		boolean mHasSpeed = l.hasSpeed();
		float mSpeed = l.getSpeed();
		boolean mHasBearing = l.hasBearing();
		float mBearing = l.getBearing();
		boolean mHasAccuracy = l.hasAccuracy();
		float mAccuracy = l.getAccuracy();

		SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// readLocation reads the fields only when this flag is set.
		editor.putBoolean("SAVED", true);
		editor.putString("mProvider", mProvider);
		editor.putLong("mTime", mTime);
		editor.putLong("mElapsedRealtimeNanos", mElapsedRealtimeNanos);
		editor.putFloat("mLatitude", (float) mLatitude);
		editor.putFloat("mLongitude", (float) mLongitude);
		editor.putBoolean("mHasAltitude", mHasAltitude);
		editor.putFloat("mAltitude", (float) mAltitude);
		editor.putBoolean("mHasSpeed", mHasSpeed);
		editor.putFloat("mSpeed", mSpeed);
		editor.putBoolean("mHasBearing", mHasBearing);
		editor.putFloat("mBearing", mBearing);
		editor.putBoolean("mHasAccuracy", mHasAccuracy);
		editor.putFloat("mAccuracy", mAccuracy);
		// commit writes synchronously, so the values can be read back straight away.
		editor.commit();

	}

	/**
	 * Rebuilds a Location only when the SAVED flag is true, otherwise it returns null. Each
	 * optional field is set only when its has-flag was stored true, and is removed otherwise.
	 */
	public Location readLocation() {

		Location l = null;
		SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION",	Context.MODE_PRIVATE);
		if (sp.getBoolean("SAVED", false)) {
			l = new Location(sp.getString("mProvider", null));
			l.setProvider(sp.getString("mProvider", null));
			l.setTime(sp.getLong("mTime", 0L));
			l.setLatitude(sp.getFloat("mLatitude", 0.0f));
			l.setLongitude(sp.getFloat("mLongitude", 0.0f));
			if (sp.getBoolean("mHasAltitude", false)) {
				l.setAltitude(sp.getFloat("mAltitude", 0.0f));
			} else {
				l.removeAltitude();
			}
			if (sp.getBoolean("mHasSpeed", false)) {
				l.setSpeed(sp.getFloat("mSpeed", 0.0f));
			} else {
				l.removeSpeed();
			}
			if (sp.getBoolean("mHasBearing", false)) {
				l.setBearing(sp.getFloat("mBearing", 0.0f));
			} else {
				l.removeBearing();
			}
			if (sp.getBoolean("mHasAccuracy", false)) {
				l.setAccuracy(sp.getFloat("mAccuracy", 0.0f));
			} else {
				l.removeAccuracy();
			}
			// The rebuilt fix carries no extras.
			l.setExtras(null);
		}

		return l;
	}

	/**
	 * True only for a non-null context whose active network is both connected and available. Any
	 * exception gives false.
	 */
	public boolean isNetworkAvailable(Context context) {

		boolean value = false;
		try {
			if (context != null) {
				ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo i = connMgr.getActiveNetworkInfo();
				if ((i != null && i.isConnected() && i.isAvailable())) {
					value = true;
				}
			}
		} catch (Exception e) {
		}

		return value;
	}

	/**
	 * Uses the static me. startActivity throws ActivityNotFoundException when no app handles the
	 * URL, and that is not caught here.
	 */
	public static void openURL(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		me.startActivity(i);

	}

	/**
	 * Stores the score and resets the counter on the caller's thread, then parses the action on
	 * the UI thread. A non-numeric action falls back to TASK_LOGOUT, so "abc" closes a valid
	 * session.
	 */
	public static void ConnecterFb(final String action, String score) {

		points = score;
		responcecounter = 0;

		m_pthis.runOnUiThread(new Runnable() {

			public void run() {
				int action_id = TASK_LOGOUT;
				try {
					action_id = Integer.parseInt(action);
				} catch (Exception e) {
					Log.v("ConnecterFb", e.toString());
				}

				m_pthis.state_button = action_id;

				// Tasks that need a session start a login when none is valid. LoginToFb's
				// completion then performs the task recorded in state_button.
				switch (action_id) {
				case TASK_LOGIN:
					if (!m_pthis.fb.isSessionValid()) {
						m_pthis.LoginToFb();
					}
					break;
				case TASK_LIKEPAGE:
					if (!m_pthis.fb.isSessionValid()) {
						m_pthis.LoginToFb();
					} else {
						m_pthis.getLikedPages();
					}
					break;
				case TASK_SHARELINK:
				case TASK_SHARESCORE:
					if (!m_pthis.fb.isSessionValid()) {
						m_pthis.LoginToFb();
					} else {
						m_pthis.postToWall();
					}
					break;
				case TASK_LOGOUT:
					if (m_pthis.fb.isSessionValid()) {
						// Closing the session also clears the cached token, so the next task needs
						// a full login.
						m_pthis.fb.getSession().closeAndClearTokenInformation();
					}
					break;
				}

			};
		});

	}
	/**
	 * Reset to 0 at the start of each ConnecterFb call.
	 */
	static int responcecounter = 0;
	/**
	 * Same dispatch as the two-argument overload, but it also records room, level and score.
	 * score.trim runs on the caller's thread, so a null score throws before anything is posted.
	 */
	public static void ConnecterFb(final String action, final String room, final String level, final String score) {
		responcecounter = 0;
		points = score;
		m_pthis.currentscore = score.trim();
	
		m_pthis.runOnUiThread(new Runnable() {

			public void run() {
				
				
				int action_id = TASK_LOGOUT;
				
				try {
					// All parsing shares one try block and stops at the first failure. For action
					// "4" and room "x", action_id stays 4 while _room, _level and _score keep
					// their old values.
					action_id = Integer.parseInt(action);
					
					m_pthis._room = Integer.parseInt(room);
					m_pthis._level = Integer.parseInt(level);
					
					m_pthis._score = Float.parseFloat(score);
				} catch (Exception e) {
					Log.v("ConnecterFb", e.toString());
				}

				m_pthis.state_button = action_id;

				switch (action_id) {
				case TASK_LOGIN:
					if (!m_pthis.fb.isSessionValid()) {
						m_pthis.LoginToFb();
					}
					break;
				case TASK_LIKEPAGE:
					if (!m_pthis.fb.isSessionValid()) {
						m_pthis.LoginToFb();
					} else {
						m_pthis.getLikedPages();
					}
					break;
				case TASK_SHARELINK:
				case TASK_SHARESCORE:
					if (!m_pthis.fb.isSessionValid()) {
						m_pthis.LoginToFb();
					} else {
						m_pthis.postToWall();
					}
					break;
				case TASK_LOGOUT:
					if (m_pthis.fb.isSessionValid()) {
						m_pthis.fb.getSession().closeAndClearTokenInformation();
					}
					break;
				}

			};
		});

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public void onClick(DialogInterface dialog, int which) {

	}

	// *****************************************************************************************************//
	// *****************************************************************************************************//
	// *********************************FACEBOOK****************************************************//
	// *****************************************************************************************************//
	// *****************************************************************************************************//

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards the result of the login started in LoginToFb (request code 1) so that its
		// DialogListener is called.
		fb.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}

	public void onStart() {
		System.out.println("onStart()");
		super.onStart();

	}

	public void onDestroy() {
		// Ads are torn down before the base class destroys the activity.
		AdOnDestroy();
		super.onDestroy();
		
	}

	void nullStatics() {
		// Clears the view and both static self-references, after which every static entry point
		// would throw.
		mGLSurfaceView.destroyDrawingCache();
		mGLSurfaceView = null;
		m_pthis = null;
		me = null;
		
	}

	public void onResume() {
		super.onResume();
		// Ads resume after the base class resumes. The GL view then takes focus so key events
		// reach it.
		AdOnResume();

		if (mGLSurfaceView != null) {

			if (mGLSurfaceView.isFocused()) {
				System.out.println("isFocused()");
			} else {
				mGLSurfaceView.requestFocus();
			}

		}
	}

	/**
	 * super is not called, so Back never finishes the activity here.
	 */
	public void onBackPressed() {
		System.out.println("onBackPressed()");
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Gives focus back to the GL view before the key is handled, so later keys go to the game.
		if (mGLSurfaceView.isFocused()) {
			System.out.println("isFocused()");
		} else {
			mGLSurfaceView.requestFocus();
		}

		return super.onKeyDown(keyCode, event);
	}

	public void onRestart() {
		System.out.println("onRestart()");
		super.onRestart();
		
	}

	public void onStop() {
		System.out.println("onStop()");
		super.onStop();

	}

	public void finish() {
		super.finish();
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);

		// Rendering follows window focus: it resumes when focus is gained and pauses when it is
		// lost, for example while a dialog covers the game.
		if (hasFocus) {

			if (mGLSurfaceView != null) {
				
				mGLSurfaceView.onResume();
			}

		} else {

			if (mGLSurfaceView != null) {

				mGLSurfaceView.onPause();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AdOnPause();
	}

	void onFbError(String errorMsg) {

		// Ignores errorMsg and shows the generic failure text.
		showMsg(Failed_title, Failed_msg);
	}

	/********************************* Login **********************************************/

	private void LoginToFb() {
		// Authorizes with request code 1, and the result returns through onActivityResult. On
		// success the task in state_button is resumed. TASK_LOGIN needs nothing more. TASK_LOGOUT
		// and codes 5 to 7 fall to default, which shows the failure message even though the login
		// succeeded.
		getAppKeyHash();
		
		fb.authorize(this, appPermissions, 1,
				new Facebook.DialogListener() {

					@Override
					public void onComplete(Bundle values) {
						if (fb.isSessionValid()) {

							acc_token = fb.getAccessToken();
							fb.setShouldAutoPublishInstall(true);

							switch (state_button) {
							case TASK_LOGIN:
								break;

							case TASK_LIKEPAGE:
								getLikedPages();
								break;
							case TASK_SHARELINK:
								if (!m_pthis.fb.isSessionValid()) {
									m_pthis.LoginToFb();
								} else {
									m_pthis.postToWall();
								}
								break;
							case TASK_SHARESCORE:
								if (!m_pthis.fb.isSessionValid()) {
									m_pthis.LoginToFb();
								} else {
									m_pthis.postToWall();
								}
								break;

							default:
								showMsg(Failed_title, Failed_msg);
								break;
							}

						} else {
							showMsg(Failed_title, Failed_msg);
						}
					}

					@Override
					public void onFacebookError(FacebookError e) {
						// print message and dismiss
						showMsg(Failed_title, Failed_msg);
					}

					@Override
					public void onError(DialogError e) {
						// print message and dismiss
						showMsg(Failed_title, Failed_msg);
						Log.e("onError", e.toString());
					}

					@Override
					public void onCancel() {
						// A cancelled login is reported like a failure.
						showMsg(Failed_title, Failed_msg);
					}
				});

	}

	/********************************* Check if your page LIKED **********************************************/

	public void getLikedPages() {
		// STARTING FACEBOOK
		pd.show();
		// The spinner is shown before the request. The response is parsed into JSONObject only to
		// check it is valid JSON, and react then receives its text form.
		mAsyncRunner.request("me/likes", new AsyncFacebookRunner.RequestListener() {

			@Override
			public void onComplete(String response, Object state) {
				Log.d("Profile", response);
				try {
					JSONObject likes = new JSONObject(response);
					react(likes.toString());

				} catch (JSONException e) {

					showMsg(Failed_title, Failed_msg);
					e.printStackTrace();

				}

			}

			private void react(String likesJson) {
				// This is a substring test on the whole JSON text, so the id appearing in any
				// field counts as liked.
				if (likesJson.contains(fb_pageid)) {

					showMsg(msg_title, msg_liked);
				} else {

					// Dismissed here because this branch does not go through showMsg.
					pd.dismiss();
					try {
						// Opens the mobile page URL. If starting that activity throws, it tries
						// the desktop URL instead.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://touch.facebook.com/pages/"
										+ fb_pagename + "/" + fb_pageid)));// FOR
																			// ANDROID
																			// PLATEFORM

					} catch (Exception e) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://www.facebook.com/pages/"
										+ fb_pagename + "/" + fb_pageid)));// FOR
																			// LATOP/DESKTOP
																			// PLATEFORM

					}

				}

			}

			@Override
			public void onIOException(IOException e, Object state) {

				// Each error path shows the generic message, and showMsg also dismisses the
				// spinner.
				showMsg(Failed_title, Failed_msg);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {

				showMsg(Failed_title, Failed_msg);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {

				showMsg(Failed_title, Failed_msg);
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {

				showMsg(Failed_title, Failed_msg);
			}

		});

	}

	/********************************* Message DIALOG **********************************************/
	// showing Messeges on mobile uiThread
	private void showMsg(String title, String msg) {
		// Dismisses the spinner first, then builds the alert on the UI thread so this works from
		// the request runner's callbacks too.
		pd.dismiss();

		runOnUiThread(new Runnable() {
			// The dialog shows a single "OK" button that only closes it. It is cancelable by Back
			// or by tapping outside.
			public void run() {
				AlertDialog.Builder dlgAlert = new AlertDialog.Builder(
						supereight.this);
				dlgAlert.setTitle(title);
				dlgAlert.setMessage(msg);
				dlgAlert.setPositiveButton("OK", null);
				dlgAlert.setCancelable(true);
				dlgAlert.create().show();

				dlgAlert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
			}
		});
	}

	private void SendFriendRequest() {
		Bundle params = new Bundle();
		params.putString("title", "invite friends");
		params.putString("message", "abcdefgh");
		// Opens the app-request dialog. Every outcome is only printed to stdout.
		fb.dialog(this, "apprequests", params, new Facebook.DialogListener() {

			@Override
			public void onComplete(Bundle values) {
				System.out.println("HHHHHHHHHHHHHH" + values.toString());
			}

			@Override
			public void onFacebookError(FacebookError error) {

				System.out.println("ERROR" + error.toString());
			}

			@Override
			public void onError(DialogError e) {

				System.out.println("EEEE" + e.toString());
			}

			@Override
			public void onCancel() {
				System.out.println("onCancel()");
			}

		});

	}

	@Override
	public void onClick(View v) {

	}

	private void switchActivity() {

	}

	/**
	 * Ignores its argument. It marks the banner as requested and then builds it on the UI thread.
	 */
	public static void LoadBannerAd(String unused) {
		m_pthis.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				m_pthis.calledBannerFromCocos = true;
				m_pthis.createBanner();

			}
		});

	}

	
	public static void CreateFullScreenAd(String unused) {
		m_pthis.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// create interstitials only when network is avaiable
				if (m_pthis.isNetworkAvailable(m_pthis)) {

					// A new interstitial is built when none exists, or when the current one
					// has failed or closed. Any other state keeps the existing object.
					if (fullScreenAd == null) {
						// Nothing is created while the network is down, so a later call has to
						// retry.
						fullScreenAd = new Interstitials(m_pthis);
					} else {

						if (fullScreenAd.getAdState() == Interstitials.STATE_FAILED || fullScreenAd.getAdState() == Interstitials.STATE_CLOSED) {
							fullScreenAd.nullAllListeners();
							fullScreenAd = new Interstitials(m_pthis);
						}
					}
				}
			}
		});

	}

	public static void ShowFullScreenAd(String unused) {
		m_pthis.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// caling show ads only when network is avaiable

				if (m_pthis.isNetworkAvailable(m_pthis)) {

					// An ad is shown only once loaded. With no object, or once failed or closed, a
					// new one is requested instead, and every other state does nothing.
					if (fullScreenAd != null && fullScreenAd.getAdState() == Interstitials.STATE_LOADED) {

						fullScreenAd.showFullScreenAd();

					} else if (fullScreenAd == null || fullScreenAd.getAdState() == Interstitials.STATE_FAILED
							|| fullScreenAd.getAdState() == Interstitials.STATE_CLOSED) {
						// This already runs on the UI thread, so runOnUiThread inside
						// CreateFullScreenAd runs the creation at once rather than queuing it. The
						// new ad is not shown here, and a later call shows it once it has loaded.
						CreateFullScreenAd(" ");
					}

				}

			}
		});
	}

	/**
	 * Shows a confirm dialog on the UI thread. Exit runs close_app, Rate Us opens the store page
	 * through openURL, and Cancel only closes the dialog.
	 */
	public static void myexit(final String unused) {

		m_pthis.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						m_pthis);
				alertDialog.setTitle("Confirm Exit...");
				alertDialog.setMessage("");
				alertDialog.setIcon(R.drawable.icon);
				alertDialog.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								m_pthis.close_app();
								
							}
						});
				// Giving user RATE US option
				alertDialog.setNeutralButton("Rate Us",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// A market URL. If no store app handles it, openURL's
								// startActivity throws.
								openURL("market://details?id="
										+ "com.mivevan.supereight");
							}
						});

				alertDialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog.show();

			}
		});

	}

	/**
	 * Refocuses the GL view, tears down the ads and dismisses the spinner, then has the native
	 * side save and stop sound. It does not call finish itself.
	 */
	public void close_app() {

		if (mGLSurfaceView != null) {

			if (!mGLSurfaceView.isFocused()) {
				mGLSurfaceView.requestFocus();
			}

		}
		AdOnDestroy();
		flag = false;
		pd.dismiss();
		isexit = false;

		//stops the cocos app before exit 
		saveFile("savefile");
		stopCocosSound("stopsound");
		
	}

	/**
	 * Digests each signing certificate with SHA and Base64-encodes it into a local string. Every
	 * exception is ignored.
	 */
	private void getAppKeyHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e1) {
		} catch (NoSuchAlgorithmException e) {
		} catch (Exception e) {
		}
	}

	private void postToWall() {
		// post on user's wall.

		Bundle parameters = new Bundle();
		parameters.putString("name", "Super Eight");
		parameters.putString("link", post_link);
		parameters.putString("display", "page");
		parameters.putString("app_id", "YOUR_FACEBOOK_APP_ID");

		if (TASK_SHARELINK == m_pthis.state_button) {
			parameters.putString("description", post_msg);
		} else if (TASK_SHARESCORE == m_pthis.state_button) {
			String description = "Wow, I scored " + points
					+ " points. Click on the link to challenge me!";
			parameters.putString("description", description);
		}

		fb.dialog(supereight.this, "feed", parameters,
				new Facebook.DialogListener() {

					@Override
					public void onFacebookError(FacebookError e) {
						// print message and dismiss
						showMsg(Failed_title, Failed_msg);
					}

					@Override
					public void onError(DialogError e) {
						// print message and dismiss
						showMsg(Failed_title, Failed_msg);
					}

					@Override
					public void onComplete(Bundle values) {

						final String postId = values.getString("post_id");
						// A completed dialog without a post_id is treated as a failure. Otherwise
						// the message depends on whether a score or a link was shared.
						if (postId == null) {
							showMsg(Failed_title, Failed_msg);

						} else if (TASK_SHARESCORE == state_button) {
							showMsg(msg_title, msg_score_share_done);
						} else {
							showMsg(msg_title, msg_share_done);
						}
					}

					@Override
					public void onCancel() {

						showMsg(Failed_title, Failed_msg);
					}
				});

	}

	/**
	 * Set false by close_app.
	 */
	boolean flag = true;
	Boolean istouchdown = false;

	/**
	 * On the first touch it sends appVersion to the native side once. ACTION_DOWN reports true,
	 * and ACTION_UP or ACTION_CANCEL report false. Moves and secondary-pointer events send
	 * nothing, and every event still goes to super.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!versionAssigned) {
			versionAssigned = true;
			// pass the app version to the cocos side once
			setversion(appVersion);
		}

		int action = event.getActionMasked();
		if(action == MotionEvent.ACTION_DOWN)
		{
			istouchdown = true;
			MyTouchevent(istouchdown);
		
		}
		else if(action == MotionEvent.ACTION_UP)
		{
			istouchdown = false;
			MyTouchevent(istouchdown);
		}
		else if(action == MotionEvent.ACTION_CANCEL)
		{
			istouchdown = false;
			MyTouchevent(istouchdown);
		}
		
		return super.dispatchTouchEvent(event);
	}

	
	// native methods calling cocos2d-x C++ code 
	public native static void setversion(String version);

	public native static void AdLoaded(boolean loaded);
	
	public native static void AdCurrentState(int adState);
	
	public native static void MyTouchevent(boolean istouchdown);

	public native static void saveFile(String fileName);

	public native static void stopCocosSound(String soundName);
	
	/**
	 * Reads versionName for this package. Any exception leaves the empty string.
	 */
	private String getAppVersion() {
		String version = "";
		try {
			PackageManager manager = this.getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
		}
		return version;
	}
}
