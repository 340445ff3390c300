/*
 * Runs the game's Facebook requests, chosen by the code string passed to ConnecterFb, through the
 * SDK's real login activity and web dialogs. They are completed by sending the dialog's WebView
 * the redirect the site would send. Graph calls go to a local HttpServer whose body and status
 * each test sets; rewriting Facebook.GRAPH_BASE_URL points the SDK at it. Answers made on the
 * SDK's request thread are waited for with await, and message reads each new alert in turn.
 */
package com.mivevan.supereight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.LoginActivity;
import com.facebook.android.Facebook;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Answers the Facebook SDK's dialogs and Graph requests as Facebook's servers would. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest extends GameTest {

	private HttpServer graph;
	/**
	 * The status of every Graph answer; 500 makes the request fail.
	 */
	private int graphStatus = 200;
	private String graphBody;
	private String graphPath;
	/**
	 * The alert read last, so message waits for a newer one.
	 */
	private AlertDialog seen;

	private void startGraph(String body) throws IOException {
		graphBody = body;
		// Port 0 lets the system pick a free port, which is read back below to build the base URL.
		graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		graph.createContext("/", exchange -> {
			graphPath = exchange.getRequestURI().getPath();
			// Read on each request, so a test can change graphBody or graphStatus between requests
			// without restarting the server.
			byte[] answer = graphBody.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(graphStatus, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		graph.start();
		// The SDK builds its Graph requests on this static base, so this must be set before a
		// request starts.
		ReflectionHelpers.setStaticField(Facebook.class, "GRAPH_BASE_URL",
				"http://127.0.0.1:" + graph.getAddress().getPort() + "/");
	}

	@After
	public void stopGraph() {
		// Tests that never start the server leave graph null.
		if (graph != null) {
			graph.stop(0);
		}
	}

	/**
	 * Depth-first search that returns the first WebView in the view tree, or null.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The SDK's latest web dialog, where Facebook's page would show. */
	private WebView webDialog() {
		// Runs posted work first so that the dialog the SDK opens exists.
		shadowOf(Looper.getMainLooper()).idle();
		return findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	private String webDialogUrl() {
		// Decodes the URL and turns plus signs back into spaces, so that text such as the score
		// sentence can be matched.
		return Uri.decode(shadowOf(webDialog()).getLastLoadedUrl()).replace('+', ' ');
	}

	/** Redirects the web dialog as Facebook's page does when the user is done. */
	private void redirect(String url) {
		WebView webView = webDialog();
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until done, for answers that come from the SDK's request thread. */
	private void await(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds. On timeout it returns without failing,
		// and the assertion that follows reports the failure.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Completes the login the game started, through the SDK's LoginActivity and its web dialog. */
	private void login() {
		// Takes the LoginActivity intent that ConnecterFb started, so later checks see only newer
		// starts.
		Intent request = shadowOf(activity).getNextStartedActivity();
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, request);
		// Set as Android would set it for an activity started for a result, since this one is
		// built by hand.
		shadowOf(login.get()).setCallingPackage(activity.getPackageName());
		login.setup();
		// The token and its lifetime in seconds travel in the fragment; the tests look for
		// TOKEN42.
		redirect("fbconnect://success#access_token=TOKEN42&expires_in=3600");
		Activity done = login.get();
		// Hands LoginActivity's result back to the game as if the system returned it.
		shadowOf(activity).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the next "Message" dialog. */
	private String message() throws InterruptedException {
		// Waits for an alert that is neither the one read last nor the progress dialog
		// activity.pd.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != seen
				&& ShadowAlertDialog.getLatestAlertDialog() != activity.pd);
		seen = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(seen).getMessage().toString();
	}

	@Test
	public void loginKeepsTheTokenAndDoesNothingMore() {
		// As the checks show, code 0 logs in and then opens no dialog and starts nothing further.
		supereight.ConnecterFb("0", "10");
		login();
		assertTrue(activity.fb.isSessionValid());
		assertEquals("TOKEN42", activity.acc_token);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void likeLogsInFirstThenOpensThePageUnlessLikedAndReportsAFailedRequest() throws Exception {
		startGraph("{\"data\":[{\"id\":\"1234\",\"name\":\"Another page\"}]}");
		supereight.ConnecterFb("1", "0");
		login();
		// The Graph answer arrives on the SDK's thread, so this waits until the page has been
		// started.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The like check reads the user's likes. The page listed is not the game's, so the game's
		// page opens.
		assertEquals("/me/likes", graphPath);
		assertEquals("http://touch.facebook.com/pages/ExampleStudioPage/YOUR_FACEBOOK_PAGE_ID",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// Now the game's page id is among the likes. The session is still valid, so no login comes
		// first.
		graphBody = "{\"data\":[{\"id\":\"YOUR_FACEBOOK_PAGE_ID\"}]}";
		supereight.ConnecterFb("1", "0");
		assertEquals("You already liked the page.", message());

		// A server error gives the failure message and opens nothing.
		graphStatus = 500;
		supereight.ConnecterFb("1", "0");
		assertEquals(activity.Failed_msg, message());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareLinkLogsInFirstThenPostsTheLink() throws Exception {
		supereight.ConnecterFb("2", "0");
		login();
		// post_msg is sent as the feed dialog's description.
		assertTrue(webDialogUrl().contains("description=" + activity.post_msg));
		// A post_id in the redirect marks the share as done.
		redirect("fbconnect://success?post_id=10_20");
		assertEquals("Shared successfully on the facebook.", message());
	}

	@Test
	public void shareScoreInEitherFormDescribesThatScore() throws Exception {
		supereight.ConnecterFb("4", "120");
		login();
		assertTrue(webDialogUrl().contains("Wow, I scored 120 points."));
		// A success redirect without a post_id is reported as a failure.
		redirect("fbconnect://success");
		assertEquals(activity.Failed_msg, message());

		// With four arguments, the score is taken from the last one.
		supereight.ConnecterFb("4", "1", "2", "350");
		assertTrue(webDialogUrl().contains("Wow, I scored 350 points."));
		// Cancelling the dialog also gives the failure message.
		ShadowDialog.getLatestDialog().cancel();
		assertEquals(activity.Failed_msg, message());
	}

	@Test
	public void logoutClosesTheSessionAndAnUnknownCodeLogsOutToo() throws Exception {
		supereight.ConnecterFb("0", "0");
		login();
		// An unknown code such as abc ends the session, as code 3 does below.
		supereight.ConnecterFb("abc", "0");
		assertFalse(activity.fb.isSessionValid());

		supereight.ConnecterFb("0", "0");
		login();
		supereight.ConnecterFb("3", "0");
		assertFalse(activity.fb.isSessionValid());
		// After logging out, a like request starts a new login first.
		supereight.ConnecterFb("1", "0");
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelledLoginShowsTheFailureMessage() throws Exception {
		supereight.ConnecterFb("0", "0");
		// A cancelled result from LoginActivity, with no data.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(activity.Failed_msg, message());
		assertFalse(activity.fb.isSessionValid());
	}
}
