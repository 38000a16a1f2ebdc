package com.lenovo.yidian.client.remote.api;

import static com.lenovo.yidian.client.remote.TvStandInProcess.TV_IP;
import static com.lenovo.yidian.client.remote.TvStandInProcess.await;
import static com.lenovo.yidian.client.remote.TvStandInProcess.mark;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.server.conntech.AppInfo;
import com.lenovo.yidian.client.AppHost;
import com.lenovo.yidian.client.remote.RealSleepClock;
import com.lenovo.yidian.client.remote.TvStandInProcess;
import com.lenovo.yidian.client.remote.api.net.ConnectState;
import com.lenovo.yidian.client.remote.api.net.WifiMonitor;
import com.lenovo.yidian.client.remote.conntek.IConnCallback;
import com.lenovo.yidian.client.remote.conntek.IConnService;
import com.lenovo.yidian.client.remote.conntek.TvInfo;
import com.lenovo.yidian.client.remote.control.client.RemoteControl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ConnTechApi as RemoteControl creates it, bound to the link service, against the TV stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class RemoteApiTest {

	@BeforeClass
	public static void tvOn() {
		TvStandInProcess.start();
	}

	@AfterClass
	public static void tvOff() {
		TvStandInProcess.stop();
	}

	/** Every callback the api calls, written down as text and passed on to RemoteControl. */
	static class Events implements TvStateListener, TvInfoCallback, ConnectTvCallback, BindCallback, TvStateCallback,
			AppLaunchCallback {
		/**
		 * Copy-on-write, so await and the asserts can read the list while callbacks add to it.
		 */
		final List<String> list = new CopyOnWriteArrayList<String>();
		/**
		 * The api's own listener, saved in create. Only onConnectResult(boolean, int) is passed on
		 * to it, so RemoteControl still learns of the bind and goes on to scan and connect by
		 * itself.
		 */
		TvStateListener next;

		public void onConnectResult(boolean bound, int code) { list.add("bound " + bound + " " + code); next.onConnectResult(bound, code); }
		public void onDisconnected() { list.add("ime closed"); }
		public void onStateChanged(int stateType) { list.add("state " + stateType); }
		public void onStateCleared() { list.add("cleared"); }
		public void onStateData(AppInfo appInfo) { list.add("app " + appInfo.getTvPackageName()); }
		public void onInputStart() { list.add("input start"); }
		public void onInputStop() { list.add("input stop"); }
		public void onTvInfo(TvInfo tvInfo) { list.add("found " + tvInfo.getIp()); }
		public void onScanError(int errorCode) { list.add("scan error " + errorCode); }
		public void onError(int errorCode) { list.add("error " + errorCode); }
		public void onConnectResult(TvInfo tvInfo, int status) { list.add("connect " + tvInfo.getIp() + " " + status); }
		public void onBind(String deviceId, String token) { list.add("account " + deviceId + " " + token); }
		public void onTvState(int stateType, AppInfo appInfo) { list.add("tv state " + stateType + " " + appInfo.getTvPackageName()); }

		void await(String event, long millis) {
			// The main looper is idled before every check so posted callbacks get delivered. The
			// loop polls every 20 ms and fails with the whole list once millis have passed.
			for (long end = System.currentTimeMillis() + millis; !list.contains(event); TvStandInProcess.sleep(20)) {
				shadowOf(Looper.getMainLooper()).idle();
				if (System.currentTimeMillis() > end) {
					fail("no '" + event + "' in " + list);
				}
			}
		}
	}

	private Application app;
	private RemoteControl remote;
	private ConnTechApi api;
	private final Events events = new Events();

	/**
	 * type must be the class that declares the field; getDeclaredField does not search
	 * superclasses.
	 */
	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Before
	public void create() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppHost.bindLinkService(true);
		remote = RemoteControl.getInstance(app);
		api = AppHost.link(remote);
		// The order matters: the old callback is saved before it is replaced, otherwise next would
		// point back at events and onConnectResult would call itself without end.
		events.next = api.notifyCallback;
		api.notifyCallback = events;
		((CommandManager) field(api, ConnTechApi.class, "notificationHandler")).setListener(events);
	}

	@After
	public void destroy() {
		AppHost.unbindLinkService();
	}

	/** RemoteControl scans and connects by itself once the service is bound. */
	private void connected() {
		// Waits up to 5 s for the bind result, then up to 15 s for the api to report a TV.
		events.await("bound true 16777216", 5000);
		AppHost.idleUntil(api::isTvConnected, 15000);
	}

	@Test
	public void bindingReachesTheListener() {
		events.await("bound true 16777216", 5000);
		// The id has to fit in the top byte of a seqId, as the key-event test checks.
		assertTrue(api.callbackId > 10 && api.callbackId < 128);
	}

	@Test
	public void scanFindsTheTvAndEndsWithScanErrorWhenNoneAnswers() {
		connected();
		assertEquals(ConnectState.SUCCESS, api.scanTv(3, events));
		events.await("found " + TV_IP, 5000);
		TvStandInProcess.off();
		try {
			events.list.clear();
			api.scanTv(3, events);
			// One real second for the link's threads, then 5 s of looper time, so the timeouts
			// posted for the 3 s scan fire.
			TvStandInProcess.sleep(1000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(Collections.singletonList("scan error 16777218"), events.list);
		} finally {
			// Restarted in finally, so later tests in the class still find a TV even when the
			// assert fails.
			TvStandInProcess.start();
		}
	}

	@Test
	public void connectAndDisconnect() throws Exception {
		connected();
		long m = mark();
		assertEquals(ConnectState.SUCCESS, api.disconnectTv());
		assertFalse(api.isTvConnected());
		await(m, "link closed", 5000);
		assertEquals(ConnectState.SUCCESS, api.connectTv(20, "tv-" + TV_IP, TV_IP, events));
		events.await("connect " + TV_IP + " 0", 10000);
		assertTrue(api.isTvConnected());
	}

	@Test
	public void keyEventsNeedATvAndCarryTheCallbackIdInTheirSeqId() {
		// Before the bind a key is refused with SERVICE_NOT_BOUND, and after it with
		// TV_NOT_CONNECTED until a TV is linked.
		assertEquals(ConnectState.SERVICE_NOT_BOUND, api.sendKeyEvent(24, 2));
		events.await("bound true 16777216", 5000);
		assertEquals(ConnectState.TV_NOT_CONNECTED, api.sendKeyEvent(24, 2));
		connected();
		long m = mark();
		assertEquals(ConnectState.SUCCESS, api.sendKeyEvent(24, 2));
		String line = await(m, "key code=24 action=2", 5000);
		// Takes the hex seq out of the log line. Its top byte must equal callbackId: an id of 0x2a
		// gives a seq of the form 0x2aXXXXXX.
		String seq = line.replaceAll(".* seq=([0-9a-f]+) .*", "$1");
		assertEquals(api.callbackId, Integer.parseInt(seq, 16) >> 24);
	}

	@Test
	public void failedSendsGiveTheirState() {
		events.await("bound true 16777216", 5000);
		// No TV is connected yet, and both calls still give INVALID_PARAMETER, so the arguments
		// are checked before the link state.
		assertEquals(ConnectState.INVALID_PARAMETER, api.vodPlaySpecificVod(5, null, null));
		assertEquals(ConnectState.INVALID_PARAMETER, api.connectTv(5, "tv", "not an ip", events));
		// Fakes a connected api whose service throws RemoteException on every call: a key send
		// then gives REMOTE_WRITE_ERROR, while disconnectTv gives SERVICE_NOT_BOUND.
		api.tvConnected = true;
		api.connTechService = new DeadService();
		assertEquals(ConnectState.REMOTE_WRITE_ERROR, api.sendKeyEvent(24, 2));
		assertEquals(ConnectState.SERVICE_NOT_BOUND, api.disconnectTv());
	}

	@Test
	public void playReachesTheTvAndItsNotificationsTheListener() {
		connected();
		long m = mark();
		assertEquals(ConnectState.SUCCESS, remote.playOnTv(1234, "movie", 2, 300, true));
		await(m, "play vodId=1234 contentModel=movie index=2 position=300 free=true", 5000);
		events.await("state 1", 5000);
		events.await("app tv.video", 5000);
		api.sendKeyEvent(4, 2);
		events.await("cleared", 5000);
	}

	@Test
	public void accountAndTvStateComeFromTheReplies() {
		connected();
		api.getAccountInfo(5, events);
		events.await("account tv-" + TV_IP + " token-" + TV_IP, 5000);
		api.getTvState(5, events);
		events.await("tv state 0 tv.home", 5000);
	}

	@Test
	public void appCommandsReachTheTvAndAMissingAppGivesItsError() {
		connected();
		long m = mark();
		// The extras map reaches the TV as JSON text.
		api.appLaunchWithParams("tv.video", "tv.video.Main", Collections.singletonMap("title", "Blue Moon"), events);
		await(m, "app package=tv.video activity=tv.video.Main extras={\"title\":\"Blue Moon\"}", 5000);
		// The download fields appear in the same log line format, after the empty launch fields.
		api.appDownload("http://tv/a.apk", "A", "tv.a", 3);
		await(m, "url=http://tv/a.apk name=A version=tv.a type=3", 5000);
		api.appLaunchActivity("tv.missing", "tv.missing.Main", events);
		events.await("error " + 0x1000009, 5000);
	}

	@Test
	public void unansweredRequestTimesOutThroughTheRegistry() {
		connected();
		// With the TV off, the request is still sent and gives SUCCESS, but no reply comes, so the
		// 2 s timeout reports an error to the callback.
		TvStandInProcess.off();
		try {
			assertEquals(ConnectState.SUCCESS, api.getTvState(2, events));
			events.await("error 16777220", 6000);
		} finally {
			TvStandInProcess.start();
		}
	}

	@Test
	public void imeSessionMirrorsTypedTextAndEchoesKeepAlives() {
		// The mark is taken before connecting, because the IME session and its first keep-alive
		// start as soon as the link is up.
		long m = mark();
		connected();
		events.await("input start", 8000);
		await(m, "ime keep-alive echo=true data=ping", 5000);
		MagicEditText edit = new MagicEditText(app);
		api.setInputHandler(edit);
		// Typing into the handler's view is sent as a replace of range 0-0, and the view keeps the
		// text.
		edit.append("hi");
		await(m, "ime text replace text=hi range=0-0", 5000);
		assertEquals("hi", edit.getText().toString());
	}

	@Test
	public void destroyUnbindsAndStopsTheRest() {
		long m = mark();
		connected();
		events.await("input start", 8000);
		// Unbinding must close both the IME session and the link, and leave no bound service
		// connection and no WifiMonitor receiver registered.
		AppHost.unbindLinkService();
		await(m, "ime closed", 5000);
		await(m, "link closed", 5000);
		assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
		for (Object receiver : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(((org.robolectric.shadows.ShadowApplication.Wrapper) receiver).broadcastReceiver instanceof WifiMonitor);
		}
	}

	/** A service whose binder is gone. */
	static class DeadService implements IConnService {
		/**
		 * A null binder, and every remote call throws RemoteException.
		 */
		public IBinder asBinder() { return null; }
		public int registerCallback(int prevId, IConnCallback cb) throws RemoteException { throw new RemoteException(); }
		public void scanTv(int callbackId, int timeoutSeconds) throws RemoteException { throw new RemoteException(); }
		public void connectTv(int callbackId, String tvId, String tvIp, int timeoutSeconds) throws RemoteException { throw new RemoteException(); }
		public boolean isRunning() throws RemoteException { throw new RemoteException(); }
		public boolean unregisterCallback(int callbackId) throws RemoteException { throw new RemoteException(); }
		public boolean sendPacket(int seqId, int moduleId, int actionId, byte ctrlFlag, int priority, byte[] data, int length)
				throws RemoteException { throw new RemoteException(); }
		public boolean isConnected() throws RemoteException { throw new RemoteException(); }
		public void disconnect() throws RemoteException { throw new RemoteException(); }
		public int getStatus() throws RemoteException { throw new RemoteException(); }
	}
}
