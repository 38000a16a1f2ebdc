// Stand-in for the video-on-demand catalogue server (the activation host and its API), which
// can't be had: a small HTTP server on loopback that answers every path the client calls from
// stubs/vod-server/catalogue.json and the request (pages, filters, search, suggestions, related
// items, details), and serves one plain PNG for every image.
package stubs.vod;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Loads the JSON catalogue once and answers every request on the loopback address with a PNG
 * image, JSON data or a 404 error. handle strips the leading slash and passes the path and its
 * segments to route. route matches a few exact paths first, then dispatches on the second and
 * third segments. A null result or any RuntimeException from route, such as an unknown item or
 * channel, a bad number or too few segments, becomes a 404 with a small JSON body; paths under
 * img/ always get the one cached PNG with status 200. Lists follow the catalogue's item order and
 * are cut into pages of page_size. Every URL in a reply is built from the bound port, so links
 * lead back to this same server.
 */
public class VodServer {
	public static final String DATA = "stubs/vod-server/catalogue.json";

	private final JsonObject data;
	private final HttpServer server;
	private final byte[] png;

	/** Serves dataFile on 127.0.0.1:port (0 picks a free port). */
	public VodServer(String dataFile, int port) throws IOException {
		try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(r, JsonObject.class);
		}
		BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 160; x++)
			for (int y = 0; y < 90; y++)
				img.setRGB(x, y, new Color(70, 110, 160).getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		png = out.toByteArray();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** host:port as activation gives it. */
	public String domain() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Args: [port [data file]]. Clients reach the activation host with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port. */
	public static void main(String[] args) throws IOException {
		VodServer s = new VodServer(args.length > 1 ? args[1] : DATA, args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("vod-server listening on " + s.domain());
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath().replaceFirst("^/", "");
		String[] p = path.split("/");
		JsonElement answer = null;
		try {
			answer = route(path, p);
		} catch (RuntimeException e) {
			answer = null;
		}
		byte[] body;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("img/")) {
			body = png;
			type = "image/png";
		} else if (answer == null) {
			body = "{\"detail\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
		} else {
			body = answer.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(answer == null && !path.startsWith("img/") ? 404 : 200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private JsonElement route(String path, String[] p) {
		if (path.equals("trust/active/")) {
			JsonObject o = new JsonObject();
			o.addProperty("domain", domain());
			return o;
		}
		if (path.equals("api/vendor/acmevendor/promotion/"))
			return promotion();
		if (path.equals("api/vendor/acmevendor/frontpage/"))
			return frontPage();
		if (path.equals("api/mobile/hotwords/")) {
			JsonArray a = new JsonArray();
			for (JsonElement w : data.getAsJsonArray("hotwords")) {
				JsonObject o = new JsonObject();
				o.add("title", w);
				a.add(o);
			}
			return a;
		}
		if (p.length < 3 || p.length > 6)
			return null;
		String kind = p[0] + "/" + p[1];
		if (kind.equals("api/item"))
			return detail(findItem(Integer.parseInt(p[2])));
		switch (p[2]) {
		case "sections":
			return channel(p[3]).getAsJsonArray("sections");
		case "retrieval":
			return retrieval(channel(p[3]));
		case "section":
			return page(inSection(p[3]), p.length > 4 ? Integer.parseInt(p[4]) : 1);
		case "filtrate":
			return page(filtered(decode(p[3]).substring(1), p[4]), Integer.parseInt(p[5]));
		case "search":
			return page(titled(decode(p[3])), Integer.parseInt(p[4]));
		case "suggest":
			return suggest(decode(p[3]));
		case "relate":
			return related(findItem(Integer.parseInt(p[3])));
		default:
			return null;
		}
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private List<JsonObject> items() {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("items"))
			list.add(e.getAsJsonObject());
		return list;
	}

	private JsonObject findItem(int pk) {
		for (JsonObject i : items())
			if (i.get("pk").getAsInt() == pk)
				return i;
		return null;
	}

	private JsonObject channel(String id) {
		for (JsonElement c : data.getAsJsonArray("channels"))
			if (c.getAsJsonObject().get("id").getAsString().equals(id))
				return c.getAsJsonObject();
		return null;
	}

	private String base() {
		return "http://" + domain() + "/";
	}

	private String image(String kind, JsonObject i) {
		return base() + "img/" + kind + "/" + i.get("pk").getAsInt() + ".png";
	}

	/** An item in list form (the keys of MediaContent). */
	private JsonObject item(JsonObject i) {
		int pk = i.get("pk").getAsInt();
		JsonObject o = new JsonObject();
		o.addProperty("pk", pk);
		o.addProperty("item_pk", pk);
		o.addProperty("title", i.get("title").getAsString());
		o.addProperty("focus", i.get("focus").getAsString());
		o.addProperty("bean_score", i.get("bean_score").getAsString());
		o.addProperty("content_model", channel(i.get("channel").getAsString()).get("content_model").getAsString());
		o.addProperty("model_name", i.get("channel").getAsString());
		o.addProperty("image", image("image", i));
		o.addProperty("adlet_url", image("adlet", i));
		o.addProperty("poster_url", image("poster", i));
		o.addProperty("thumb_url", image("thumb", i));
		o.addProperty("item_url", base() + "api/item/" + pk + "/");
		o.addProperty("url", base() + "media/" + pk + ".m3u8");
		o.addProperty("caption", i.get("focus").getAsString());
		o.addProperty("publish_date", i.get("publish_date").getAsString());
		o.addProperty("quality", 2);
		o.addProperty("rated", 0);
		o.addProperty("episode", i.has("episode") ? i.get("episode").getAsInt() : 0);
		o.addProperty("position", 0);
		o.addProperty("live_video", false);
		o.addProperty("is_complex", i.get("is_complex").getAsBoolean());
		o.add("attributes", i.get("attributes"));
		o.add("expense", i.has("expense") ? i.get("expense") : JsonNull.INSTANCE);
		return o;
	}

	private JsonObject clip(int pk, String length) {
		JsonObject c = new JsonObject();
		c.addProperty("length", length);
		c.addProperty("pk", pk);
		c.addProperty("url", base() + "media/" + pk + ".m3u8");
		return c;
	}

	private JsonElement detail(JsonObject i) {
		if (i == null)
			return null;
		JsonObject o = item(i);
		o.addProperty("counting_count", 10 * i.get("pk").getAsInt());
		o.addProperty("description", i.get("description").getAsString());
		o.addProperty("is_3d", false);
		o.addProperty("logo", base() + "img/logo.png");
		o.addProperty("logo_3d", base() + "img/logo3d.png");
		o.addProperty("rating_count", 0);
		o.addProperty("vendor", "stand-in");
		o.add("clip", clip(i.get("pk").getAsInt(), i.get("length").getAsString()));
		JsonArray subs = new JsonArray();
		for (int n = 1; n <= o.get("episode").getAsInt(); n++) {
			int pk = i.get("pk").getAsInt() * 100 + n;
			JsonObject s = new JsonObject();
			s.addProperty("adlet_url", image("adlet", i));
			s.add("clip", clip(pk, i.get("length").getAsString()));
			s.addProperty("pk", pk);
			s.addProperty("position", n);
			s.addProperty("poster_url", image("poster", i));
			s.addProperty("publish_date", i.get("publish_date").getAsString());
			s.addProperty("thumb_url", image("thumb", i));
			s.addProperty("title", i.get("title").getAsString() + " " + n);
			s.addProperty("url", base() + "media/" + pk + ".m3u8");
			subs.add(s);
		}
		o.add("subitems", subs);
		return o;
	}

	private JsonArray promotion() {
		JsonArray a = new JsonArray();
		for (JsonElement pk : data.getAsJsonArray("promotion")) {
			JsonObject i = findItem(pk.getAsInt());
			JsonObject at = new JsonObject();
			at.addProperty("pk", pk.getAsInt());
			at.addProperty("title", i.get("title").getAsString());
			at.addProperty("poster_url", image("poster", i));
			at.addProperty("adlet_url", image("adlet", i));
			JsonObject o = new JsonObject();
			o.add("attributes", at);
			a.add(o);
		}
		return a;
	}

	private JsonArray frontPage() {
		JsonArray a = new JsonArray();
		for (JsonElement ce : data.getAsJsonArray("channels")) {
			JsonObject c = ce.getAsJsonObject();
			JsonArray objects = new JsonArray();
			for (JsonObject i : items())
				if (i.get("channel").getAsString().equals(c.get("id").getAsString()) && objects.size() < 6)
					objects.add(item(i));
			JsonObject o = new JsonObject();
			o.addProperty("channle", c.get("id").getAsString());
			o.addProperty("name", c.get("name").getAsString());
			o.add("objects", objects);
			a.add(o);
		}
		return a;
	}

	/** A filter attribute's values as [id, name] pairs; area is one flat pair per item. */
	private static List<JsonArray> values(JsonObject item, String attr) {
		List<JsonArray> list = new ArrayList<>();
		JsonElement v = item.getAsJsonObject("attributes").get(attr);
		if (v == null || !v.isJsonArray())
			return list;
		JsonArray a = v.getAsJsonArray();
		if (a.size() > 0 && a.get(0).isJsonPrimitive())
			list.add(a);
		else
			for (JsonElement e : a)
				list.add(e.getAsJsonArray());
		return list;
	}

	/** Each filter attribute's values found in the channel's items, keyed "attr_id". */
	private JsonObject retrieval(JsonObject c) {
		JsonObject attrs = new JsonObject();
		for (Map.Entry<String, JsonElement> f : c.getAsJsonObject("filters").entrySet()) {
			Map<String, String> found = new LinkedHashMap<>();
			for (JsonObject i : items())
				if (i.get("channel").equals(c.get("id")))
					for (JsonArray v : values(i, f.getKey()))
						found.put(f.getKey() + "_" + v.get(0).getAsInt(), v.get(1).getAsString());
			JsonArray vals = new JsonArray();
			for (Map.Entry<String, String> v : found.entrySet()) {
				JsonArray pair = new JsonArray();
				pair.add(v.getKey());
				pair.add(v.getValue());
				vals.add(pair);
			}
			JsonObject a = f.getValue().getAsJsonObject().deepCopy();
			a.add("values", vals);
			attrs.add(f.getKey(), a);
		}
		JsonObject o = new JsonObject();
		o.add("attributes", attrs);
		o.add("content_model", c.get("content_model"));
		o.add("default", c.get("default"));
		return o;
	}

	private List<JsonObject> inSection(String slug) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject i : items())
			if (slug.equals("quanbu") || i.getAsJsonArray("sections").contains(new Gson().toJsonTree(slug)))
				list.add(i);
		return list;
	}

	/** Items of content model model matching every "attr_id" factor of "f1!f2"; the default matches all. */
	private List<JsonObject> filtered(String model, String factors) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject i : items()) {
			if (!channel(i.get("channel").getAsString()).get("content_model").getAsString().equals(model))
				continue;
			boolean ok = true;
			if (!factors.equals(channel(i.get("channel").getAsString()).get("default").getAsString()))
				for (String f : factors.split("!")) {
					int cut = f.lastIndexOf('_');
					boolean has = false;
					for (JsonArray v : values(i, f.substring(0, cut)))
						has |= v.get(0).getAsString().equals(f.substring(cut + 1));
					ok &= has;
				}
			if (ok)
				list.add(i);
		}
		return list;
	}

	private List<JsonObject> titled(String keyword) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject i : items())
			if (i.get("title").getAsString().toLowerCase().contains(keyword.toLowerCase()))
				list.add(i);
		return list;
	}

	private JsonArray suggest(String text) {
		JsonArray a = new JsonArray();
		for (JsonObject i : titled(text))
			a.add(i.get("title").getAsString());
		return a;
	}

	/** Other items of the same channel or sharing a genre. */
	private JsonElement related(JsonObject item) {
		if (item == null)
			return null;
		JsonArray a = new JsonArray();
		List<String> genres = new ArrayList<>();
		for (JsonArray g : values(item, "genre"))
			genres.add(g.get(0).getAsString());
		for (JsonObject i : items()) {
			boolean near = i.get("channel").equals(item.get("channel"));
			for (JsonArray g : values(i, "genre"))
				near |= genres.contains(g.get(0).getAsString());
			if (near && !i.equals(item))
				a.add(item(i));
		}
		return a;
	}

	/** Page number page (from 1) of list; a page past the end has no objects. */
	private JsonObject page(List<JsonObject> list, int page) {
		int size = data.get("page_size").getAsInt();
		JsonArray objects = new JsonArray();
		for (int n = (page - 1) * size; n >= 0 && n < list.size() && n < page * size; n++)
			objects.add(item(list.get(n)));
		JsonObject o = new JsonObject();
		o.addProperty("count", list.size());
		o.addProperty("num_pages", Math.max(1, (list.size() + size - 1) / size));
		o.add("objects", objects);
		return o;
	}
}
