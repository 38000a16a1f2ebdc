/*
 * Shows at most six items of one channel inside a grid row of ChannelListAdapter. The constructor
 * takes the parent's movies array, so ChannelListAdapter must point movies at the channel's
 * contents before it builds this adapter. Each cell inflates recommend_item, caches its views in a
 * MovieViewHolder and stores the item on the title's tag, where ChannelItemClickListener reads it
 * back.
 */
package com.lenovo.yidian.client.cinema;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.network.ImageLoaderHolder;
import com.lenovo.yidian.client.util.SettingsHelper;

/**
 * Grid of one channel's items: the parent adapter's movies when the grid was bound, so each grid
 * keeps its own channel's items.
 */
public class ChannelGridAdapter extends BaseAdapter{
	


	final ChannelListAdapter adapter;
	final MediaContent[] movies;
	public ChannelGridAdapter(ChannelListAdapter adapter) {
		super();
		this.adapter = adapter;
		// Keeps the array itself, so a later reassignment of adapter.movies for another row does
		// not change this grid.
		this.movies = adapter.movies;
	}

	// 最多显示6个
	@Override
	public int getCount() {
		// Caps the grid: 4 items give 4 cells, 10 items give 6.
		if(movies.length<=6) return movies.length;
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return movies[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MovieViewHolder h;
		if (convertView == null) {
			convertView = adapter.inflater.inflate(R.layout.recommend_item,
					parent, false);
			h = new MovieViewHolder(adapter);
			h.title = (TextView) convertView.findViewById(R.id.movie_name);
			h.poster = (NetworkImageView) convertView.findViewById(R.id.poster_image);
			h.priceIcon = (ImageView) convertView.findViewById(R.id.price);
			h.freeIcon = (ImageView) convertView.findViewById(R.id.timeFree);
			h.focus = (TextView) convertView.findViewById(R.id.movie_focus);
			h.score=(TextView) convertView.findViewById(R.id.score);
			convertView.setTag(h);
		} else {
			// A recycled cell already carries its holder, so the views are only rebound below.
			h = (MovieViewHolder) convertView.getTag();
		}
		if (movies != null) {
			MediaContent mc = movies[position];
			if (mc != null){
				if (h.title != null){
					h.title.setText(mc.getTitle());
					// ChannelItemClickListener gets the tapped item from this tag, so every bound
					// cell must set it.
					h.title.setTag(mc);
				}
				   h.focus.setText(mc.getFocus());
				    h.poster.setImageUrl(mc.getAdlet_url(),ImageLoaderHolder.getInstance().getImageLoader());
					h.poster.setDefaultImageResId(R.drawable.poster_default);
					h.poster.setErrorImageResId(R.drawable.poster_default);
					if (mc.getExpense()!=null) {
						h.priceIcon.setVisibility(View.VISIBLE);
					} else {
						h.priceIcon.setVisibility(View.GONE);
					}
					// Visibility is reset on every bind because a recycled cell may have hidden
					// the score for an earlier item.
					h.score.setVisibility(View.VISIBLE);
					// Hides the score when the text is "null" or "0.0"; "7.5", for example, stays
					// visible.
					if(mc.getBean_score().equals("null")||mc.getBean_score().equals("0.0")){
						h.score.setVisibility(View.GONE);
					}
					h.score.setText(mc.getBean_score());
					// Same free-icon rule as RecommendAdapter: the all-free setting plus an
					// expense, or a non-zero pk from the push database. The icon is reset first.
					h.freeIcon.setVisibility(View.GONE);
					if (SettingsHelper.getInstance(adapter.context).getBoolean("isAllFree")
							&& mc.getExpense() != null) {
						h.freeIcon.setVisibility(View.VISIBLE);
					} else {
						// The lookup key is the pk as a string: pk 42 is looked up as "42".
						if (adapter.cache.findByVideoId(""+mc.getItem_pk()).getItem_pk() != 0) {
							h.freeIcon.setVisibility(View.VISIBLE);
						}
					}
			}
		}
		return convertView;
	}
}
