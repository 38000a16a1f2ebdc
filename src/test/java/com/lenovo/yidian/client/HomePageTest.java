/*
 * Drives YidianActivity under Robolectric's paused main looper, so every load and click has to be
 * followed by idling the looper or by an AppHost.idleUntil wait before views are read. Before each
 * test, AppHost.catalogue prepares the catalogue and bindLinkService(false) binds the link with no
 * TV. Pushed videos come from the static PushHelper.cachedValue, which a test sets before start
 * and teardown clears. Load failures are produced by pointing the JVM property http.proxyPort at a
 * closed port, or at a local HttpServer that answers or relays in the test's own way.
 */
package com.lenovo.yidian.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.AutoScrollViewPager;
import com.lenovo.yidian.client.cinema.RecyclingPagerAdapter;
import com.lenovo.yidian.client.cinema.vod.ProgramListFragment;
import com.lenovo.yidian.client.cinema.vod.SearchFragment;
import com.lenovo.yidian.client.cinema.vod.VodDetailFragment;
import com.lenovo.yidian.client.push.PushHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home page from the program's start, against the catalogue stand-in, with no TV. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomePageTest {

	@Before
	public void host() throws Exception {
		AppHost.catalogue();
		// False here, where PlayOnTvTest passes true; taps in this class that try to play expect
		// the unconnected_tv toast.
		AppHost.bindLinkService(false);
	}

	@After
	public void unbind() {
		// The field is static and outlives the test, so it is cleared before the next test's start
		// can read a pushed list left over from this one.
		PushHelper.cachedValue = null;
		AppHost.unbindLinkService();
	}

	private static void tap(GridView grid, int position) {
		// The position is also passed as the row id, and the looper is drained so the toast or
		// fragment change posted by the click exists before the caller asserts.
		grid.performItemClick(grid.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsPushedVideosFirstThenPromotionsAndChannels() {
		// One pushed item whose poster URL is built on ApiConfig.baseUrl; the test expects it on
		// banner page 0, ahead of the catalogue's promotions.
		PushHelper.cachedValue = "[{\"item_pk\":909,\"pk\":909,\"title\":\"推送片\",\"is_complex\":true,"
				+ "\"content_model\":\"movie\",\"bean_score\":\"7.0\",\"adlet_url\":\"null\",\"poster_url\":\"" + ApiConfig.baseUrl + "img/909.png\"}]";
		YidianActivity activity = AppHost.start();
		AutoScrollViewPager banner = (AutoScrollViewPager) activity.findViewById(R.id.recommend_pager);
		// Five dots are the one pushed item plus the four promotions, which is the count
		// refreshAfterAFailedFrontPageShowsEachPromotionOnce sees with no push.
		AppHost.idleUntil(() -> ((LinearLayout) activity.findViewById(R.id.dot_navigationbar)).getChildCount() == 5, 5000);
		// page 0 of the banner, as its adapter binds it
		android.view.ViewGroup page = (android.view.ViewGroup) ((RecyclingPagerAdapter) banner.getAdapter()).getView(0, null, banner);
		// Child 1 of a bound banner page is its title view.
		assertEquals("推送片", ((TextView) page.getChildAt(1)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.program_list);
		// Six rows, one per channel, with row 0 the movie channel and grid 0 holding six items.
		assertEquals(6, list.getCount());
		assertEquals("电影", ((TextView) list.getChildAt(0).findViewById(R.id.channelName)).getText().toString());
		assertEquals(6, AppHost.channelGrid(activity, 0).getCount());
		assertEquals("家在远方", ((TextView) AppHost.channelGrid(activity, 1).getChildAt(0).findViewById(R.id.movie_name)).getText().toString());
		// the banner moves on by itself
		int first = banner.getCurrentItem();
		// The auto-scroll only advances when the looper's clock moves, so three seconds of looper
		// time are run before the page index is compared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(banner.getCurrentItem() > first);
	}

	@Test
	public void failedLoadShowsErrorAndRefreshLoadsAgain() throws Exception {
		// A free port is taken and closed again after its number becomes the proxy port, so the
		// app's requests through the proxy are refused.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		closed.close();
		// Built with Robolectric directly, so nothing waits here for the home page, which cannot
		// load.
		YidianActivity activity = Robolectric.buildActivity(YidianActivity.class).setup().get();
		View error = activity.findViewById(R.id.networkErrorLayout);
		AppHost.idleUntil(() -> error.getVisibility() == View.VISIBLE, 5000);
		// The catalogue is prepared again before Refresh, so the second load succeeds and hides
		// the error layout.
		AppHost.catalogue();
		activity.findViewById(R.id.refresh).performClick();
		AppHost.idleUntil(() -> ((ListView) activity.findViewById(R.id.program_list)).getCount() == 6, 5000);
		assertEquals(View.GONE, error.getVisibility());
	}

	/** Starts the app with host as its activation host (the JVM's proxy) until it shows the network error. */
	private static YidianActivity startUntilTheNetworkError(HttpServer host) {
		host.start();
		// The server is started before its port is read into http.proxyPort, so the app's first
		// request already reaches it.
		System.setProperty("http.proxyPort", "" + host.getAddress().getPort());
		YidianActivity activity = Robolectric.buildActivity(YidianActivity.class).setup().get();
		// Waiting also for the progress view to be hidden means the load attempt has ended, not
		// just that the error layout was shown.
		AppHost.idleUntil(() -> AppHost.visible(activity.findViewById(R.id.networkErrorLayout))
				&& !AppHost.visible(activity.findViewById(R.id.progress)), 5000);
		return activity;
	}

	@Test
	public void activationWithNoDomainShowsTheError() throws Exception {
		HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host.createContext("/", ex -> { // an activation host whose reply names no domain
			// A 200 status with the two-byte body {}: the reply parses, but it names no domain.
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
		});
		// The test passes when the wait inside the helper sees the error; a timeout there fails
		// it.
		startUntilTheNetworkError(host);
		host.stop(0);
	}

	@Test
	public void refreshAfterAFailedFrontPageShowsEachPromotionOnce() throws Exception {
		String catalogue = AppHost.catalogue().domain();
		// A one-slot array, so the handler lambda can count front-page requests in a local it may
		// not reassign.
		int[] frontPages = {0};
		HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host.createContext("/", ex -> { // activation names this host; the first front page fails
			String path = ex.getRequestURI().getPath();
			// Activation returns this server's own address as the domain, so later catalogue
			// requests come back here; every other path is fetched from the catalogue's domain and
			// relayed unchanged.
			byte[] body = path.equals("/trust/active/") ? ("{\"domain\":\"127.0.0.1:" + host.getAddress().getPort() + "\"}").getBytes()
					: new URL("http://" + catalogue + path).openStream().readAllBytes();
			// The post-increment makes only the first frontpage/ request see 0 and get status 500;
			// later ones get 200, and the body is sent either way.
			ex.sendResponseHeaders(path.endsWith("frontpage/") && frontPages[0]++ == 0 ? 500 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		YidianActivity activity = startUntilTheNetworkError(host);
		activity.findViewById(R.id.refresh).performClick();
		AppHost.idleUntil(() -> ((ListView) activity.findViewById(R.id.program_list)).getCount() == 6, 5000);
		host.stop(0);
		// With no push in this test, four dots mean each promotion appears once after the refresh
		// that followed the failed front page.
		assertEquals(4, ((LinearLayout) activity.findViewById(R.id.dot_navigationbar)).getChildCount());
	}

	@Test
	public void moreOpensTheChannelsCategoryScreen() {
		YidianActivity activity = AppHost.start();
		((ListView) activity.findViewById(R.id.program_list)).getChildAt(2).findViewById(R.id.more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppHost.shown(activity) instanceof ProgramListFragment);
		// Row 2's More button opens ProgramListFragment with that channel's key, teleplay, as the
		// but_id argument.
		assertEquals("teleplay", AppHost.shown(activity).getArguments().getString("but_id"));
	}

	@Test
	public void itemTapsPlayOrOpenTheDetail() {
		YidianActivity activity = AppHost.start();
		// Grid 2's first item starts playback at once, which with no TV gives the unconnected_tv
		// toast; grid 0's second item instead opens the detail for pk 102.
		tap(AppHost.channelGrid(activity, 2), 0);
		assertEquals(activity.getString(R.string.unconnected_tv), ShadowToast.getTextOfLatestToast());
		tap(AppHost.channelGrid(activity, 0), 1);
		assertTrue(AppHost.shown(activity) instanceof VodDetailFragment);
		assertEquals(102, AppHost.shown(activity).getArguments().getInt("pk"));
	}

	@Test
	public void bannerTapOpensDetailAndSearchButtonOpensSearch() {
		YidianActivity activity = AppHost.start();
		AutoScrollViewPager banner = (AutoScrollViewPager) activity.findViewById(R.id.recommend_pager);
		// The pager has no page views until it lays one out, so the click waits for a child.
		AppHost.idleUntil(() -> banner.getChildCount() > 0, 5000);
		((android.view.ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppHost.shown(activity) instanceof VodDetailFragment);
		// Back returns to the home page, where the search button sits in
		// search_linear_without_back.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.search_linear_without_back).findViewById(R.id.search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppHost.shown(activity) instanceof SearchFragment);
	}
}
