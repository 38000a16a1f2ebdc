/*
 * Builds the VOD home page: an auto-scrolling banner of top videos with one dot per banner entry,
 * above a list of channel sections. The banner list topVideos is filled from two sources. Videos
 * stored in PushVideoDatabase are put at the front by mergePushItems with the push flag, and the
 * promotion request's listener replaces only the non-push entries. loadIndexData queues the
 * promotion and front-page requests, and the package's listener classes write their results
 * straight into this fragment's fields. onCreateView must run first, since every loading path uses
 * the views and lists it creates.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.base.BaseFragment;
import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.AutoScrollViewPager;
import com.lenovo.yidian.client.cinema.Channel;
import com.lenovo.yidian.client.cinema.ChannelListAdapter;
import com.lenovo.yidian.client.cinema.CinemaJsonParser;
import com.lenovo.yidian.client.cinema.GridHolder;
import com.lenovo.yidian.client.cinema.MediaContent;
import com.lenovo.yidian.client.cinema.SelfScrollView;
import com.lenovo.yidian.client.cinema.TopVideo;
import com.lenovo.yidian.client.cinema.db.PushVideoDatabase;
import com.lenovo.yidian.client.cinema.network.RequestQueueHolder;
import com.lenovo.yidian.client.cinema.util.PosterCountHelper;
import com.lenovo.yidian.client.util.SettingsHelper;

import java.util.ArrayList;
import java.util.List;

public class VodIndexFragment extends BaseFragment {
	
	static String pinCode = "123456";
	static String brand = "acmevendor";
	static String brandName = "acmevendor phone";
	static String vendorCode = "54";
	private static String activeUrl = "http://api.example/trust/active/";
	private static int recommendCount = 3;
	private LinearLayout dotBar;
	AutoScrollViewPager recommendPager;
	/**
	 * One dot per topVideos entry, recreated by rebuildIndicators whenever that list changes.
	 */
	private ImageView[] indicators;
	SelfScrollView scrollView;
    RelativeLayout networkErrorLayout;
    ProgressBar progressBar;
    CinemaJsonParser parser;
    List<TopVideo> topVideos;
    PosterAdapter bannerAdapter;
    ChannelListAdapter programAdapter;
    /**
     * Shared with programAdapter, which is built on this same list, so listeners only add to it
     * and notify.
     */
    List<Channel> frontPageSections = new ArrayList<Channel>();
    private ListView programList;
	private RelativeLayout searchBar;
	PushVideoDatabase mediaCache;
	
	private List<FrameLayout> bannerFrames = new ArrayList<FrameLayout>();
	/**
	 * Builds an empty poster frame for topVideos[index] with three layers. A full-size background
	 * image sits under a half-transparent black caption strip placed 116 dp below the top. A badge
	 * icon, kept 87 dp above the bottom, is shown only for pushed videos. No image or caption text
	 * is set here, and index must be valid for topVideos.
	 */
	FrameLayout createPosterLayout(int index){
		ImageView background = new ImageView(getActivity());
		TextView textView = new TextView(getActivity());
		ImageView iconView = new ImageView(getActivity());
		textView.setTextSize(15);
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setAlpha(0.5f);
		textView.setBackgroundColor(getResources().getColor(R.color.black));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		if(topVideos.get(index).isFromPush()) {
			iconView.setImageResource(R.drawable.banner);
		}
		FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);		
		// The dp margins become pixels by screen density and are truncated by the cast: at density
		// 2.0, 116 dp gives 232 px.
		tParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 116, 
				getResources().getDisplayMetrics());
		tParams.gravity = Gravity.LEFT;
		FrameLayout.LayoutParams bParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		bParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 87, 
				getResources().getDisplayMetrics());
		bParams.gravity = Gravity.TOP;
		FrameLayout fLayout = new FrameLayout(getActivity());
		fLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		fLayout.addView(background);
		fLayout.addView(textView, tParams);
		fLayout.addView(iconView, bParams);
		return fLayout;
	}
	
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
    
    @Override
    public void onStart() {
    	super.onStart();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
    	// Coming back to this page hides the activity's search bar, which FilterResultFragment
    	// shows, and resets the scroll position.
    	if (!hidden) { 
    		Log.v("devuser", " vod index fragment onHiddenChanged " + hidden);
    		getActivity().findViewById(R.id.search_linear1).setVisibility(View.GONE);
    		scrollView.resetScroll();
    	}
    	super.onHiddenChanged(hidden);
    }
    
    @Override
    public void onResume() {
    	// Banner auto scroll runs only between onResume and onPause.
    	super.onResume();
    	startAutoScroll();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	stopAutoScroll();
    }
    
	/**
	 * The selected dot gets page_indicator_unfocused and every other dot gets
	 * page_indicator_focused, the same pairing rebuildIndicators uses for dot 0. An index at or
	 * past the dot count highlights none.
	 */
	private void highlightIndicator(int index) {
		for (int count = 0; count < indicators.length; count++) {
			if (count == index) {
				indicators[count].setBackgroundResource(R.drawable.page_indicator_unfocused);
			} else {
				indicators[count].setBackgroundResource(R.drawable.page_indicator_focused);
			}
		}
	}
	
	class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageSelected(int index) {
			// Pager positions are folded onto the dots by modulo: if getCount returns 3, page 7
			// highlights dot 1. getCount must not return 0 here.
			highlightIndicator(index % PosterCountHelper.getCount(topVideos));
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}
	}
	
	Handler handler = new PushDataHandler(this);
	
    @SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	com.analytics.agent.EventAgent.onEvent(getActivity(), "vodIndex");
    	Log.v("devuser", "oncreate view ....");
    	// The page has its own search bar in its layout, so the activity's bar is hidden.
    	getActivity().findViewById(R.id.search_linear1).setVisibility(View.GONE);
		View view = inflater.inflate(R.layout.home_page_layout, container, false);
		searchBar = (RelativeLayout)view.findViewById(R.id.search_linear_without_back);
		parser = new CinemaJsonParser();
		// A fresh list is made for each created view, so banner entries from an earlier view are
		// not kept.
		topVideos = new ArrayList<TopVideo>();
		scrollView = (SelfScrollView)view.findViewById(R.id.scrollView);
		networkErrorLayout = (RelativeLayout)view.findViewById(R.id.networkErrorLayout);
		progressBar = (ProgressBar)view.findViewById(R.id.progress);
		recommendPager = (AutoScrollViewPager) view.findViewById(R.id.recommend_pager);
		programList = (ListView) view.findViewById(R.id.program_list);
		bindSearchButton();
		mediaCache = new PushVideoDatabase(getActivity());
		dotBar = (LinearLayout) view.findViewById(R.id.dot_navigationbar);
		scrollView.setViewPager(recommendPager);
		recommendPager.setOnPageChangeListener(new BannerPageChangeListener());
		programAdapter = new ChannelListAdapter(getActivity(), getFragmentManager(), frontPageSections);
		programList.setAdapter(programAdapter);
		view.findViewById(R.id.refresh).setOnClickListener(new RefreshClickListener(this));
		// Pushed items are merged only when the isAllFree setting is false. This comes after
		// dotBar is found, because merging rebuilds the dots.
		if(!SettingsHelper.getInstance(getActivity()).getBoolean("isAllFree")) {
			loadPushItems();	
		}
		return view;
	}
    
    /**
     * Replaces pushItems with the stored rows; when the database returns null or no rows, nothing
     * is merged and the banner is left as it is.
     */
    final void loadPushItems() {
    	pushItems.clear();
    	List<MediaContent> data = mediaCache.findAll();
    	if(data != null && data.size() > 0 ) {
    		pushItems.addAll(data);
    		mergePushItems();
    	}
	}
    
    @Override
    protected void onVisible() {
    	hideLoading();
    	super.onVisible();
    }
    
    private void bindSearchButton() {
		TextView btn = (TextView) searchBar.findViewById(R.id.search);
		btn.setOnClickListener(new OpenSearchClickListener(this));
	}

	private List<MediaContent> pushItems = new ArrayList<MediaContent>();

	/**
	 * Each pushed item whose pk matches no banner entry becomes a TopVideo flagged as pushed and
	 * is inserted at index 0, so pushItems [A, B] with no matches ends as [B, A, ...]. Items
	 * already present are skipped, so repeated merges add no duplicates.
	 */
	private void mergePushItems() {
		Log.v("devuser", "refresh data");
		for(MediaContent push : pushItems) {
			boolean find = false;
			for(TopVideo top : topVideos) {
				if(push.getItem_pk() == top.getPk()) {
					find = true;
					break;
				}
			}
			if(!find) {
				TopVideo video = new TopVideo();
				video.setAdlet_url(push.getAdlet_url());
				video.setPk(push.getItem_pk());
				video.setPoster_url(push.getPoster_url());
				video.setTitle(push.getTitle());
				video.setFromPush(true);
				topVideos.add(0, video);
			}
		}
		
		rebuildIndicators();
		// the banner adapter only exists once the promotion list has been loaded
		if (bannerAdapter != null) {
			bannerAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Recreates one dot per topVideos entry, with dot 0 marked as current and 12-pixel side
	 * margins; with five banner entries the bar ends with five dots.
	 */
	final void rebuildIndicators(){
		Log.v("devuser", "fill view....");
		bannerFrames.clear();
		indicators = new ImageView[topVideos.size()];
		dotBar.removeAllViews();
		Log.v("devuser", " tvhomes.size(): " + topVideos.size());
		for (int count = 0; count < topVideos.size(); count++) {
			// for banner dot
			ImageView item = new ImageView(getActivity());
			item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			indicators[count] = item;
			if (count == 0) {
				indicators[count].setBackgroundResource(R.drawable.page_indicator_unfocused);
			} else {
				indicators[count].setBackgroundResource(R.drawable.page_indicator_focused);
			}
			LinearLayout.LayoutParams tmpLayoutParam = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tmpLayoutParam.leftMargin = 12;
			tmpLayoutParam.rightMargin = 12;
			dotBar.addView(item, tmpLayoutParam);
		}
	}

    private void startAdLoader() {
		new PushDataFetchThread(this).start();
	}
    
    /**
     * Both requests are queued at once and may complete in either order. The promotion listener
     * updates only the banner state and the front-page listener only frontPageSections, so neither
     * depends on the other.
     */
    final void loadIndexData() {
    	Log.v("devuser", "initdata....");
    	String url = ApiConfig.baseUrl+"api/vendor/acmevendor/promotion/";
		StringRequest topRequest = new StringRequest(url, new PromotionResponseListener(this),new PromotionErrorListener(this));
		url = ApiConfig.baseUrl+"api/vendor/acmevendor/frontpage/";
		FrontPageRequest request = new FrontPageRequest(this, url, new FrontPageResponseListener(this), new FrontPageErrorListener(this));
		RequestQueueHolder.addRequest(topRequest);
		RequestQueueHolder.addRequest(request);
    }
    
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/**
	 * Scrolls to the top, then sets the controller on the grid of each row currently attached to
	 * the list whose tag is a GridHolder; rows not attached at the time are not touched.
	 */
	public void setListAnimation(LayoutAnimationController controller) {
		scrollView.smoothScrollTo(0, 0);
		for(int i = 0; i < programList.getChildCount(); i++) {
			View child = programList.getChildAt(i);
			if(child != null) {
				Object tag = child.getTag();
				if(tag instanceof GridHolder) {
					GridHolder holder = (GridHolder) tag;
					holder.gridView.setLayoutAnimation(controller);
				}
			}
		}
	}
	
	public void startAutoScroll() {
		recommendPager.startAutoScroll();
	}
	
	public void stopAutoScroll() {
		recommendPager.stopAutoScroll();
	}
	
	public void activateDevice() {
		// POSTs the activation check to activeUrl; its response and error go to listeners that are
		// given this fragment.
		ActiveCheckRequest checkRequest = new ActiveCheckRequest(this, Request.Method.POST, activeUrl, new ActiveCheckListener(this), new ActiveErrorListener(this));
		RequestQueueHolder.getRequestQueue().add(checkRequest);
	}
	
	/**
	 * Starts a new PushDataFetchThread through startAdLoader.
	 */
	public void retry(){
		startAdLoader();
	}

	/** A banner tap opens the video's detail page on top of the home page. */
	void openTopVideo(TopVideo video) {
		openDetail(video.getPk(), 0);
	}

	/**
	 * Pushed banners open the same way as any other banner.
	 */
	void openPushVideo(TopVideo video) {
		openTopVideo(video);
	}

	
}
