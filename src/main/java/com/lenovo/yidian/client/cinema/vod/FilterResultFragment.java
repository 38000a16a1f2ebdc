/*
 * Shows the results of a VOD filter in a grid and fetches them page by page from the filtrate
 * endpoint as the user scrolls. onCreateView requests the first page when no items are held. After
 * that, the endless scroll callback asks for the next page only once the previous response or
 * error has set loadFinished, so one request is in flight at a time. Each parsed page is appended
 * to items, the list the adapter was built on, and once the last page is reached the spinner
 * footer is swapped for a blank spacer. An empty result hides the grid and shows the no-match
 * text.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.base.BaseFragment;
import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.CinemaJsonParser;
import com.lenovo.yidian.client.cinema.ContentPage;
import com.lenovo.yidian.client.cinema.EndlessScrollListener;
import com.lenovo.yidian.client.cinema.GridViewWithHeaderAndFooter;
import com.lenovo.yidian.client.cinema.LoadMoreCallback;
import com.lenovo.yidian.client.cinema.MediaContent;
import com.lenovo.yidian.client.cinema.RecommendAdapter;
import com.lenovo.yidian.client.cinema.network.RequestQueueHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FilterResultFragment extends BaseFragment {
	
	/**
	 * Read from the fragment arguments under "condition" in onCreateView; the arguments must be
	 * set and hold that key, since getArguments() is dereferenced directly.
	 */
	private String condition;
	GridViewWithHeaderAndFooter gridView;
	TextView emptyView;
	LinearLayout resultLayout;
	RecommendAdapter adapter;
	MediaContent[] contents;
	int totalCount = 0;
	int totalPages = 0;
	int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Guards the single in-flight request: it is set false when a page is asked for and true when
	 * that page's response or error arrives.
	 */
	boolean loadFinished = false;
	List<MediaContent> items = new ArrayList<MediaContent>();
	private View footerView;
	
	class FilterItemClickListener implements AdapterView.OnItemClickListener{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The MediaContent is read from the item view's tag under the key R.id.price; a view
			// without that tag gives null.
			MediaContent content =  (MediaContent) view.getTag(R.id.price);
			showMediaDetail(content);
			
		}
		
	}
	
	class ResultPageListener implements Response.Listener<String>{
		@Override
		public void onResponse(String response) {
			parseResponse(response);
		}

		public void parseResponse(String response) {
			loadFinished = true;
			// An empty body still leaves loadFinished true, so the next scroll moves on to the
			// following page without retrying this one.
			if ("".equals(response) || response == null)	return;
			ContentPage contentPage = new ContentPage();
			JSONObject json;
			try {
				json = new JSONObject(response);
				contentPage.setCount(json.getInt("count"));
				contentPage.setNumPages(json.getInt("num_pages"));
				CinemaJsonParser parser = new CinemaJsonParser();
				JSONArray jsonArray = json.getJSONArray("objects");
				contentPage.setObjects(parser.parseMediaArray(jsonArray));
				contents = contentPage.getObjects();
				totalPages = contentPage.getNumPages();
				totalCount = contentPage.getCount();
				for(int i = 0;i<contents.length; i++){
					items.add(contents[i]);
				}
				// Checks all items loaded so far, not just this page, so a later empty page never
				// hides results already shown.
				if(items.size() ==0 ){
					resultLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();	
				if(currentPage == totalPages)
					refreshFooter();
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed page is handled like a network failure, so loadFinished and the
				// footer follow the same path.
				new ResultPageErrorListener().onErrorResponse(new VolleyError(e));
			}

		}
	}
	
	class ResultPageErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			loadFinished = true;
			if(currentPage == totalPages)
				refreshFooter();
		}
		
	}
	
	/**
	 * Responses can arrive after the fragment is detached, hence the isAdded check before
	 * getActivity() is used. Each call removes whatever footerView currently holds, adds a fresh
	 * blank spacer of main_bottom_height and reassigns the field, so repeated calls never stack
	 * footers.
	 */
	final void refreshFooter() {
		if(!isAdded())	return;
		footerView.setVisibility(View.GONE);
		gridView.removeFooterView(footerView);

		AbsListView.LayoutParams layoutParams =
				new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.main_bottom_height));
		footerView = new LinearLayout(getActivity());
		footerView.setLayoutParams(layoutParams);
		gridView.addFooterView(footerView);
	}
	
	class FilterLoadMoreCallback implements LoadMoreCallback{
		@Override
		public void onLoadMore() {
			// Example: with totalPages 3, currentPage 3 and loadFinished true, currentPage becomes
			// 4 and exceeds 3. Only the footer is refreshed, and loadFinished stays false, which
			// makes every later call do nothing.
			if(loadFinished){
				currentPage ++;
				loadFinished = false;
				if(currentPage > totalPages) {
					refreshFooter();
				} else {
					loadFilterPage();	
				}
			}
		}
	}
	
	final void loadFilterPage(){
		// With condition "x" and page 2, this requests baseUrl + "api/mobile/filtrate/x/2/".
		String url = ApiConfig.baseUrl+"api/mobile/filtrate/"+ condition + "/" + currentPage + "/";
		Log.v("tab", "filter url : " + url);
		StringRequest request = new StringRequest(url, new ResultPageListener(), new ResultPageErrorListener());
		RequestQueueHolder.addRequest(request);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		com.analytics.agent.EventAgent.onEvent(getActivity(), "vodFilter");
		View view = inflater.inflate(R.layout.filter_result_layout, container,	false);
		condition = this.getArguments().getString("condition");
		gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new FilterItemClickListener());
		emptyView = (TextView) view.findViewById(R.id.no_match);
		resultLayout = (LinearLayout) view.findViewById(R.id.result_layout);
		adapter =  new RecommendAdapter(getActivity(), items);
		gridView.setAdapter(adapter);
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.progressing, null);
		gridView.addFooterView(footerView);
		if(items.size() == 0)
			loadFilterPage();
		gridView.setOnScrollListener(new EndlessScrollListener(new  FilterLoadMoreCallback()));
		// items is non-empty here only when this instance loaded pages before its view was
		// rebuilt. In that case no page is asked again and the spinner footer is swapped out at once.
		if(items.size() > 0) {
			refreshFooter();
		}
		return view;
	}
	
	@Override
	protected void onVisible() {
		hideLoading();
		super.onVisible();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Showing this page brings back the activity's search bar, which VodIndexFragment hides
		// when it is shown.
		if (!hidden) { 
			getActivity().findViewById(R.id.search_linear1).setVisibility(View.VISIBLE);
		}
		super.onHiddenChanged(hidden);
	}
}
