/*
 * Plays videos on a TV process that TvStandInProcess starts once for the class and stops after it,
 * with the link service bound for real and RealSleepClock as a shadow. Each test starts the app,
 * waits up to 15 s for the link that AppHost.link gets from RemoteControl to report a TV, then
 * taps an item from a different screen. Before each tap it takes a mark, then awaits the exact
 * play line expected after that mark, naming the vodId, content model, episode index, position and
 * free flag. The activity field is set by startConnected or by the test before channel() reads it.
 */
package com.lenovo.yidian.client;

import static com.lenovo.yidian.client.remote.TvStandInProcess.await;
import static com.lenovo.yidian.client.remote.TvStandInProcess.mark;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.yidian.client.cinema.vod.ProgramListFragment;
import com.lenovo.yidian.client.cinema.vod.PushVodDialog;
import com.lenovo.yidian.client.cinema.vod.SectionPagerAdapter;
import com.lenovo.yidian.client.cinema.vod.VodDetailFragment;
import com.lenovo.yidian.client.push.PushHelper;
import com.lenovo.yidian.client.remote.RealSleepClock;
import com.lenovo.yidian.client.remote.TvStandInProcess;
import com.lenovo.yidian.client.remote.control.client.RemoteControl;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Videos chosen in the app's screens play on the TV stand-in, which the app finds and joins itself. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class, qualifiers = "w400dp-h3000dp")
public class PlayOnTvTest {

	@BeforeClass
	public static void tvOn() {
		TvStandInProcess.start();
	}

	@AfterClass
	public static void tvOff() {
		TvStandInProcess.stop();
	}

	private YidianActivity activity;

	@Before
	public void host() throws Exception {
		AppHost.catalogue();
		AppHost.bindLinkService(true);
	}

	@After
	public void unbind() {
		PushHelper.cachedValue = null;
		// PushHelper.cachedValue is static, so it is cleared after each test along with the link
		// binding.
		AppHost.unbindLinkService();
	}

	private void startConnected() {
		activity = AppHost.start();
		AppHost.idleUntil(AppHost.link(RemoteControl.getInstance(activity))::isTvConnected, 15000);
	}

	private GridView channel(int c) {
		return AppHost.channelGrid(activity, c);
	}

	@Test
	public void aTvSwitchedOnAfterTheAppIsFoundThroughAPlayTap() {
		// The TV is off before the app starts, so the scan at bind ends with no answer after the
		// ten seconds of looper time below.
		TvStandInProcess.off();
		activity = AppHost.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the scan at bind ends unanswered
		TvStandInProcess.start();
		// With the TV back on but not yet linked, this first tap only toasts unconnected_tv; the
		// wait below expects the TV to be linked after it.
		channel(2).performItemClick(channel(2).getChildAt(0), 0, 0);
		assertEquals(activity.getString(R.string.unconnected_tv), ShadowToast.getTextOfLatestToast());
		AppHost.idleUntil(AppHost.link(RemoteControl.getInstance(activity))::isTvConnected, 15000);
		// The mark is taken before the tap, so the await cannot match a play line from before it.
		long m = mark();
		channel(2).performItemClick(channel(2).getChildAt(0), 0, 0);
		// Grid 2's first item is vod 301, a variety show, sent from episode index 0 at position 0
		// and not free.
		await(m, "play vodId=301 contentModel=variety index=0 position=0 free=false", 5000);
	}

	@Test
	public void homePageItemPlays() {
		startConnected();
		long m = mark();
		channel(2).performItemClick(channel(2).getChildAt(0), 0, 0);
		await(m, "play vodId=301 contentModel=variety index=0 position=0 free=false", 5000);
	}

	@Test
	public void sectionItemPlays() {
		startConnected();
		((ListView) activity.findViewById(R.id.program_list)).getChildAt(4).findViewById(R.id.more).performClick();
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof ProgramListFragment, 5000);
		ViewPager pager = (ViewPager) AppHost.shown(activity).getView().findViewById(R.id.view_pager);
		AppHost.idleUntil(() -> pager.getAdapter().getCount() > 0, 5000);
		// Sections are fragments held by SectionPagerAdapter; the grid of page 0 is used once its
		// first item is loaded.
		GridView grid = (GridView) ((SectionPagerAdapter) pager.getAdapter()).getFragment(0).getView().findViewById(R.id.gridview);
		AppHost.idleUntil(() -> grid.getAdapter().getCount() > 0 && grid.getAdapter().getItem(0) != null, 5000);
		long m = mark();
		// The clicked view is built by the adapter for position 0 rather than taken from the
		// grid's children.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		await(m, "play vodId=301 contentModel=variety index=0 position=0 free=false", 5000);
	}

	@Test
	public void detailPlaysTheSeriesAndEachEpisode() {
		startConnected();
		channel(1).performItemClick(channel(1).getChildAt(0), 0, 0);
		// The detail counts as loaded once its movieName view has text, not just when the fragment
		// is shown.
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof VodDetailFragment && AppHost.shown(activity).getView() != null
				&& ((TextView) AppHost.shown(activity).getView().findViewById(R.id.movieName)).length() > 0, 10000);
		View screen = AppHost.shown(activity).getView();
		long m = mark();
		screen.findViewById(R.id.play_button).performClick();
		await(m, "play vodId=201 contentModel=teleplay index=0 position=0 free=false", 5000);
		screen.findViewById(R.id.teleplay_list).performClick();
		// The episode list opens as a dialog; its child 2 is sent as contentModel subitem with
		// index 3, one more than the child's position.
		Dialog episodes = ShadowDialog.getLatestDialog();
		((ViewGroup) episodes.findViewById(R.id.teleplay_layout)).getChildAt(2).performClick();
		// The mark taken before the series play is reused; this await matches only the episode's
		// own line.
		await(m, "play vodId=201 contentModel=subitem index=3 position=0 free=false", 5000);
	}

	@Test
	public void pushedVideoPlaysFree() {
		// One pushed movie, 102, with no adlet or poster.
		PushHelper.cachedValue = "[{\"item_pk\":102,\"title\":\"海边的夏天\",\"content_model\":\"movie\",\"adlet_url\":\"null\",\"poster_url\":\"null\"}]";
		startConnected();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.gridView);
		// The latest dialog is taken at once, and the wait checks that it is the push dialog with
		// its single item laid out.
		AppHost.idleUntil(() -> dialog instanceof PushVodDialog && grid.getChildCount() == 1, 5000);
		long m = mark();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The pushed item is sent with free=true, where the same kind of tap from the home page
		// sends false.
		await(m, "play vodId=102 contentModel=movie index=0 position=0 free=true", 5000);
	}
}
