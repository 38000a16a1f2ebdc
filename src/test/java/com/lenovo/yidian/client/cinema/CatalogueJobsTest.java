package com.lenovo.yidian.client.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.yidian.client.cinema.db.PushVideoDatabase;
import com.lenovo.yidian.client.cinema.network.RequestQueueHolder;
import com.lenovo.yidian.client.core.device.DeviceInfo;
import com.lenovo.yidian.client.push.PushHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.vod.VodServer;

/** The catalogue jobs through the app's queue and parser against the stubs/vod-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
	private VodServer server;
	private final CinemaJsonParser parser = new CinemaJsonParser();

	@Before
	public void start() throws Exception {
		server = new VodServer(VodServer.DATA, 0);
		// The activation host does not resolve: the JVM's proxy setting sends it to the stand-in.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
	}

	@After
	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/** Sends a request built with this listener and idles the paused main looper until it answers. */
	private static <T> T answer(java.util.function.Function<AtomicReference<Object>, Request<?>> build) throws Exception {
		AtomicReference<Object> got = new AtomicReference<>();
		RequestQueueHolder.addRequest(build.apply(got));
		for (int i = 0; i < 500 && got.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("no answer", got.get());
		@SuppressWarnings("unchecked") T t = (T) got.get();
		return t;
	}

	private static String get(String path) throws Exception {
		return answer(got -> new StringRequest(ApiConfig.baseUrl + path, got::set, got::set));
	}

	private ContentPage page(String path) throws Exception {
		// as ProgramListSuccessListener reads a page
		JSONObject o = new JSONObject(get(path));
		ContentPage page = new ContentPage();
		page.setCount(o.getInt("count"));
		page.setNumPages(o.getInt("num_pages"));
		page.setObjects(parser.parseMediaArray(o.getJSONArray("objects")));
		return page;
	}

	private void activate() throws Exception {
		String body = answer(got -> new StringRequest(Request.Method.POST, "http://api.example/trust/active/", got::set, got::set) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> p = new HashMap<>();
				p.put("sn", "sn1");
				return p;
			}
		});
		// as ActiveCheckListener sets it
		ApiConfig.baseUrl = "http://" + new JSONObject(body).getString("domain") + "/";
	}

	@Test
	public void everyAnswerParsesIntoModels() throws Exception {
		activate();
		assertEquals("http://" + server.domain() + "/", ApiConfig.baseUrl);

		List<TopVideo> top = parser.parseTopVideos(get("api/vendor/acmevendor/promotion/"));
		assertEquals(4, top.size());
		assertEquals(101, top.get(0).getPk());
		assertTrue(top.get(0).getPoster_url().endsWith("/img/poster/101.png"));

		Object front = answer(got -> new JsonArrayRequest(ApiConfig.baseUrl + "api/vendor/acmevendor/frontpage/", got::set, got::set));
		List<Channel> channels = parser.parseChannels(front.toString());
		assertEquals(3, channels.size());
		assertEquals("movie", channels.get(0).getId());
		assertEquals(6, channels.get(0).getContents().length);
		assertNotNull(channels.get(0).getContents()[0].getExpense());

		List<Section> sections = new com.google.gson.Gson().fromJson(get("api/mobile/sections/movie/"),
				new com.google.gson.reflect.TypeToken<List<Section>>() {}.getType());
		assertEquals("zhuanti", sections.get(1).getSlug());

		List<ClassifyItem> filters = parser.parseClassifies(get("api/mobile/retrieval/movie/"));
		assertEquals("movie", parser.contentModel);
		ClassifyItem genre = filters.get(0);
		genre.SetSelected(1); // the first value after "不限"
		ContentPage filtered = page("api/mobile/filtrate/$movie/" + genre.GetClassifyFactor() + "/1/");
		assertEquals(genre.GetClassifyFactor(), "genre_1");
		assertEquals(3, filtered.getCount());
		ContentPage all = page("api/mobile/filtrate/$movie/" + parser.defaultValue + "/2/");
		assertEquals(6, all.getCount());
		assertEquals(2, all.getObjects().length);

		ContentPage hot = page("api/mobile/section/movie_hot/1/");
		assertEquals(4, hot.getCount());
		assertEquals(1, hot.getNumPages());
		assertEquals(4, hot.getObjects().length);
		assertEquals(3, page("api/mobile/section/quanbu/3/").getNumPages());
		assertEquals(0, page("api/mobile/section/quanbu/4/").getObjects().length);
		assertEquals(12, page("api/mobile/section/quanbu/").getCount());

		assertEquals(4, parser.parseTitles(get("api/mobile/hotwords/")).size());
		assertEquals(List.of("星际远航", "星光旅行", "星火", "厨房里的星"),
				parser.parseStrings(get("api/mobile/suggest/" + java.net.URLEncoder.encode("星/", "utf-8"))));
		ContentPage found = page("api/mobile/search/" + java.net.URLEncoder.encode("海", "utf-8") + "/1/");
		assertEquals(3, found.getCount());

		Object detailJson = answer(got -> new JsonObjectRequest(ApiConfig.baseUrl + "api/item/201/", null, got::set, got::set));
		MediaDetails detail = parser.parseMediaDetail(detailJson.toString());
		assertEquals("家在远方", detail.getTitle());
		assertEquals(6, detail.getSubitems().length);
		assertEquals("2700", detail.getClip().getLength());
		assertEquals("郑七", detail.getAttributes().getDirectorString());
		MediaDetails noDirector = parser.parseMediaDetail(get("api/item/103/"));
		assertEquals("", noDirector.getAttributes().getDirectorString());

		assertTrue(parser.parseMediaArray(new org.json.JSONArray(get("api/mobile/relate/101/"))).length > 0);
	}

	@Test
	public void pushedItemsAreCachedNewestFirstAndFoundById() {
		PushHelper.cachedValue = "[{\"item_pk\":7,\"title\":\"A\",\"adlet_url\":\"a\",\"poster_url\":\"p\"},"
				+ "{\"item_pk\":8,\"title\":\"B\",\"adlet_url\":\"a\",\"poster_url\":\"p\"}]";
		PushVideoDatabase cache = new PushVideoDatabase(RuntimeEnvironment.getApplication());
		// as PushDataHandler stores them
		for (MediaContent m : parser.parseMediaList(DeviceInfo.getPushData(RuntimeEnvironment.getApplication())))
			cache.save(m);
		List<MediaContent> all = cache.findAll();
		assertEquals(2, all.size());
		assertEquals("B", all.get(0).getTitle());
		assertEquals("A", cache.findByVideoId("7").getTitle());
		assertEquals(0, cache.findByVideoId("9").getItem_pk());
		cache.clearAll();
		assertEquals(0, cache.findAll().size());
	}
}
