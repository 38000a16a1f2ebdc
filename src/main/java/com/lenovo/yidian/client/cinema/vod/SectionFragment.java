/*
 * Shows one category's programs in a grid that loads page by page. onCreate takes the category id
 * that newInstance put in the arguments and requests page 1 before any view exists.
 * ProgramListSuccessListener appends each page to items, which the RecommendAdapter shows. Scrolls
 * reach SectionScrollListener through EndlessScrollListener, which uses loadFinished, currentPage
 * and pageCount to request more, until the spinner footer is replaced by a blank spacer.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.StringRequest;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.base.BaseFragment;
import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.EndlessScrollListener;
import com.lenovo.yidian.client.cinema.GridViewWithHeaderAndFooter;
import com.lenovo.yidian.client.cinema.MediaContent;
import com.lenovo.yidian.client.cinema.RecommendAdapter;
import com.lenovo.yidian.client.cinema.network.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;

public class SectionFragment extends BaseFragment {
	  
	  private String categoryId;
	  
	  int totalCount = 0;
	  /**
	   * 0 until a response sets it from num_pages; SectionScrollListener stops requesting once
	   * currentPage goes past it.
	   */
	  int pageCount = 0;
	  int currentPage = 1;
	  
	  GridViewWithHeaderAndFooter gridView;
	  RecommendAdapter adapter;
	  View footerView;
	  /**
	   * Holds only the latest page; items holds all of them.
	   */
	  MediaContent[] mediaContents;
	  /**
	   * True when no page request is pending. The response listeners set it
	   * true, and SectionScrollListener sets it false before each new request.
	   */
	  boolean loadFinished = false;
	  /**
	   * Every page's items in arrival order; the adapter wraps this same list, so appends show
	   * after notifyDataSetChanged.
	   */
	  List<MediaContent> items = new ArrayList<MediaContent>();
	  
	  public static SectionFragment newInstance(String categoryId) {
		  SectionFragment f = new SectionFragment();

		  Bundle args = new Bundle();
		  args.putString("id", categoryId);
		  f.setArguments(args);

		  return f;
	  }
	  
	  /**
	   * For category "7" and page 2 the URL is baseUrl + "api/mobile/section/7/2/". Each listener
	   * keeps its page so it can tell whether it was the last.
	   */
	  void loadPage(int page) {
		  String url = ApiConfig.baseUrl + "api/mobile/section/" + categoryId + "/" + page + "/";
		  Log.v("cinema", "program list url: " + url);
		  StringRequest request = new StringRequest(url, new ProgramListSuccessListener(this, page), new ProgramListErrorListener(this, page));
		  RequestQueueHolder.addRequest(request);
	  }
	  
	  /**
	   * Both alpha fades run at once over 200 ms, since neither has a start offset, while each
	   * child slides up from one of its own heights below. With delay 0.5, each child starts 0.5 ×
	   * 200 = 100 ms after the one before it.
	   */
	  public static LayoutAnimationController createListAnimation() {
		    AnimationSet set = new AnimationSet(true);
		    Animation alpha = new AlphaAnimation(0.0f, 0.5f);
		    alpha.setDuration(200);
		    set.addAnimation(alpha);
		    alpha = new AlphaAnimation(0.5f, 1.0f);
		    alpha.setDuration(200);
		    set.addAnimation(alpha);
		    Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,    
		        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);   
		    translate.setDuration(200);   
		    set.addAnimation(translate);//添加动画效果
		    LayoutAnimationController lac = new LayoutAnimationController(set, 0.5f);    
		    lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		    return lac;
	  }
	  
	  /**
	   * Swaps the spinner footer for an empty LinearLayout of main_bottom_height. footerView then
	   * points at that spacer, so a second call replaces the spacer. It needs the view created and
	   * the fragment attached.
	   */
	  final void replaceFooter() {
		  footerView.setVisibility(View.GONE);
		  gridView.removeFooterView(footerView);
	      
	      
	      AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.main_bottom_height));
		  footerView = new LinearLayout(getActivity());
		  footerView.setLayoutParams(layoutParams);
		  gridView.addFooterView(footerView);
	  }
	  
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.categoryId = getArguments().getString("id");
	    // This runs before onCreateView, so the response can arrive while gridView and adapter are
	    // still null.
	    loadPage(currentPage);
	  }
	  
	  
	
	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
		  View vChild = inflater.inflate(R.layout.section_layout, container, false);
		  
		  gridView = (GridViewWithHeaderAndFooter) vChild.findViewById(R.id.gridview);
		  gridView.setOnItemClickListener(new SectionItemClickListener(this));
		  footerView = LayoutInflater.from(getActivity()).inflate(R.layout.progressing, null);
		  adapter = new RecommendAdapter(getActivity(), items);
		  gridView.setAdapter(adapter);
		  gridView.addFooterView(footerView);
		  gridView.setOnScrollListener(new EndlessScrollListener(new SectionScrollListener(this)));
		  // When items already exist as the view is built, the spinner is replaced by the spacer
		  // at once.
		  if (items.size() > 0) {
			  replaceFooter();
		  }
		  return vChild;
	  }

	 @Override
	 public void onDestroy(){
		 Log.v("cinema", "super awesome destroy");
		 super.onDestroy();
	 }
	
	 @Override
	 public void onStop() {
		 Log.v("cinema", "super awesome stop");
		 super.onStop();
	 }

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		// Returns null; this fragment builds its view in onCreateView.
		return null;
	}
	  
	  
}
