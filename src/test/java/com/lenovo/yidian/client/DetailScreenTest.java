/*
 * Opens detail screens from the home page's channel grids, against the catalogue server and with
 * no TV connected. channel scrolls a channel's grid to the top of the home list. tap clicks one
 * item and waits until the detail fragment and its related grid are filled. The tests then check
 * the detail's fields, episode dialog, back navigation, and loading when the answer comes late or
 * never.
 */
package com.lenovo.yidian.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.vod.VodDetailFragment;
import com.lenovo.yidian.client.cinema.vod.VodIndexFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail screen, opened from a home page item. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
	private YidianActivity activity;

	@Before
	public void open() throws Exception {
		AppHost.catalogue();
		AppHost.bindLinkService(false);
		activity = AppHost.start();
	}

	@After
	public void unbind() {
		AppHost.unbindLinkService();
	}

	/** Taps item n of the grid and waits for a detail with its related items. */
	private View tap(AdapterView<?> grid, int n) {
		// Position and id are both n and the view is child n, which matches position n only while
		// the grid's first visible item is 0.
		grid.performItemClick(grid.getChildAt(n), n, n);
		// related() is null until the fragment has created its view, hence the null check before
		// counting.
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof VodDetailFragment && related() != null
				&& related().getChildCount() > 0, 10000);
		return AppHost.shown(activity).getView();
	}

	private AdapterView<?> channel(int c) {
		ListView list = (ListView) activity.findViewById(R.id.program_list);
		// Selecting the grid row makes it the first visible child, so getChildAt(0) below is that
		// grid.
		list.setSelection(c * 2 + 1); // scrolled to the channel's row
		AppHost.idleUntil(() -> list.getFirstVisiblePosition() == c * 2 + 1, 5000);
		return (AdapterView<?>) list.getChildAt(0).findViewById(R.id.listview_item_gridview);
	}

	private AdapterView<?> related() {
		View view = AppHost.shown(activity).getView();
		return view == null ? null : (AdapterView<?>) view.findViewById(R.id.relate_gridview);
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheItemAndPlaysItOnTv() {
		View screen = tap(channel(0), 0);
		assertEquals("星际远航", text(screen, R.id.movieName));
		assertEquals("8.4", text(screen, R.id.score));
		assertEquals("科幻", text(screen, R.id.program_type));
		assertEquals("120 分钟", text(screen, R.id.movie_length));
		assertEquals("林海", text(screen, R.id.movie_director));
		assertEquals("王一 李二", text(screen, R.id.movie_actor));
		assertEquals("一艘飞船的远航。", text(screen, R.id.detail_movie_Introduce).trim());
		ImageView poster = (ImageView) screen.findViewById(R.id.poster_image);
		// The poster arrives asynchronously, so the test polls until the bitmap is 160 px wide.
		AppHost.idleUntil(() -> ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth() == 160, 10000);
		assertEquals(5, related().getCount());
		screen.findViewById(R.id.play_button).performClick();
		// No TV is bound, so playing only shows the unconnected toast.
		assertEquals(activity.getString(R.string.unconnected_tv), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void episodeButtonsEachPlayAndClose() {
		View screen = tap(channel(1), 0);
		// For a series the length field shows the episode count, 6 here, matching the six episode
		// buttons below.
		assertEquals("6", text(screen, R.id.movie_length));
		screen.findViewById(R.id.teleplay_list).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.teleplay_layout);
		assertEquals(6, buttons.getChildCount());
		assertEquals("3", ((TextView) buttons.getChildAt(2)).getText().toString());
		buttons.getChildAt(2).performClick();
		// Tapping episode 3 closes the dialog and, with no TV, shows the unconnected toast.
		assertFalse(dialog.isShowing());
		assertEquals(activity.getString(R.string.unconnected_tv), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void relatedItemOpensItsDetailAndBackReturns() {
		View first = tap(channel(0), 0);
		View second = tap(related(), 0);
		assertEquals("海边的夏天", text(second, R.id.movieName));
		second.findViewById(R.id.detail_back).performClick();
		// Back from the second detail must restore the first detail's very same view object, not a
		// new one.
		AppHost.idleUntil(() -> AppHost.shown(activity).getView() == first && first.isShown(), 1000);
		first.findViewById(R.id.detail_back).performClick();
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof VodIndexFragment, 1000);
	}

	@Test
	public void aDetailAnsweredAfterBackOrNotAtAllStopsLoading() {
		AdapterView<?> series = channel(1);
		series.performItemClick(series.getChildAt(0), 0, 0);
		// Runs the pending transaction so the detail fragment and its view exist before Back.
		activity.getSupportFragmentManager().executePendingTransactions();
		View left = AppHost.shown(activity).getView();
		activity.onBackPressed(); // before the series' detail comes
		// The late answer still fills the view that Back left; the wait ends once its title shows.
		AppHost.idleUntil(() -> text(left, R.id.movieName).equals("家在远方"), 10000);
		ApiConfig.baseUrl = "http://127.0.0.1:1/"; // the catalogue no longer answers
		// channel(1) runs twice here, and each call scrolls and waits before the click.
		channel(1).performItemClick(channel(1).getChildAt(0), 0, 0);
		// With the catalogue no longer answering, the new detail must still hide its progress
		// view.
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof VodDetailFragment
				&& !AppHost.visible(AppHost.shown(activity).getView().findViewById(R.id.progress)), 10000);
	}
}
