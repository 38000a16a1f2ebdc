package com.lenovo.yidian.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lenovo.yidian.client.cinema.vod.VodIndexFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@Before
	public void host() throws Exception {
		AppHost.catalogue();
		AppHost.bindLinkService(false);
	}

	@After
	public void unbind() {
		AppHost.unbindLinkService();
	}

	@Test
	public void showsBannerAndChannels() {
		YidianActivity activity = AppHost.start();
		assertTrue(AppHost.shown(activity) instanceof VodIndexFragment);
		ListView list = (ListView) activity.findViewById(R.id.program_list);
		assertEquals(6, list.getCount());
	}
}
