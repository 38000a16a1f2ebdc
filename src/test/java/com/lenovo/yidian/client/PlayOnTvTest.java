package com.lenovo.yidian.client;

import static com.lenovo.yidian.client.remote.TvStandInProcess.await;
import static com.lenovo.yidian.client.remote.TvStandInProcess.mark;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.lenovo.yidian.client.cinema.vod.ProgramListFragment;
import com.lenovo.yidian.client.cinema.vod.SectionPagerAdapter;
import com.lenovo.yidian.client.remote.RealSleepClock;
import com.lenovo.yidian.client.remote.TvStandInProcess;
import com.lenovo.yidian.client.remote.control.client.RemoteControl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
	public void startConnected() throws Exception {
		AppHost.catalogue();
		AppHost.bindLinkService(true);
		activity = AppHost.start();
		AppHost.idleUntil(AppHost.link(RemoteControl.getInstance(activity))::isTvConnected, 15000);
	}

	@After
	public void unbind() {
		AppHost.unbindLinkService();
	}

	@Test
	public void homePageItemPlays() {
		long m = mark();
		GridView grid = (GridView) ((ListView) activity.findViewById(R.id.program_list)).getChildAt(5)
				.findViewById(R.id.listview_item_gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		await(m, "play vodId=301 contentModel=variety index=0 position=0 free=false", 5000);
	}

	@Test
	public void sectionItemPlays() {
		((ListView) activity.findViewById(R.id.program_list)).getChildAt(4).findViewById(R.id.more).performClick();
		AppHost.idleUntil(() -> AppHost.shown(activity) instanceof ProgramListFragment, 5000);
		ViewPager pager = (ViewPager) AppHost.shown(activity).getView().findViewById(R.id.view_pager);
		AppHost.idleUntil(() -> pager.getAdapter().getCount() > 0, 5000);
		GridView grid = (GridView) ((SectionPagerAdapter) pager.getAdapter()).getFragment(0).getView().findViewById(R.id.gridview);
		AppHost.idleUntil(() -> grid.getAdapter().getCount() > 0 && grid.getAdapter().getItem(0) != null, 5000);
		long m = mark();
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		await(m, "play vodId=301 contentModel=variety index=0 position=0 free=false", 5000);
	}
}
