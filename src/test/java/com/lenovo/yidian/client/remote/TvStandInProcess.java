package com.lenovo.yidian.client.remote;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Starts and stops stubs/tv's stand-in (its own network namespace, 10.77.0.2) and reads its log.
 */
public final class TvStandInProcess {

	public static final String TV_IP = "10.77.0.2";
	/**
	 * The path is relative to the working directory, as is the script path in run, so the tests
	 * must run from the project root.
	 */
	private static final File LOG = new File("target/tv-stand-in.log");

	public static void start() {
		run("start", "target/test-classes", LOG.getPath());
	}

	/** The TV goes away; its network stays, so nothing that the phone sends leaves it. */
	public static void off() {
		run("off");
	}

	/** Waits out the phone's last connect attempts (up to 5 s each), then removes the network. */
	public static void stop() {
		sleep(5000);
		run("stop");
	}

	private static void run(String... args) {
		String[] command = new String[args.length + 2];
		command[0] = "sh";
		command[1] = "stubs/tv/tv.sh";
		System.arraycopy(args, 0, command, 2, args.length);
		try {
			// Merged output is thrown away; only the exit value counts.
			Process p = new ProcessBuilder(command).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			// A run still going after 30 s is destroyed and fails the test, and so does any exit
			// value other than 0.
			if (!p.waitFor(30, TimeUnit.SECONDS) || p.exitValue() != 0) {
				p.destroy();
				fail("tv.sh " + args[0] + " failed");
			}
		} catch (IOException | InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The phone's Wi-Fi is the host end of the test network, 10.77.0.1/24. */
	public static void useTestNetwork(Context context) {
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 10 | 77 << 8 | 1 << 24;
		dhcp.netmask = 0x00FFFFFF;
		shadowOf((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
	}

	/** Where the log ends now; await looks only at what comes later. */
	public static long mark() {
		return LOG.length();
	}

	/** The first log line after mark that holds text, idling the main looper while it waits. */
	public static String await(long mark, String text, long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			// Each pass idles the main looper, so work posted by the code under test still runs
			// while the log is polled every 50 ms.
			shadowOf(Looper.getMainLooper()).idle();
			for (String line : logSince(mark).split("\n")) {
				if (line.contains(text)) {
					return line;
				}
			}
			sleep(50);
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("stand-in never logged '" + text + "':\n" + logSince(mark));
	}

	public static String logSince(long mark) {
		try (RandomAccessFile f = new RandomAccessFile(LOG, "r")) {
			// A mark beyond the current length gives an empty result rather than a negative array
			// size.
			byte[] b = new byte[(int) Math.max(0, f.length() - mark)];
			f.seek(Math.min(mark, f.length()));
			f.readFully(b);
			return new String(b, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt fails the test instead of cutting the wait short silently.
			throw new AssertionError(e);
		}
	}
}
