/*
 * Shows one section's programs as ViewPager pages under a tab strip, with a filter panel that can
 * open filtered results. onCreateView sends two requests for the but_id argument: sections, whose
 * listener fills sections and refreshes the pager, and filter data, whose listener fills
 * classifier and classifyItems and builds the panel rows. The listener classes work by writing
 * this fragment's package-level fields. OK turns the panel's choices into condition and opens a
 * FilterResultFragment; back closes an open panel before anything else.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.YidianActivity;
import com.lenovo.yidian.client.base.BaseFragment;
import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.CinemaJsonParser;
import com.lenovo.yidian.client.cinema.ClassifyItem;
import com.lenovo.yidian.client.cinema.LineWrapLayout;
import com.lenovo.yidian.client.cinema.LogUtil;
import com.lenovo.yidian.client.cinema.PagerSlidingTabStrip;
import com.lenovo.yidian.client.cinema.Section;
import com.lenovo.yidian.client.cinema.network.RequestQueueHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgramListFragment extends BaseFragment {

	PagerSlidingTabStrip tabs;
	private View rootView;
	SectionPagerAdapter pagerAdapter;
	ProgressBar progressBar;
	private String sectionId;
	/**
	 * Live pages by position: SectionPagerAdapter adds them in getItem and removes them in
	 * destroyItem.
	 */
	Map<Integer, SectionFragment> fragments = new HashMap<Integer, SectionFragment>();
	/**
	 * Null until SectionsResponseListener parses the body; while it is null the adapter reports
	 * zero pages.
	 */
	List<Section> sections;
	RelativeLayout classifyLayout;
	private LinearLayout classifyList;
	private Button okButton;
	TextView selectedText;

	CinemaJsonParser classifier;
	List<ClassifyItem> classifyItems;
	/**
	 * Filter path such as $m/a!b, rebuilt by FilterOkClickListener just before openFilterFragment
	 * passes it on.
	 */
	protected String condition;
	ViewPager viewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This screen shows the activity's search bar, which SearchFragment hides.
		getActivity().findViewById(R.id.search_linear1).setVisibility(
				View.VISIBLE);
		rootView = inflater.inflate(R.layout.program_list, container, false);
		tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		pagerAdapter = new SectionPagerAdapter(this,
				getFragmentManager());
		// The pixel dimension is divided by YidianActivity.density, so 32 px at density 2.0 gives
		// a text size of 16.
		tabs.setTextSize((int) (getResources().getDimension(
				R.dimen.cinema_section_text_size) / YidianActivity.density));
		tabs.setTextColor(getResources().getColor(R.color.white));
		viewPager.setAdapter(pagerAdapter);
		bindViews();

		Bundle bd = getArguments();
		sectionId = bd.getString("but_id");
		ImageView filterButton = (ImageView) rootView.findViewById(R.id.filterButton);
		filterButton.setOnClickListener(new FilterToggleListener(this));
		// 4 dp between pages, which at density 3.0 is 12 px.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		viewPager.setPageMargin(margin);
		// The loading view stays until the sections listener gets a non-null list or its error
		// listener runs.
		showLoading();
		loadSectionPrograms(sectionId);
		loadFilterData();
		return rootView;
	}

	private void loadSectionPrograms(String id) {
		String url = ApiConfig.baseUrl + "api/mobile/sections/" + id + '/';
		LogUtil.logInfo("VodProgramListActivity", "program list url: " + url);
		StringRequest jsObjRequest = new StringRequest(url, new SectionsResponseListener(this), new SectionsErrorListener(this));
		RequestQueueHolder.addRequest(jsObjRequest);
	}

	/**
	 * Until this response arrives, classifier and classifyItems stay null and the panel has no
	 * rows.
	 */
	private void loadFilterData() {
		String url = ApiConfig.baseUrl + "api/mobile/retrieval/" + sectionId + '/';
		StringRequest jsObjRequest = new StringRequest(url, new FilterResponseListener(this), new FilterErrorListener(this));
		RequestQueueHolder.addRequest(jsObjRequest);
	}

	private void bindViews() {
		classifyLayout = (RelativeLayout) rootView
				.findViewById(R.id.classify_layout);
		classifyList = (LinearLayout) classifyLayout
				.findViewById(R.id.vod_videofilter_classifyitem_list);
		okButton = (Button) classifyLayout
				.findViewById(R.id.vod_videofilter_ok_button);
		selectedText = (TextView) classifyLayout
				.findViewById(R.id.vod_videofilter_selected_text);
		okButton.setOnClickListener(new FilterOkClickListener(this));
	}

	@Override
	protected void handleBack() {
		// Back first closes an open filter panel; only with the panel gone does the base back
		// handling run.
		if (classifyLayout.getVisibility() == View.VISIBLE) {
			classifyLayout.setVisibility(View.GONE);
		} else {
			super.handleBack();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			getActivity().findViewById(R.id.search_linear1).setVisibility(
					View.VISIBLE);
		}
		super.onHiddenChanged(hidden);
	}

	void showClassifyItems(List<ClassifyItem> classifyItems) {
		// Old rows are cleared first so a repeated response does not stack duplicates; each item
		// gets its own inflated row.
		classifyList.removeAllViews();
		for (ClassifyItem item : classifyItems) {
			LineWrapLayout view = (LineWrapLayout) View.inflate(
					getActivity(), R.layout.vod_videofilter_classify_item, null);
			view.setItem(item);
			classifyList.addView(view);
		}
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}
	
	/**
	 * Hides the fragment now in down_content_layout, adds a FilterResultFragment there carrying
	 * condition, and puts the transaction on the back stack, so back removes it and shows the
	 * hidden fragment again.
	 */
	final void openFilterFragment() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		FilterResultFragment filterr = new FilterResultFragment();
		Bundle b = new Bundle();
		b.putString("condition", condition);
		filterr.setArguments(b);
		transaction.hide(getFragmentManager().findFragmentById(R.id.down_content_layout));
		transaction.add(R.id.down_content_layout, filterr);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	

}
