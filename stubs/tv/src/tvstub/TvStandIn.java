// Stand-in for the TV, a device that is not rebuilt here (see stubs/tv/tv.sh, which runs it in a
// network namespace of its own). JDK only. It answers discovery on UDP 5001, takes the command
// link on TCP 30001 (sub-packages, frames, heartbeats, replies, state notifications) and the IME
// session on TCP 5004, and writes one line to stdout for each thing it gets.
// Arguments: own IPv4 address, then the comma-separated packages installed on it.
package tvstub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TvStandIn {

	static final int ERROR_APP_NOT_INSTALLED = 0x1000009;

	static String ip;
	static List<String> installed;
	static final AtomicInteger counter = new AtomicInteger();
	static boolean playing;

	static synchronized void log(String line) {
		System.out.println(line);
		System.out.flush();
	}

	public static void main(String[] args) throws Exception {
		ip = args[0];
		installed = Arrays.asList(args[1].split(","));
		final ServerSocket link = new ServerSocket(30001);
		final ServerSocket ime = new ServerSocket(5004);
		final DatagramSocket udp = new DatagramSocket(5001);
		start("server", () -> {
			while (true) {
				Socket s = link.accept();
				start("link", () -> commandLink(s));
			}
		});
		start("server", () -> {
			while (true) {
				Socket s = ime.accept();
				start("ime", () -> imeSession(s));
			}
		});
		log("ready " + ip);
		discovery(udp);
	}

	interface Job {
		void run() throws Exception;
	}

	static void start(String name, Job job) {
		new Thread(() -> {
			try {
				job.run();
			} catch (Exception e) {
				log(name + " closed: " + e);
			}
		}).start();
	}

	static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	static void discovery(DatagramSocket udp) throws IOException {
		byte[] buf = new byte[2048];
		while (true) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			udp.receive(p);
			String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
			if (!text.startsWith("LENOVO")) {
				continue;
			}
			String type = field(text, "TYPE");
			log("udp " + type + " from " + p.getAddress().getHostAddress());
			String answer = "REQUEST".equals(type) ? "RESPONSE" : "CONNECT_REQUEST".equals(type) ? "CONNECT_RESPONSE" : null;
			if (answer != null) {
				byte[] out = ("LENOVO{\"TYPE\":\"" + answer + "\",\"IP\":\"" + ip + "\",\"ID\":\"tv-" + ip
						+ "\",\"MODEL\":\"stand-in\",\"VERSION\":\"1\",\"MIN_PAD_VERSION\":\"1\",\"PRIORITY\":\"NORMAL\""
						+ ",\"DEVICE_NAME\":\"TV " + ip + "\",\"EXTRAS\":\"Bundle[{}]\"}").getBytes(StandardCharsets.UTF_8);
				udp.send(new DatagramPacket(out, out.length, p.getAddress(), 5001));
			}
		}
	}

	static byte[] md5(byte[] data) throws Exception {
		return MessageDigest.getInstance("MD5").digest(data);
	}

	/** Sends one whole message as a single sub-package; pid is the frame's seqId. */
	static void send(DataOutputStream out, int seqId, int module, int action, int flag, byte[] payload) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream f = new DataOutputStream(bytes);
		f.writeByte(4);
		f.writeInt(payload.length);
		f.writeInt(seqId);
		f.writeByte(module);
		f.writeByte(action);
		f.writeByte(flag);
		if (payload.length > 0) {
			f.write(md5(payload));
			f.write(payload);
		}
		synchronized (out) {
			out.writeInt(seqId);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(4);
			out.writeInt(bytes.size());
			out.write(bytes.toByteArray());
			out.flush();
		}
	}

	static void notify(DataOutputStream out, int action, byte[] payload) throws Exception {
		send(out, (3 << 24) | counter.incrementAndGet(), 8, action, 2, payload);
	}

	interface Body {
		void write(DataOutputStream d) throws IOException;
	}

	static byte[] bytes(Body body) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		body.write(new DataOutputStream(b));
		return b.toByteArray();
	}

	static byte[] appInfo(int state, String tvPackage) throws IOException {
		return bytes(d -> {
			d.writeInt(state);
			d.writeUTF(tvPackage);
			d.writeInt(0);
			d.writeUTF("");
		});
	}

	static void commandLink(Socket s) throws Exception {
		log("link from " + s.getInetAddress().getHostAddress());
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		start("heartbeat", () -> {
			for (int n = 1; !s.isClosed(); n++) {
				synchronized (out) {
					out.writeInt((2 << 24) | n);
					out.writeInt(0);
					out.writeInt(0);
					out.writeInt(1);
					out.writeInt(4);
					out.write(new byte[] { 1, 2, 3, 4 });
					out.flush();
				}
				Thread.sleep(2000);
			}
		});
		start("notify", () -> {
			Thread.sleep(1000);
			notify(out, 3, bytes(d -> d.writeInt(3)));
		});
		DataInputStream in = new DataInputStream(s.getInputStream());
		Map<Integer, ByteArrayOutputStream> parts = new HashMap<>();
		Map<Integer, Integer> chunks = new HashMap<>();
		try {
			while (true) {
				int pid = in.readInt();
				int last = in.readInt();
				int index = in.readInt();
				in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				if (pid >>> 24 == 2) {
					continue;
				} else if (pid >>> 24 == 5) {
					parts.clear();
					log("clear buffer");
				} else if (last == -1) {
					parts.remove(pid);
					log("drop partial pid " + Integer.toHexString(pid));
				} else {
					parts.computeIfAbsent(pid, k -> new ByteArrayOutputStream()).write(data);
					chunks.merge(pid, 1, Integer::sum);
					if (index == last) {
						frame(parts.remove(pid).toByteArray(), chunks.remove(pid), out);
					}
				}
			}
		} finally {
			s.close();
		}
	}

	static void frame(byte[] f, int chunks, DataOutputStream out) throws Exception {
		if (f.length != 12 && f.length <= 28) {
			log("frame dropped: length " + f.length);
			return;
		}
		DataInputStream h = new DataInputStream(new ByteArrayInputStream(f));
		h.readByte();
		h.readInt();
		int seqId = h.readInt();
		int module = h.readUnsignedByte();
		int action = h.readUnsignedByte();
		int flag = h.readByte();
		byte[] payload = f.length == 12 ? new byte[0] : Arrays.copyOfRange(f, 28, f.length);
		if (payload.length > 0 && !Arrays.equals(md5(payload), Arrays.copyOfRange(f, 12, 28))) {
			log("frame dropped: bad md5, seq " + Integer.toHexString(seqId));
			return;
		}
		DataInputStream p = new DataInputStream(new ByteArrayInputStream(payload));
		String text;
		byte[] reply = null;
		if (module == 1 && action == 1) {
			int code = p.readInt();
			text = "key code=" + code + " action=" + p.readInt();
			if (code == 4 && playing) {
				playing = false;
				notify(out, 4, new byte[0]);
			}
		} else if (module == 4 && action == 8) {
			text = "play vodId=" + p.readInt() + " contentModel=" + p.readUTF() + " index=" + p.readInt()
					+ " position=" + p.readInt() + " free=" + p.readBoolean();
			reply = new byte[] { 1 };
			playing = true;
			notify(out, 3, bytes(d -> d.writeInt(1)));
			notify(out, 5, bytes(d -> {
				d.writeUTF("tv.video");
				d.writeInt(0);
				d.writeUTF("");
			}));
		} else if (module == 6 && action == 1) {
			text = "account";
			reply = bytes(d -> {
				d.writeBoolean(true);
				d.writeUTF("tv-" + ip);
				d.writeBoolean(true);
				d.writeUTF("token-" + ip);
			});
		} else if (module == 7 && action == 2) {
			text = "tv state";
			byte[] state = appInfo(playing ? 1 : 0, playing ? "tv.video" : "tv.home");
			reply = bytes(d -> {
				d.writeBoolean(true);
				d.write(state);
			});
		} else if (module == 0 && action == 0) {
			text = "sensor x=" + p.readInt() / 1000f + " y=" + p.readInt() / 1000f + " z=" + p.readInt() / 1000f;
		} else if (module == 14) {
			// AppEntity's fields in their declared order
			String pkg = p.readUTF();
			text = "app package=" + pkg + " activity=" + p.readUTF() + " extras=" + p.readUTF() + " url=" + p.readUTF()
					+ " name=" + p.readUTF() + " version=" + p.readUTF() + " type=" + p.readInt() + " action=" + p.readUTF();
			boolean known = action != 0 || pkg.isEmpty() || installed.contains(pkg);
			reply = known ? new byte[] { 1 } : bytes(d -> {
				d.writeBoolean(false);
				d.writeInt(ERROR_APP_NOT_INSTALLED);
			});
			if (known && action == 0 && !pkg.isEmpty()) {
				notify(out, 5, bytes(d -> {
					d.writeUTF(pkg);
					d.writeInt(0);
					d.writeUTF("");
				}));
			}
		} else {
			text = "bytes=" + payload.length;
		}
		log("frame " + module + "/" + action + " seq=" + Integer.toHexString(seqId) + " flag=" + flag + " chunks="
				+ chunks + " " + text);
		if (flag == 3 && reply != null) {
			send(out, seqId, module, action | 0x80, 2, reply);
		}
	}

	static void imeSession(Socket s) throws Exception {
		log("ime session from " + s.getInetAddress().getHostAddress());
		DataInputStream in = new DataInputStream(s.getInputStream());
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		start("keep-alive", () -> {
			Thread.sleep(1000);
			keepAlive(out, false, "ping".getBytes(StandardCharsets.UTF_8));
		});
		try {
			while (true) {
				int id = in.readInt();
				if (id == 3) {
					int sub = in.readInt();
					if (sub == 6) {
						log("ime get editor info");
						synchronized (out) {
							out.writeInt(3);
							out.writeInt(3);
							out.writeUTF("{\"inputType\":1,\"imeOptions\":3,\"initialSelStart\":0,\"initialSelEnd\":0,\"fieldId\":1,\"hintText\":\"search\"}");
							out.writeUTF("{\"text\":\"\",\"selectionStart\":0,\"selectionEnd\":0}");
							out.flush();
						}
					} else if (sub == 7) {
						log("ime text replace text=" + in.readUTF() + " range=" + in.readInt() + "-" + in.readInt()
								+ " selection=" + in.readInt() + "-" + in.readInt());
					} else if (sub == 8) {
						log("ime selection " + in.readInt() + "-" + in.readInt());
					} else if (sub == 9) {
						log("ime action " + in.readInt());
					} else {
						log("ime sub " + sub);
					}
				} else if (id == 6) {
					boolean echo = in.readBoolean();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					log("ime keep-alive echo=" + echo + " data=" + new String(data, StandardCharsets.UTF_8));
					if (!echo) {
						keepAlive(out, true, data);
					}
				} else {
					log("ime command " + id + ", session ends");
					break;
				}
			}
		} finally {
			s.close();
		}
	}

	static void keepAlive(DataOutputStream out, boolean echo, byte[] data) throws IOException {
		synchronized (out) {
			out.writeInt(6);
			out.writeBoolean(echo);
			out.writeInt(data.length);
			out.write(data);
			out.flush();
		}
	}
}
