/*
 * Runs the search screen: hot words show first, typing fetches suggestions, and a search replaces
 * the list with a paged result grid. Each request goes through RequestQueueHolder, and separate
 * listener classes answer it by writing this fragment's package-level fields. Paging rests on
 * shared flags: startSearch only sends when firstLoad or loadFinished is true, resetResults makes
 * loadSearchResults clear old results, and pageNumber picks the page. skipNextTextChange lets one
 * text edit pass without a suggestion request.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.base.BaseFragment;
import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.EndlessScrollListener;
import com.lenovo.yidian.client.cinema.GridViewWithHeaderAndFooter;
import com.lenovo.yidian.client.cinema.LogUtil;
import com.lenovo.yidian.client.cinema.MediaContent;
import com.lenovo.yidian.client.cinema.RecommendAdapter;
import com.lenovo.yidian.client.cinema.network.RequestQueueHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFragment extends BaseFragment {
	static final String TAG = SearchFragment.class.getSimpleName();
	protected int totalCount;

	RecommendAdapter resultAdapter;
	GridViewWithHeaderAndFooter resultGrid;
	List<MediaContent> mediaItems = new ArrayList<MediaContent>();
	int pageCount = 0;
	/**
	 * 1-based page put into the search url; each new search resets it to 1.
	 */
	int pageNumber = 1;
	List<String> hotwords = new ArrayList<String>();
	String keyword;
	ListView hotwordsList;
	HotwordAdapter hotwordsAdapter;

	TextView resultCount;
	LinearLayout resultLayout;
	EditText searchBox;
	long lastRequestTime = 0;
	/**
	 * False makes SearchTextWatcher skip one edit and set it back to true; it starts true, so
	 * typing fetches suggestions.
	 */
	boolean skipNextTextChange = true;
	/**
	 * startSearch sends a new request only while this or firstLoad is true.
	 */
	boolean loadFinished = false;
	/**
	 * Makes the next loadSearchResults clear the results before requesting; it is cleared there,
	 * so later pages keep them.
	 */
	boolean resetResults = false;
	boolean firstLoad = true;
	protected IdleSearchTask idleSearchTask;
	private RelativeLayout searchBar;
	private View loadingView;
	Handler handler = new SearchHandler(this);

	/**
	 * The query is placed raw in the path and buildUrl encodes just that segment, so the query 'a
	 * b' becomes .../suggest/a+b/.
	 */
	void loadSuggestions(String query) {
		String url = ApiConfig.baseUrl + "api/mobile/suggest/" + query + '/';
		LogUtil.logInfo(TAG, "keyword url: " + url);
		String encodeUrl = buildUrl(url, true);
		StringRequest jsObjRequest = new StringRequest(Request.Method.GET, encodeUrl, new KeywordSuccessListener(
				this), new KeywordErrorListener(this));

		RequestQueueHolder.addRequest(jsObjRequest);
	}

	private void loadHotwords() {
		LogUtil.logInfo(TAG, "initHotwords");

		String url = ApiConfig.baseUrl + "api/mobile/hotwords/";
		StringRequest jsObjRequest = new StringRequest(url,
				new HotwordsSuccessListener(this), new HotwordsErrorListener(this));
		RequestQueueHolder.addRequest(jsObjRequest);
	}

	/**
	 * searchBox is assigned here, so it is null before onCreateView reaches this call;
	 * SearchTextWatcher checks for that.
	 */
	private void bindSearchListeners() {
		ImageView back = (ImageView) searchBar.findViewById(R.id.back);
		back.setOnClickListener(new SearchBackClickListener(this));

		searchBox = (EditText) searchBar.findViewById(R.id.search);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
		searchBox.setOnClickListener(new SearchBoxClickListener(this));
		searchBox.setOnEditorActionListener(new SearchEditorActionListener(
				this));

		ImageView searchButton = (ImageView) searchBar
				.findViewById(R.id.search_button);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
	}

	/**
	 * Empty input is ignored. The views switch to results and keyword is updated on every call,
	 * but a request goes out only when firstLoad or loadFinished holds; then page 1 is requested
	 * with old results cleared, and the cursor and keyboard are hidden.
	 */
	final void startSearch() {
		if (searchBox.getText() == null || "".equalsIgnoreCase(searchBox.getText().toString())) {
			return;
		}
		hotwordsList.setVisibility(View.GONE);
		resultCount.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.VISIBLE);
		keyword = searchBox.getText().toString();
		LogUtil.logInfo(TAG, "isFirstLoadData is : " + firstLoad
				+ " isLoadFinish: " + loadFinished);
		if (firstLoad || loadFinished) {
			resetResults = true;
			loadFinished = false;
			pageNumber = 1;
			loadSearchResults();
			searchBox.setCursorVisible(false);
			hideSoftInput(searchBox);
		}
	}

	final void loadSearchResults() {
		if (resetResults) {
			mediaItems.clear();
			resultAdapter.notifyDataSetChanged();
			resetResults = false;
		}
		// Keyword 'a b' on page 2 gives .../search/a b/2/, which buildUrl turns into
		// .../search/a+b/2/.
		String url = ApiConfig.baseUrl + "api/mobile/search/" + keyword + '/' + pageNumber + '/';

		url = buildUrl(url, false);

		LogUtil.logInfo(TAG, "downloadDataByCondition search url : " + url);
		StringRequest jsObjRequest = new StringRequest(url,
				new SearchSuccessListener(this), new SearchErrorListener(this));

		RequestQueueHolder.addRequest(jsObjRequest);
	}

	/**
	 * Swaps the spinner footer for an empty LinearLayout of main_bottom_height, leaving blank
	 * space under the grid. It stops when detached, because getActivity would then be null.
	 */
	final void refreshLoadingFooter() {
		if (!isAdded()) {
			return;
		}
		loadingView.setVisibility(View.GONE);
		resultGrid.removeFooterView(loadingView);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, getActivity().getResources()
						.getDimensionPixelSize(R.dimen.main_bottom_height));
		loadingView = new LinearLayout(getActivity());
		loadingView.setLayoutParams(lp);
		resultGrid.addFooterView(loadingView);
	}
	
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/**
	 * b true selects the suggest pattern and false the search one. The greedy groups keep the last
	 * two path pieces out of the keyword, so .../search/x/y/1/ yields the keyword x/y, encoded as
	 * x%2Fy, and the tail /1/.
	 */
	public String buildUrl(String arrString, boolean b) {

		// Splits the url into its prefix, the keyword (which gets url-encoded)
		// and the rest; returns null if the url does not match.
		String decodeS = arrString;
		StringBuffer sb;
		try {
			Pattern pattern;
			if (b == true) {
				pattern = Pattern.compile("(http://.+suggest/)(.+)(/)");
			} else {
				pattern = Pattern.compile("(http://.+search/)(.+)(/.+)");
			}
			Matcher matcher = pattern.matcher(decodeS);
			if (matcher.find()) {

				sb = new StringBuffer();
				sb.append(matcher.group(1));
				sb.append(URLEncoder.encode(matcher.group(2), "utf-8"));
				sb.append(matcher.group(3));
				decodeS = sb.toString();
				return decodeS;
			}

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Loading is hidden before the base back handling, and the keyboard is dismissed after it.
	 */
	@Override
	protected void handleBack() {
		hideLoading();
		super.handleBack();
		hideSoftInput(searchBox);
	}

	public void setResultText(String result) {
		resultCount.setText(result);
	}

	/**
	 * Rows fade in over 200 ms each, and the 0.5 delay is half that duration, so each row starts
	 * 100 ms after the one before, in list order.
	 */
	public LayoutAnimationController createListAnimation() {
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(200);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	protected void loadAllSections() {
		String url = ApiConfig.baseUrl+"api/mobile/section/quanbu/";
		StringRequest jsObjRequest = new StringRequest(url,
				new ReloadSuccessListener(this), new NoResultErrorListener(this));
		RequestQueueHolder.getRequestQueue().add(jsObjRequest);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		com.analytics.agent.EventAgent.onEvent(getActivity(), "vodSearch");
		getActivity().findViewById(R.id.search_linear1).setVisibility(
				View.GONE);
		getActivity().findViewById(R.id.back).setVisibility(View.VISIBLE);
		View layout = inflater.inflate(R.layout.search_layout, container, false);
		hotwordsList = (ListView) layout.findViewById(R.id.hotwords_list);
		hotwordsList.setLayoutAnimation(createListAnimation());
		hotwordsAdapter = new HotwordAdapter(this);
		hotwordsList.setAdapter(hotwordsAdapter);

		searchBar = (RelativeLayout) layout.findViewById(R.id.search_linear2);
	
		resultLayout = (LinearLayout) layout.findViewById(R.id.result_layout);
		resultCount = (TextView) layout.findViewById(R.id.searchResult);
		setResultText(String.format(getResources().getString(R.string.search_result), ""));
		resultGrid = (GridViewWithHeaderAndFooter) layout.findViewById(R.id.gridview);
		resultGrid.setOnItemClickListener(new SearchItemClickListener(this));
		resultAdapter = new RecommendAdapter(getActivity(), mediaItems);

		resultGrid.setAdapter(resultAdapter);

		loadingView = LayoutInflater.from(getActivity()).inflate(
				R.layout.progressing, null);

		resultGrid.addFooterView(loadingView);

		showLoading();
		bindSearchListeners();
		loadHotwords();
		resultGrid.setOnScrollListener(new EndlessScrollListener(new LoadMoreListener(this)));
		// mediaItems is a field that outlives the view, so when the view is rebuilt with earlier
		// results the spinner footer is swapped for the blank one at once.
		if (mediaItems.size() > 0) {
			refreshLoadingFooter();
		}
		hotwordsList.setOnItemClickListener(new HotwordClickListener(this));
		return layout;
	}

	/**
	 * The keyboard is dismissed whenever this fragment is hidden; nothing is restored when it is
	 * shown again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			hideSoftInput(searchBox);
		} 
		super.onHiddenChanged(hidden);
	}
}
