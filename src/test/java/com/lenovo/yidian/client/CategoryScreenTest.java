/*
 * Drives the category screen reached from a home channel's "more" button, against the catalogue
 * server and with no TV connected. open scrolls to a header row and taps "more"; page and titles
 * read a section's grid; filter goes through the filter panel to a results fragment. The
 * assertions rest on the catalogue's data, such as two movie sections and four items to a page.
 */
package com.lenovo.yidian.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.MediaContent;
import com.lenovo.yidian.client.cinema.vod.FilterResultFragment;
import com.lenovo.yidian.client.cinema.vod.ProgramListFragment;
import com.lenovo.yidian.client.cinema.vod.SectionPagerAdapter;
import com.lenovo.yidian.client.cinema.vod.VodDetailFragment;
import com.lenovo.yidian.client.cinema.vod.VodIndexFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The category screen, its section pages, filter panel and filter results, from the home page's "more". */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

	private YidianActivity activity;

	@Before
	public void host() throws Exception {
		// The catalogue comes first, so the proxy is set before the app sends anything. The link
		// service is bound without a TV before the activity binds to it.
		AppHost.catalogue();
		AppHost.bindLinkService(false);
		activity = AppHost.start();
	}

	@After
	public void unbind() {
		AppHost.unbindLinkService();
	}

	/** Taps "more" on the channel's header row (0 movie, 2 teleplay, 4 variety) and waits for the tabs. */
	private ViewGroup open(int row) {
		ListView home = (ListView) activity.findViewById(R.id.program_list);
		// Scrolling makes the header row the first visible one. Row 0 is already first, so its
		// wait passes at once, and row minus the first visible position is then the header's child
		// index.
		home.setSelection(row);
		AppHost.idleUntil(() -> home.getFirstVisiblePosition() == row || row == 0, 2000);
		home.getChildAt(row - home.getFirstVisiblePosition()).findViewById(R.id.more).performClick();
		// The wait ends when the category fragment is shown and its tab strip's first child holds
		// at least one tab.
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof ProgramListFragment
				&& ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildCount() > 0, 5000);
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
	}

	private GridView page(int position) {
		ViewPager pager = (ViewPager) AppHost.shown(activity).getView().findViewById(R.id.view_pager);
		return (GridView) ((SectionPagerAdapter) pager.getAdapter()).getFragment(position).getView().findViewById(R.id.gridview);
	}

	/** The titles the grid's adapter shows (footers aside). */
	private static List<String> titles(GridView grid) {
		List<String> titles = new ArrayList<>();
		// Counting stops at the adapter's end or at its first null item, so null footer entries
		// after the items are never read.
		for (int i = 0; i < grid.getAdapter().getCount() && grid.getAdapter().getItem(i) != null; i++) {
			titles.add(((MediaContent) grid.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}

	@Test
	public void showsOneTabPerSectionWithItsPagedGrid() {
		ViewGroup tabs = open(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals("热门", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("最新", ((TextView) tabs.getChildAt(1)).getText().toString());
		// The first page loads asynchronously, so the test waits for its four titles before
		// checking their order.
		AppHost.idleUntil(() -> titles(page(0)).size() == 4, 5000);
		assertEquals(List.of("星际远航", "海边的夏天", "城市追击", "深海"), titles(page(0)));
		// movie_new has 5 items, 4 a page: the second page comes at the end of the list
		AppHost.idleUntil(() -> page(1) != null && titles(page(1)).size() == 5, 5000);
	}

	@Test
	public void noSectionsStopsBothSpinners() {
		// Set before the tap, so every request of the new screen fails.
		ApiConfig.baseUrl = "http://127.0.0.1:1/"; // the catalogue no longer answers
		((ListView) activity.findViewById(R.id.program_list)).getChildAt(0).findViewById(R.id.more).performClick();
		// Both the activity's loading view and the fragment's progress view must end up hidden
		// after the failure.
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof ProgramListFragment
				&& !AppHost.visible(activity.findViewById(R.id.loading))
				&& !AppHost.visible(AppHost.shown(activity).getView().findViewById(R.id.progress)), 10000);
	}

	@Test
	public void answersAfterBackLeaveTheGoneScreenAlone() {
		View more = ((ListView) activity.findViewById(R.id.program_list)).getChildAt(0).findViewById(R.id.more);
		// In the first round the catalogue answers after Back; in the second the requests fail
		// after Back. Either way the home fragment must still be shown.
		AppHost.backBeforeTheAnswers(activity, more, "/sections/", "/retrieval/");
		ApiConfig.baseUrl = "http://127.0.0.1:1/"; // then the catalogue no longer answers
		AppHost.backBeforeTheAnswers(activity, more, "/sections/", "/retrieval/");
		assertTrue(AppHost.shown(activity) instanceof VodIndexFragment);
	}

	@Test
	public void tabTapAndSwipeChangeThePage() {
		ViewGroup tabs = open(0);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		AppHost.idleUntil(() -> titles(page(0)).size() == 4, 5000);
		// An alpha of 0.8 marks the selected tab and 0.3 the others.
		assertEquals(0.8f, tabs.getChildAt(0).getAlpha(), 0.01);
		tabs.getChildAt(1).performClick();
		// A zero timeout with an always-true condition just idles the main looper once, letting
		// the page change settle.
		AppHost.idleUntil(() -> true, 0);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0.8f, tabs.getChildAt(1).getAlpha(), 0.01);
		assertEquals(0.3f, tabs.getChildAt(0).getAlpha(), 0.01);
		// a swipe to the right, back to the first page
		long t = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f;
		// Down at x 20, five moves 40 px apart every 10 ms, then up at x 220 after 60 ms: a quick
		// 200 px drag to the right, which pages back to the first section.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		for (int i = 1; i <= 5; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 20 + 40 * i, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 220, y, 0));
		AppHost.idleUntil(() -> pager.getCurrentItem() == 0, 2000);
		assertEquals(0.8f, tabs.getChildAt(0).getAlpha(), 0.01);
		assertEquals(0.3f, tabs.getChildAt(1).getAlpha(), 0.01);
	}

	/** Opens the movie filter panel, checks value index index of each row (0 is "any"), and taps OK. */
	private FilterResultFragment filter(int... choice) {
		open(0);
		activity.findViewById(R.id.filterButton).performClick();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.vod_videofilter_classifyitem_list);
		AppHost.idleUntil(() -> rows.getChildCount() > 0, 5000);
		assertTrue(AppHost.visible(activity.findViewById(R.id.classify_layout)));
		for (int i = 0; i < choice.length; i++) {
			((ViewGroup) rows.getChildAt(i)).getChildAt(1 + choice[i]).performClick();
		}
		activity.findViewById(R.id.vod_videofilter_ok_button).performClick();
		activity.getSupportFragmentManager().executePendingTransactions(); // the results' page is asked, not yet answered
		return (FilterResultFragment) AppHost.shown(activity);
	}

	@Test
	public void filterPanelShowsTheChannelsAttributes() {
		open(0);
		activity.findViewById(R.id.filterButton).performClick();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.vod_videofilter_classifyitem_list);
		// Two attribute rows are expected, each a label followed by the "any" value and three
		// values.
		AppHost.idleUntil(() -> rows.getChildCount() == 2, 5000);
		assertTrue(AppHost.visible(rows));
		ViewGroup genre = (ViewGroup) rows.getChildAt(0);
		assertEquals(List.of("类型", "不限", "科幻", "爱情", "动作"), texts(genre));
		assertEquals(List.of("地区", "不限", "中国", "美国", "日本"), texts((ViewGroup) rows.getChildAt(1)));
		// The "any" value starts checked.
		assertTrue(((CompoundButton) genre.getChildAt(1)).isChecked());
	}

	private static List<String> texts(ViewGroup row) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < row.getChildCount(); i++) {
			texts.add(((TextView) row.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	@Test
	public void chosenValuesOpenTheirResults() {
		// One genre value is picked and the region stays at "any"; the panel's selection text
		// shows the picked value.
		FilterResultFragment results = filter(1);
		assertEquals("科幻", ((TextView) activity.findViewById(R.id.vod_videofilter_selected_text)).getText().toString());
		GridView grid = (GridView) results.getView().findViewById(R.id.gridview);
		AppHost.idleUntil(() -> titles(grid).size() == 3, 5000);
		assertEquals(List.of("星际远航", "星光旅行", "深海"), titles(grid));
	}

	@Test
	public void noChoiceOpensTheDefaultAsAPagedGrid() {
		// No value is tapped, so every row keeps its "any" choice.
		GridView grid = (GridView) filter().getView().findViewById(R.id.gridview);
		// 6 movies, 4 a page
		AppHost.idleUntil(() -> titles(grid).size() == 6, 5000);
	}

	@Test
	public void resultsAnsweredAfterBackAreDropped() {
		GridView grid = (GridView) filter(1).getView().findViewById(R.id.gridview);
		activity.onBackPressed(); // before the one page of results comes
		// Polls the grid taken before Back, not whatever fragment is shown now.
		AppHost.idleUntil(() -> titles(grid).size() == 3, 5000);
	}

	@Test
	public void noMatchShowsItsText() {
		FilterResultFragment results = filter(3, 1); // action films from China
		// No item matches the pair, so the no-match text shows and the result layout stays hidden.
		AppHost.idleUntil(() -> AppHost.visible(results.getView().findViewById(R.id.no_match)), 5000);
		assertFalse(AppHost.visible(results.getView().findViewById(R.id.result_layout)));
	}

	@Test
	public void backClosesThePanelThenTheScreen() {
		open(0);
		activity.findViewById(R.id.filterButton).performClick();
		// With the panel open, the first Back only closes the panel and the category fragment
		// stays.
		activity.onBackPressed();
		assertFalse(AppHost.visible(activity.findViewById(R.id.classify_layout)));
		assertTrue(AppHost.shown(activity) instanceof ProgramListFragment);
		activity.onBackPressed();
		// The second Back pops back to the home fragment, which may take a few looper rounds.
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof VodIndexFragment, 2000);
		assertTrue(AppHost.visible(activity.findViewById(R.id.program_list)));
	}

	@Test
	public void itemTapPlaysOnTheTvOrOpensTheDetail() {
		open(4); // variety: simple items play on the TV, which is not connected
		AppHost.idleUntil(() -> titles(page(0)).size() == 3, 5000);
		GridView grid = page(0);
		// The click gets a fresh view from the adapter rather than a laid-out child. With no TV
		// bound, the tap only raises the unconnected toast.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals(activity.getString(R.string.unconnected_tv), ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		// Back leaves the variety screen first. filter then opens the movie category again, and
		// tapping a result goes to the detail screen instead of playing.
		GridView results = (GridView) filter(1).getView().findViewById(R.id.gridview);
		AppHost.idleUntil(() -> titles(results).size() == 3, 5000);
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof VodDetailFragment, 2000);
	}
}
