/*
 * Static helpers that the screen tests call in a fixed order: catalogue() and bindLinkService()
 * before start(), and unbindLinkService() in teardown. The static fields keep the catalogue server
 * across tests and carry the bound service from bind to unbind. Private app fields are reached by
 * reflection. idleUntil is the loop that drives the main looper while a polled condition is false.
 */
package com.lenovo.yidian.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.RequestQueue;
import com.lenovo.yidian.client.cinema.network.RequestQueueHolder;
import com.lenovo.yidian.client.remote.TvStandInProcess;
import com.lenovo.yidian.client.remote.api.ConnTechApi;
import com.lenovo.yidian.client.remote.conntek.ConnTechService;
import com.lenovo.yidian.client.remote.control.client.RemoteControl;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.vod.VodServer;

/**
 * The host's part, as a device and its network would do it: the catalogue stand-in reached through
 * the JVM's proxy setting, the link service bound by class, and (with a TV) the test network's
 * Wi-Fi. Then YidianActivity starts as the launcher starts it.
 */
public final class AppHost {

	private static VodServer catalogue;
	private static ServiceController<ConnTechService> service;

	/** Starts the catalogue stand-in once; the activation host is pointed at it. */
	public static VodServer catalogue() throws IOException {
		// The server is made on the first call only. The proxy properties are set on every call,
		// so each test points at the server again.
		if (catalogue == null) {
			catalogue = new VodServer(VodServer.DATA, 0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + catalogue.port());
		return catalogue;
	}

	/** Binds the link service for the app; withTv puts the phone's Wi-Fi on the TV's test network. */
	public static void bindLinkService(boolean withTv) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (withTv) {
			TvStandInProcess.useTestNetwork(app);
		}
		service = Robolectric.buildService(ConnTechService.class).create();
		// With this off, the app's unbindService does not deliver onServiceDisconnected to its
		// connection.
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		// Binds for this component then receive the created service's binder, so the service must
		// exist before the app binds.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnTechService.class),
				service.get().onBind(new Intent()));
		// a new app: RemoteControl makes its ConnTechApi anew
		Field instance = RemoteControl.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Ends the app's link as the app's teardown (ConnTechApi.destroy) and the service's end do, once.
	 * The app's Volley answers still on their way are cancelled, as the app's process would end with
	 * them, so that none reaches the next test's main looper.
	 */
	public static void unbindLinkService() {
		// This runs before the null check, so pending requests are cancelled even when the test
		// destroyed the service itself.
		RequestQueueHolder.getRequestQueue().cancelAll(request -> true);
		if (service == null) {
			return; // the test ended it itself
		}
		// The app's side ends first, while its service still exists. Clearing service afterwards
		// turns a second call into a no-op.
		link(RemoteControl.getInstance(RuntimeEnvironment.getApplication())).destroy();
		destroy(service);
		service = null;
	}

	/**
	 * Destroys a link service and waits, as the device's process would let it, until its state
	 * machine's thread has run the disconnect and quit, so that no machine outlives its test.
	 */
	public static void destroy(ServiceController<ConnTechService> service) {
		try {
			Field thread = ConnTechService.class.getDeclaredField("machineThread");
			thread.setAccessible(true);
			// The thread is read before destroy, so the join waits on the machine this service
			// ran. The join gives up after 10 s without failing.
			Thread machine = (Thread) thread.get(service.get());
			service.destroy();
			machine.join(10000);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public static ConnTechApi link(RemoteControl remote) {
		try {
			Field api = RemoteControl.class.getDeclaredField("api");
			api.setAccessible(true);
			return (ConnTechApi) api.get(remote);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the app as its launcher does and waits for the home page's channels. */
	public static YidianActivity start() {
		// setup() takes the activity through create, start and resume to visible. The wait then
		// allows up to 10 s for the first channels to arrive.
		YidianActivity activity = Robolectric.buildActivity(YidianActivity.class).setup().get();
		idleUntil(() -> activity.findViewById(R.id.program_list) != null
				&& ((android.widget.ListView) activity.findViewById(R.id.program_list)).getCount() > 0, 10000);
		return activity;
	}

	/** The item grid of a home page channel (0 movie, 1 teleplay, 2 variety). */
	public static android.widget.GridView channelGrid(YidianActivity activity, int channel) {
		android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.program_list);
		// Rows alternate between a channel's header and its grid, so channel 1 is child 3.
		// Children count from the first visible row, so this holds only while the list is at the
		// top.
		return (android.widget.GridView) list.getChildAt(channel * 2 + 1).findViewById(R.id.listview_item_gridview);
	}

	/**
	 * Taps opener, presses Back before the screen's answers come, and idles the main looper until
	 * the answers to the requested paths have come.
	 */
	public static void backBeforeTheAnswers(YidianActivity activity, View opener, String... paths) {
		// A thread-safe list, because the finished-request listener adds to it while the polled
		// condition reads it.
		List<String> done = new CopyOnWriteArrayList<>();
		RequestQueue.RequestFinishedListener<Object> finished = request -> done.add(request.getUrl());
		RequestQueueHolder.getRequestQueue().addRequestFinishedListener(finished);
		opener.performClick();
		// Running the transactions after the tap and again after Back makes the screen really open
		// and close before any answer is delivered.
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.onBackPressed();
		activity.getSupportFragmentManager().executePendingTransactions();
		// Each path must appear inside some finished request's URL. With "/sections/" and
		// "/retrieval/", the wait ends once both have finished.
		idleUntil(() -> List.of(paths).stream().allMatch(path -> done.stream().anyMatch(url -> url.contains(path))), 10000);
		RequestQueueHolder.getRequestQueue().removeRequestFinishedListener(finished);
	}

	public static Fragment shown(YidianActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.down_content_layout);
	}

	public static boolean visible(View view) {
		// isShown is also false when an ancestor is hidden or the view is detached; a null view
		// counts as not visible.
		return view != null && view.isShown();
	}

	/** Idles the main looper (Volley answers and the link's reports arrive there) until cond holds. */
	public static void idleUntil(BooleanSupplier cond, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition. With millis 0, a condition that
			// holds after one idle still passes, as an always-true condition does.
			assertTrue("timed out", System.currentTimeMillis() < end);
			TvStandInProcess.sleep(20);
		}
	}
}
