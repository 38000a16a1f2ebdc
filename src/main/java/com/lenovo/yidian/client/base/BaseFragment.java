/*
 * Gives each catalogue screen the shared remote control, Back handling, the loading indicator and
 * item opening. A screen opens another through openDetail, which hides it and stacks the detail.
 * Back pops that transaction, which shows the screen again and so calls onVisible.
 */
package com.lenovo.yidian.client.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.MediaContent;
import com.lenovo.yidian.client.cinema.vod.VodDetailFragment;
import com.lenovo.yidian.client.remote.api.net.ConnectState;
import com.lenovo.yidian.client.remote.control.client.RemoteControl;

/**
 * Every screen of the catalogue. Screens sit in the activity's down_content_layout; a screen
 * that opens another hides itself and puts the new one on the back stack, so Back pops it.
 */
public abstract class BaseFragment extends Fragment {

	public RemoteControl remoteControl;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set on attach, so it is null before the fragment is attached.
		remoteControl = RemoteControl.getInstance(activity);
	}

	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only a change from hidden to shown reaches onVisible. A newly added fragment gets no
		// hidden change, so onVisible does not run on first display.
		if (!hidden) {
			onVisible();
		}
	}

	/** Called when the screen is shown again after the one above it has left. */
	protected void onVisible() {
	}

	/** The activity's Back. */
	public void onBackPressed() {
		handleBack();
	}

	/** Leaves the screen; the first screen leaves the app. */
	protected void handleBack() {
		FragmentManager manager = getFragmentManager();
		if (manager.getBackStackEntryCount() > 0) {
			// Popping undoes the last openDetail transaction as a whole: the detail is removed and
			// the screen it hid is shown again.
			manager.popBackStack();
		} else {
			getActivity().finish();
		}
	}

	public void showLoading() {
		// Looks up the activity's layout, so the fragment must be attached; getActivity() is null
		// otherwise.
		getActivity().findViewById(R.id.loading).setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		getActivity().findViewById(R.id.loading).setVisibility(View.GONE);
	}

	public void finishHotwordsLoading() {
		hideLoading();
	}

	public void hideSoftInput(View view) {
		InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** A simple item plays on the TV; a complex one opens its detail on top of this screen. */
	public void showMediaDetail(MediaContent content) {
		if (!content.isIs_complex()) {
			// Passes item_pk and content_model, with zeros and false for the other arguments. Only
			// TV_NOT_CONNECTED gets a message; other results pass silently.
			if (remoteControl.playOnTv(content.getItem_pk(), content.getContent_model(), 0, 0, false) == ConnectState.TV_NOT_CONNECTED) {
				Toast.makeText(getActivity(), getResources().getString(R.string.unconnected_tv), Toast.LENGTH_LONG).show();
			}
			return;
		}
		openDetail(content.getItem_pk(), content.getEpisode());
	}

	/** Opens an item's detail page on top of this screen. */
	protected void openDetail(int pk, int episode) {
		VodDetailFragment detailFragment = new VodDetailFragment();
		Bundle data = new Bundle();
		data.putInt("pk", pk);
		data.putInt("episode", episode);
		detailFragment.setArguments(data);
		// hide, add and addToBackStack go into one transaction, so a single pop reverses all of
		// them.
		getFragmentManager().beginTransaction().hide(this).add(R.id.down_content_layout, detailFragment)
				.addToBackStack(null).commit();
	}
}
