/*
 * Checks the app-list client's requests and responses without any network: each request's URL and
 * body built from the Robolectric application and CommonParams, and each response's parse on good,
 * partial and broken bytes. CommonParams keeps a static pa that a successful
 * RegisterResponse.parse stores and that later request URLs append, so tests that check a URL set
 * pa first or depend on the register test's value. success() reads RegisterResponse's private flag
 * by reflection, since the tests assert on it directly.
 */
package com.lenovo.yidian.client.app;

import static org.junit.Assert.*;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lenovo.yidian.client.app.exception.DownloadException;
import com.lenovo.yidian.client.app.model.AppListItem;
import com.lenovo.yidian.client.common.CommonParams;

@RunWith(RobolectricTestRunner.class)
public class AppRequestsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static boolean success(RegisterResponse r) throws Exception {
		Field f = RegisterResponse.class.getDeclaredField("success");
		f.setAccessible(true);
		return f.getBoolean(r);
	}

	@Test
	public void registerRequestCarriesTheDeviceFacts() throws Exception {
		RegisterRequest request = new RegisterRequest(app);
		// The only query parameter is l, taken from the locale, en-US under Robolectric's
		// defaults, and the body's lang matches it.
		assertEquals("https://ams.lenovomm.com/ams/api/register?l=en-US", request.getUrl());
		JSONObject body = new JSONObject(request.getPostBody());
		assertEquals("88888", body.getString("channel"));
		assertEquals(DeviceUtils.getDeviceId(app), body.getString("deviceId"));
		assertEquals(DeviceUtils.getCpuAbi(app), body.getString("cpu"));
		assertEquals("en-US", body.getString("lang"));
		assertEquals(1, request.getRequestType());
	}

	@Test
	public void registerResponseGivesClientIdPaAndParams() throws Exception {
		RegisterResponse r = new RegisterResponse();
		// The second params entry has no key or value and is left out, giving {k=v}; pa is stored
		// percent-encoded, so "a b" reads back as a%20b.
		r.parse("{\"clientid\":\"c7\",\"pa\":\"a b\",\"params\":[{\"key\":\"k\",\"value\":\"v\"},{\"x\":1}]}".getBytes());
		assertTrue(success(r));
		assertEquals("c7", r.getClientId());
		assertEquals("a%20b", CommonParams.getPa());
		assertEquals("{k=v}", r.getParams().toString());
		// TvHelperRequest appends the pa that this parse just stored.
		assertTrue(new TvHelperRequest(app).getUrl().endsWith("applistTVHelper?l=en-US&pa=a%20b"));

		r = new RegisterResponse();
		// A reply carrying an error fails and leaves the earlier pa in place, although this reply
		// names another one.
		r.parse("{\"clientid\":\"c8\",\"pa\":\"p8\",\"error\":\"bad\"}".getBytes());
		assertFalse(success(r));
		assertEquals("a%20b", CommonParams.getPa());
		// Bytes that are not JSON also leave success false.
		r.parse("not json".getBytes());
		assertFalse(success(r));
	}

	@Test
	public void appListRequestCarriesItsParameters() {
		CommonParams.setPa("p1");
		AppListRequest request = new AppListRequest(app);
		// The five arguments become si, c, lt, cg and code in that order, with the pa set above
		// appended last.
		request.setParams(20, 10, "hot", "game", "c3");
		assertEquals("http://ams.lenovomm.com/ams/api/applist?l=en-US&si=20&c=10&lt=hot&cg=game&code=c3&pa=p1",
				request.getUrl());
	}

	@Test
	public void appListResponseParsesAppsAndEndPage() {
		String app = "{\"averageStar\":\"4\",\"developerId\":\"d\",\"developerName\":\"n\",\"discount\":\"0\","
				+ "\"fState\":\"0\",\"hState\":\"0\",\"iconAddr\":\"i\",\"ispay\":\"0\",\"lState\":\"0\",\"name\":\"A\","
				+ "\"packageName\":\"a.b\",\"price\":\"0\",\"publishDate\":\"1\",\"size\":\"9\",\"version\":\"1\","
				+ "\"versioncode\":\"1\",\"vState\":\"0\",\"apptype\":\"g\"";
		AppListResponse r = new AppListResponse();
		r.parse(("{\"datatype\":\"applist\",\"endpage\":0,\"datalist\":[" + app + ",\"definition\":\"hd\"}," + app
				+ ",\"definition\":\" \"}]}").getBytes());
		List<AppListItem> apps = r.getApps();
		// Endpage 0 counts as the end page, and the second parse with 1 as not the end.
		assertTrue(r.isEndPage());
		assertEquals(2, apps.size());
		assertEquals("hd", apps.get(0).getDefinition());
		assertNull(apps.get(1).getDefinition());
		r.parse("{\"datatype\":\"applist\",\"endpage\":1,\"datalist\":[]}".getBytes());
		assertFalse(r.isEndPage());
	}

	@Test
	public void downloadUrlRequestChecksItsArguments() throws Exception {
		CommonParams.setPa("p1");
		DownloadUrlRequest request = new DownloadUrlRequest(app);
		try {
			// An empty package name is refused with DownloadException before any URL is built.
			request.prepare("", "3", false, 0);
			fail();
		} catch (DownloadException expected) {
		}
		// A null version code gives an empty vc=, and true gives dp=1.
		request.prepare("a.b", null, true, 4);
		assertEquals("http://ams.lenovomm.com/ams/3.0/appdownaddress.do?l=en-US&pn=a.b&vc=&dp=1&pa=p1&ty=2&dar=2",
				request.getUrl());
	}

	@Test
	public void downloadUrlResponseGivesTheUrlOrTheError() {
		DownloadUrlResponse r = new DownloadUrlResponse();
		// The download URL is trimmed of the spaces around it.
		r.parse("{\"downurl\":\" http://h/a.apk \",\"app_name\":\"A\"}".getBytes());
		assertEquals("http://h/a.apk", r.getDownloadUrl());
		assertEquals("A", r.getAppName());
		r = new DownloadUrlResponse();
		r.parse("{\"body\":\"gone\"}".getBytes());
		// With no downurl in the reply, the URL reads as the empty string, not null.
		assertEquals("", r.getDownloadUrl());
	}
}
