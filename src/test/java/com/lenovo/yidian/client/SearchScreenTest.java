/*
 * Opens the search fragment from the home page's search button before each test, against a
 * VodServer whose catalogue is rewritten to two items a page, so a search needing three results
 * must fetch a second page. The server is built once and shared by the whole class, while the
 * activity, the screen view and the link binding are renewed per test. list() looks ids up in the
 * whole activity, box() and resultText() in the search screen's view, and tapFirstResult waits for
 * loaded results before tapping.
 */
package com.lenovo.yidian.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.vod.SearchFragment;
import com.lenovo.yidian.client.cinema.vod.VodDetailFragment;
import com.lenovo.yidian.client.cinema.vod.VodIndexFragment;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.vod.VodServer;

/** The search screen, opened from the home page's search button, against a catalogue of two items a page. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
	private static VodServer server;
	private YidianActivity activity;
	private View screen;

	@Before
	public void open() throws Exception {
		if (server == null) {
			// The copy replaces the exact text "page_size": 4 with 2; if the data file spells it
			// otherwise, the copy keeps four items a page.
			Files.write(Paths.get("target/catalogue2.json"), new String(Files.readAllBytes(Paths.get(VodServer.DATA)), "UTF-8")
					.replace("\"page_size\": 4", "\"page_size\": 2").getBytes("UTF-8"));
			server = new VodServer("target/catalogue2.json", 0);
		}
		// Every HTTP request the app makes goes through the server as its proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
		AppHost.bindLinkService(false);
		activity = AppHost.start();
		activity.findViewById(R.id.search_linear_without_back).findViewById(R.id.search).performClick();
		// The screen is ready once the fragment shows and its four hot words are listed.
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof SearchFragment && list(R.id.hotwords_list).getCount() == 4, 10000);
		screen = AppHost.shown(activity).getView();
	}

	@After
	public void unbind() {
		AppHost.unbindLinkService();
	}

	private AdapterView<?> list(int id) {
		return (AdapterView<?>) activity.findViewById(id);
	}

	private EditText box() {
		return (EditText) screen.findViewById(R.id.search);
	}

	private String resultText() {
		return ((TextView) screen.findViewById(R.id.searchResult)).getText().toString();
	}

	/** Waits for n results and taps the first. */
	private void tapFirstResult(int n) {
		AdapterView<?> grid = list(R.id.gridview);
		// Item n-1 must be loaded, not just a row laid out; at two items a page, n above 2 needs
		// the second page.
		AppHost.idleUntil(() -> grid.getAdapter().getItem(n - 1) != null && grid.getChildCount() > 0, 10000);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// A condition that is already true with no timeout, here only to run the main-looper work
		// the click posted.
		AppHost.idleUntil(() -> true, 0);
	}

	@Test
	public void suggestionsWhileTypingThenKeyboardSearchPagesAndOpensDetail() {
		assertEquals("星", list(R.id.hotwords_list).getAdapter().getItem(0));
		box().setText("海");
		// Typing asks for suggestions without a button; for this text three come back, the first
		// being a full title.
		AppHost.idleUntil(() -> list(R.id.hotwords_list).getCount() == 3, 10000);
		assertEquals("海边的夏天", list(R.id.hotwords_list).getAdapter().getItem(0));
		box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Item index 2 is the third result, so it only exists once the second page of two has been
		// appended.
		AppHost.idleUntil(() -> list(R.id.gridview).getAdapter().getItem(2) != null, 10000); // both pages
		assertFalse(AppHost.visible(list(R.id.hotwords_list)));
		assertEquals("搜索结果：海", resultText());
		box().setText("海边"); // the next edit still asks for suggestions
		AppHost.idleUntil(() -> AppHost.visible(list(R.id.hotwords_list)), 10000);
		ListView hot = (ListView) list(R.id.hotwords_list);
		// Tapping a suggestion searches for it; it has one result, which opens the detail.
		hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
		tapFirstResult(1);
		assertTrue(AppHost.shown(activity) instanceof VodDetailFragment);
	}

	@Test
	public void searchButtonWithNoHitsListsAllVideos() throws Exception {
		box().setText("无此片");
		screen.findViewById(R.id.search_button).performClick();
		// With no hits the result text becomes not_found_result and the grid is filled with all
		// videos, at least two.
		AppHost.idleUntil(() -> resultText().equals(activity.getString(R.string.not_found_result))
				&& list(R.id.gridview).getAdapter().getItem(1) != null, 10000);
		Thread.sleep(500); // the list's end asks for no keyword page that would replace the text
		// The looper is drained after the real sleep so any answer that came in during it is
		// handled before the text is checked.
		AppHost.idleUntil(() -> true, 0);
		assertEquals(activity.getString(R.string.not_found_result), resultText());
	}

	@Test
	public void hotWordTapSearchesAndASimpleResultPlaysOnTv() {
		ListView hot = (ListView) list(R.id.hotwords_list);
		// Hot word 3 is searched at once: the result text names it, and tapping its simple result
		// tries to play, so with no TV it toasts and the search screen stays.
		hot.performItemClick(hot.getAdapter().getView(3, null, hot), 3, 3);
		tapFirstResult(1);
		assertEquals("搜索结果：厨房", resultText());
		assertEquals(activity.getString(R.string.unconnected_tv), ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.shown(activity) instanceof SearchFragment);
	}

	@Test
	public void hotWordsAfterBackLeaveTheGoneScreenAlone() {
		screen.findViewById(R.id.back).performClick();
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof VodIndexFragment, 1000);
		View search = activity.findViewById(R.id.search_linear_without_back).findViewById(R.id.search);
		// Run once while the catalogue answers, then again with a baseUrl where nothing answers;
		// the home page must still be shown after both.
		AppHost.backBeforeTheAnswers(activity, search, "/hotwords/");
		ApiConfig.baseUrl = "http://127.0.0.1:1/"; // then the catalogue no longer answers
		AppHost.backBeforeTheAnswers(activity, search, "/hotwords/");
		assertTrue(AppHost.shown(activity) instanceof VodIndexFragment);
	}

	@Test
	public void backLeavesTheScreenAndItsPendingSearch() throws Exception {
		box().setText("无此片");
		screen.findViewById(R.id.search_button).performClick();
		screen.findViewById(R.id.back).performClick();
		Thread.sleep(500); // the search's answer, with no hits, comes after Back
		// The home fragment must still be shown once the late answer is handled.
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof VodIndexFragment, 1000);
	}
}
