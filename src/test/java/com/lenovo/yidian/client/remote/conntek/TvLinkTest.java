package com.lenovo.yidian.client.remote.conntek;

import static com.lenovo.yidian.client.remote.TvStandInProcess.TV_IP;
import static com.lenovo.yidian.client.remote.TvStandInProcess.await;
import static com.lenovo.yidian.client.remote.TvStandInProcess.mark;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.android.server.conntech.AppHandleCommand;
import com.android.server.conntech.CommonRequestCmd;
import com.android.server.conntech.KeyEventCommand;
import com.lenovo.yidian.client.AppHost;
import com.lenovo.yidian.client.remote.RealSleepClock;
import com.lenovo.yidian.client.remote.TvStandInProcess;
import com.lenovo.yidian.client.remote.conntek.protocol.PacketUtil;
import com.lenovo.yidian.client.remote.conntek.receiver.DataPackageReceiver;
import com.lenovo.yidian.client.remote.conntek.receiver.DataPackageSender;
import com.lenovo.yidian.client.remote.conntek.sensor.SensorSender;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The link service bound as a client binds it, against the TV stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class TvLinkTest {

	@BeforeClass
	public static void tvOn() {
		TvStandInProcess.start();
	}

	@AfterClass
	public static void tvOff() {
		TvStandInProcess.stop();
	}

	private ServiceController<ConnTechService> controller;
	private IConnService service;

	@Before
	public void bind() {
		TvStandInProcess.useTestNetwork(RuntimeEnvironment.getApplication());
		controller = Robolectric.buildService(ConnTechService.class).create();
		service = ConnServiceStub.asInterface(controller.get().onBind(new Intent()));
	}

	@After
	public void unbind() {
		AppHost.destroy(controller);
	}

	static class Recorder extends ConnCallbackStub {
		final List<String> events = new CopyOnWriteArrayList<String>();
		/**
		 * The id that registerCallback returned. Tests put it in the top byte of their seqIds.
		 */
		int id;

		public void onError(int seqId, int errorCode) { events.add("error " + seqId + " " + errorCode); }
		public void onRecvFile(int seqId, int moduleId, int actionId, String filePath) {
			events.add("file " + seqId + " " + moduleId + "/" + actionId);
		}
		/**
		 * Connection changes are not recorded; link state is followed through onTvStatusChanged.
		 */
		public void onConnectionChanged(int status) { }
		public void onTvFound(TvInfo info) { events.add("found " + info.getId() + " " + info.getIp()); }
		public void onTvStatusChanged(TvInfo info, int status) throws RemoteException { events.add("status " + status); }
		public void onRecvNotify(int moduleId, int actionId, byte[] data, int length) {
			events.add("notify " + moduleId + "/" + actionId + " " + length);
		}
		public void onRecvData(int seqId, int moduleId, int actionId, byte[] data, int length) {
			events.add("data " + seqId + " " + moduleId + "/" + actionId + " " + data[0]);
		}
		public void onMessage(String fromName, String message) { }
		public void onMessageWithCode(String fromName, String message, int code) { }

		void await(String event, long millis) {
			// Unlike Events.await, this polls only the list and never idles the main looper.
			for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; TvStandInProcess.sleep(20)) {
				if (events.contains(event)) {
					return;
				}
			}
			fail("no '" + event + "' in " + events);
		}
	}

	private Recorder register() throws Exception {
		Recorder r = new Recorder();
		r.id = service.registerCallback(-1, r);
		return r;
	}

	private Recorder connect(Recorder r) throws Exception {
		// Connects by IP alone, with a null TV id, then waits up to 10 s for status 0.
		service.connectTv(r.id, null, TV_IP, 10);
		r.await("status 0", 10000);
		return r;
	}

	private void send(int seqId, int module, int action, int ctrlFlag, byte[] data) throws Exception {
		// Every packet from this helper goes out with priority 4.
		service.sendPacket(seqId, module, action, (byte) ctrlFlag, 4, data, data.length);
	}

	@Test
	public void heartbeatsKeepTheLinkUntilTheTvGoesAwayAndOneLinkComesBackWithIt() throws Exception {
		long m = mark();
		Recorder r = connect(register());
		await(m, "link from 10.77.0.1", 2000);
		TvStandInProcess.sleep(7000);
		assertFalse(r.events.toString(), r.events.contains("status 6"));
		TvStandInProcess.off();
		try {
			r.await("status 6", 10000);
		} finally {
			TvStandInProcess.start();
		}
		r.events.clear();
		r.await("status 0", 20000);
		TvStandInProcess.sleep(4000); // a few heartbeats
		assertFalse(r.events.toString(), r.events.contains("status 6"));
		// split with -1 keeps trailing empty pieces, so the piece count minus one is the number of
		// "link from" lines, and 1 means the phone linked exactly once.
		assertEquals(1, TvStandInProcess.logSince(0).split("link from", -1).length - 1);
	}

	@Test
	public void keysPressedWhileTheLinkIsLostAreDroppedWhenItComesBack() throws Exception {
		Recorder r = connect(register());
		TvStandInProcess.start(); // the TV restarts; keys pressed while the phone links again are stale
		r.await("status 6", 10000);
		r.events.clear();
		byte[] key = KeyEventCommand.obtainKeyEventCmd(19, 2).writeDataToBytes();
		// The callback id goes in the top byte, and both keys are sent while status 6 still holds.
		service.sendPacket(r.id << 24 | 8, 1, 1, (byte) 2, 3, key, key.length);
		service.sendPacket(r.id << 24 | 9, 1, 1, (byte) 2, 3, key, key.length);
		r.await("status 0", 10000);
		TvStandInProcess.sleep(1000);
		// No "key code" line at all shows that both keys were dropped, not sent late.
		assertFalse(TvStandInProcess.logSince(0), TvStandInProcess.logSince(0).contains("key code"));
	}

	@Test
	public void linkThatTheTvResetsIsReportedLostAtOnce() throws Exception {
		List<Integer> reports = new CopyOnWriteArrayList<Integer>();
		DataPackageReceiver receiver = DataPackageReceiver.getInstance();
		// A loopback socket pair stands in for the link: the receiver reads from phone, and tv is
		// the far end.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket phone = new Socket(server.getInetAddress(), server.getLocalPort());
				Socket tv = server.accept()) {
			receiver.setSocket(phone);
			receiver.setHandler(new Handler(Looper.getMainLooper()) {
				public void handleMessage(Message msg) { reports.add(msg.what); }
			});
			receiver.setSocketClosed(false); // as a new link starts it
			// Both objects come from getInstance and keep their flags across tests, so the flags
			// are reset before the receiver starts.
			DataPackageSender.getInstance().setSendFailed(false);
			receiver.start();
			tv.getOutputStream().write(new byte[] { 2, 0, 0, 1 }); // a chunk's pid, then the reset
			TvStandInProcess.sleep(200);
			// A linger of 0 makes close send a TCP reset instead of a normal close, and a reset is
			// the case under test.
			tv.setSoLinger(true, 0);
			tv.close();
			AppHost.idleUntil(() -> reports.contains(1), 3000); // reported lost within 3 s
		} finally {
			// Stopped in finally, so the shared receiver does not keep running when the wait
			// fails.
			receiver.stop();
		}
	}

	@Test
	public void scansFindTheTvAndKeepNoSocketOpen() throws Exception {
		Recorder r = register();
		// Counts the test JVM's open file descriptors (Linux /proc). Thirty scans must leave fewer
		// than 15 more open, so each scan closes its sockets.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 30; i++) {
			service.scanTv(r.id, 3);
		}
		r.await("found tv-" + TV_IP + " " + TV_IP, 5000);
		TvStandInProcess.sleep(1000);
		assertTrue(new File("/proc/self/fd").list().length < open + 15);
	}

	@Test
	public void replyGoesToTheCallbackOfItsSeqId() throws Exception {
		Recorder a = connect(register());
		Recorder b = register();
		int seqId = b.id << 24 | 7;
		send(seqId, 6, 1, 3, CommonRequestCmd.obtainGetAccountInfoCmd().writeDataToBytes());
		// The reply's action 1|0x80 reads as the signed byte -127. The trailing 1 is the reply's
		// first byte, true from writeBoolean.
		b.await("data " + seqId + " 6/-127 1", 5000);
		assertFalse(a.events.toString().contains("data"));
	}

	@Test
	public void notificationReachesEveryCallbackAndOneThatFailsStopsNoOther() throws Exception {
		Recorder a = new Recorder() {
			// a's status callback throws DeadObjectException. b must still connect, and both must
			// get notification 8/3 with its 4-byte payload.
			public void onTvStatusChanged(TvInfo info, int status) throws RemoteException { throw new DeadObjectException(); }
		};
		a.id = service.registerCallback(-1, a);
		Recorder b = register();
		connect(b);
		a.await("notify 8/3 4", 5000);
		b.await("notify 8/3 4", 5000);
	}

	@Test
	public void accelerometerFramesFlowBetweenStartAndStop() throws Exception {
		connect(register());
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The shadow sensor manager has no accelerometer until one is added here.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		SensorSender sender = new SensorSender(app);
		sender.start();
		long m = mark();
		shadowOf(sm).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 1.5f, -2f, 9.81f }).build());
		await(m, "frame 0/0 seq=1 flag=0 chunks=1 sensor x=1.5 y=-2.0 z=9.81", 5000);
		sender.stop();
		// stop must take the sender off the manager's listeners.
		assertFalse(shadowOf(sm).hasListener(sender));
	}

	@Test
	public void longMessageIsCutIntoChunksAndJoined() throws Exception {
		Recorder r = connect(register());
		// A name of 3000 characters makes the serialized command long enough to need 3 chunks.
		String name = new String(new char[3000]).replace('\0', 'n');
		long m = mark();
		send(r.id << 24 | 2, 14, 3, 2, AppHandleCommand.obtainAppDownloadCommand("http://tv/app.apk", name, "7", 1).writeDataToBytes());
		await(m, "chunks=3 app package= activity= extras={} url=http://tv/app.apk name=" + name + " version=7 type=1", 5000);
		send(r.id << 24 | 3, 9, 9, 2, new byte[420000]); // 301 chunks, more than the queue holds
		await(m, "chunks=301 bytes=420000", 10000);
	}

	@Test
	public void framesGoByTheirSeqIdAndOneWhoseDigestDiffersIsDropped() throws Exception {
		Recorder r = register();
		int seqId = r.id << 24 | 3;
		// The action is 0x82, so the data entry shows -126. Changing the last payload byte breaks
		// the digest, and the second dispatch of the same seq gives error 33 instead of data.
		byte[] frame = PacketUtil.buildPacket(seqId, 4, 7, 0x82, (byte) 2, new byte[] { 1, 0, 0, 0, 1 }, 5);
		CallbackDispatcher.dispatchFrame(frame, frame.length);
		frame[frame.length - 1] = 2;
		CallbackDispatcher.dispatchFrame(frame, frame.length);
		// The expected entry below shows that this file frame carries seqId r.id<<24|0x80 and
		// module/action 14/3.
		CallbackDispatcher.dispatchFileFrame(String.format("0400000000%08x0e03", r.id << 24 | 0x80));
		assertEquals("[data " + seqId + " 7/-126 1, error " + seqId + " 33, file " + (r.id << 24 | 0x80) + " 14/3]",
				r.events.toString());
	}
}
