/*
 * Feeds the index screen's top-video carousel with poster pages that loop without end. getCount
 * reports Integer.MAX_VALUE whenever there are top videos, and positionToIndex folds each page
 * position back onto the list, so scrolling wraps around. Each page is a layout made by the
 * fragment and reused through PosterHolder. On every call it is rebound to the video's title, push
 * badge, poster image and click handler.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.LogUtil;
import com.lenovo.yidian.client.cinema.RecyclingPagerAdapter;
import com.lenovo.yidian.client.cinema.network.ImageLoaderHolder;
import com.lenovo.yidian.client.cinema.util.PosterCountHelper;

public class PosterAdapter extends RecyclingPagerAdapter
{
	  public PosterAdapter(VodIndexFragment fragment)
	  {
	    this.fragment = fragment;
	    // The wrap length is fixed here, so later changes to topVideos are not reflected until a
	    // new adapter is made.
	    this.videoCount = PosterCountHelper.getCount(fragment.topVideos);
	  }

	  private int positionToIndex(int position)
	  {
	    // For example, with 5 videos, position 12 maps to index 2. videoCount must be positive
	    // whenever this runs.
	    return position % this.videoCount;
	  }

	  @Override
	  public View getView(int position, View view, ViewGroup container)
	  {
	    PosterHolder holder;
	    if (view == null)
	    {  holder = new PosterHolder();
	      
	      // The binding below relies on the child order of this layout: the poster ImageView at 0,
	      // the title TextView at 1 and the push badge ImageView at 2. The poster's tag carries
	      // the TopVideo for PosterClickListener, and resource 0 clears the badge for non-push
	      // videos.
	      FrameLayout layout = fragment.createPosterLayout(positionToIndex(position));
	      view = layout;
	      holder.layout = layout;
	      view.setTag(holder);
	    } else {
	       holder = (PosterHolder)view.getTag();
	    }
	    // A recycled page is bound to its new position too.
	      ((ImageView)holder.layout.getChildAt(2)).setImageResource(this.fragment.topVideos.get(positionToIndex(position)).isFromPush() ? R.drawable.banner : 0);
	      ((TextView)holder.layout.getChildAt(1)).setText(this.fragment.topVideos.get(positionToIndex(position)).getTitle());
	      ((ImageView)holder.layout.getChildAt(0)).setScaleType(ImageView.ScaleType.FIT_XY);
	      ((ImageView)holder.layout.getChildAt(0)).setTag(this.fragment.topVideos.get(positionToIndex(position)));
	      ((ImageView)holder.layout.getChildAt(0)).setOnClickListener(new PosterClickListener(this));
	      // The default poster shows while the image loads and if the load fails.
	      ImageLoader.ImageListener listner = ImageLoader.getImageListener((ImageView)holder.layout.getChildAt(0),R.drawable.poster_default,R.drawable.poster_default);
	      LogUtil.logInfo("VodIndexFragment", "tv home poster url : " + this.fragment.topVideos.get(positionToIndex(position)).getPoster_url());
	      ImageLoaderHolder.getInstance().getImageLoader().get(this.fragment.topVideos.get(positionToIndex(position)).getPoster_url(),listner);

	    return view;
	  }

	  @Override
	  public int getCount()
	  {
	    // A very large count lets the pager scroll as if endless; an empty list yields no pages at
	    // all.
	    return this.fragment.topVideos.size() == 0 ? 0 : Integer.MAX_VALUE;

	  }

	  final VodIndexFragment fragment;
	  private int videoCount;
}
