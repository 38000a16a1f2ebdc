/*
 * Hosts the screens. onCreate records display metrics, routes the back button to the same path as
 * the hardware Back, and adds the home fragment. onStart triggers its first load once, and
 * onBackPressed hands Back to whichever catalogue screen is on top.
 */
package com.lenovo.yidian.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.lenovo.yidian.client.base.BaseFragment;
import com.lenovo.yidian.client.cinema.vod.PushVodDialog;
import com.lenovo.yidian.client.cinema.vod.VodIndexFragment;
import com.lenovo.yidian.client.remote.control.client.RemoteControl;

/**
 * The app's one activity: the search bar, and down_content_layout, which starts with the home
 * page and holds every screen after it.
 */
public class YidianActivity extends FragmentActivity {

	/**
	 * Static so other classes can read them without a context; both stay 0 until the first
	 * onCreate has run.
	 */
	public static float density;
	public static float screenScale;

	private VodIndexFragment indexFragment;
	private boolean indexLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		density = metrics.density;
		screenScale = metrics.scaledDensity;
		setContentView(R.layout.activity_main);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		indexFragment = new VodIndexFragment();
		// Added without addToBackStack, so the home page is the screen that finishes the activity
		// when Back finds an empty stack.
		getSupportFragmentManager().beginTransaction().add(R.id.down_content_layout, indexFragment).commit();
		new PushVodDialog(this, RemoteControl.getInstance(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The home page's view exists from here on; its data is loaded once.
		if (!indexLoaded) {
			indexLoaded = true;
			// activateDevice runs before retry on the same fragment. indexLoaded belongs to this
			// activity instance, so a recreated activity loads again.
			indexFragment.activateDevice();
			indexFragment.retry();
		}
	}

	@Override
	public void onBackPressed() {
		// Hidden screens stay added, so this finds the most recently added fragment in the
		// container, which is the one on top.
		Fragment shown = getSupportFragmentManager().findFragmentById(R.id.down_content_layout);
		if (shown instanceof BaseFragment) {
			((BaseFragment) shown).onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
}
