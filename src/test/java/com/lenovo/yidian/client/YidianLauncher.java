/*
 * Starts the TV process, the catalogue and the real link binding, then YidianActivity, waits up to
 * 15 s for a TV and carries on without one. It runs the looper and real time in short steps so
 * rows and posters can arrive, then reads the home fragment's private topVideos and
 * frontPageSections by reflection to print banner titles, channel items, the row count and the
 * link state. Last, it draws the decor view into a bitmap and writes it as a PNG. The TV process
 * is stopped in finally even when a step throws.
 */
package com.lenovo.yidian.client;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lenovo.yidian.client.cinema.Channel;
import com.lenovo.yidian.client.cinema.MediaContent;
import com.lenovo.yidian.client.cinema.TopVideo;
import com.lenovo.yidian.client.remote.RealSleepClock;
import com.lenovo.yidian.client.remote.TvStandInProcess;
import com.lenovo.yidian.client.remote.api.ConnTechApi;
import com.lenovo.yidian.client.remote.control.client.RemoteControl;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric, its host here (the README's start command): the TV
 * stand-in in its network namespace and the catalogue stand-in on loopback, then YidianActivity as a
 * launcher opens it. Prints what the home page shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class, qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YidianLauncher {

	@Test
	public void start() throws Exception {
		TvStandInProcess.start();
		try {
			AppHost.catalogue();
			AppHost.bindLinkService(true);
			YidianActivity activity = AppHost.start();
			ConnTechApi api = AppHost.link(RemoteControl.getInstance(activity));
			try {
				// The AssertionError from a failed wait is swallowed so the page is still printed;
				// the TV connected line shows the outcome.
				AppHost.idleUntil(api::isTvConnected, 15000);
			} catch (AssertionError noTv) {
				// printed below
			}
			// the rows fade in, and the banner's posters arrive
			for (int i = 0; i < 20; i++) {
				// Twenty rounds of 100 ms of looper time and 50 ms of real sleep give both posted
				// work and background loads time, about a second of each in all.
				org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
				TvStandInProcess.sleep(50);
			}
			Object home = AppHost.shown(activity);
			System.out.println("== Home page ==");
			for (TopVideo video : (List<TopVideo>) field(home, "topVideos")) {
				System.out.println("banner: " + video.getTitle());
			}
			for (Channel channel : (List<Channel>) field(home, "frontPageSections")) {
				StringBuilder items = new StringBuilder();
				for (MediaContent item : channel.getContents()) {
					// A separator goes only before titles after the first, while the builder is
					// still empty for the first one.
					items.append(items.length() == 0 ? "" : ", ").append(item.getTitle());
				}
				System.out.println("channel " + channel.getName() + ": " + items);
			}
			System.out.println("rows shown: " + ((ListView) activity.findViewById(R.id.program_list)).getChildCount());
			System.out.println("TV connected: " + api.isTvConnected());
			View decor = activity.getWindow().getDecorView();
			// The bitmap takes the decor's laid-out size; createBitmap rejects a width or height
			// of zero.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			// the first frame starts the rows' fade-in, whose clock only a device's own frames move
			decor.draw(new Canvas(bitmap));
			// Clearing the animations after that first draw lets the second draw, the one written
			// to the file, show the rows at rest.
			endAnimations(decor);
			decor.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/home.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: target/home.png");
			AppHost.unbindLinkService();
		} finally {
			TvStandInProcess.stop();
		}
	}

	/**
	 * Clears the animation on the view, then recurses into each child, so the whole tree is
	 * covered.
	 */
	private static void endAnimations(View view) {
		view.clearAnimation();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				endAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the owner's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
