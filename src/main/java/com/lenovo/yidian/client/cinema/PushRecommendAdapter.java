/*
 * Binds a list of MediaContent to push_recommend_item cells that show a poster and a title. The
 * poster uses the adlet URL, falls back to the poster URL, and shows the default drawable when
 * both are the string "null". Each bound cell also stores its item under the R.id.price tag key.
 */
package com.lenovo.yidian.client.cinema;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.network.ImageLoaderHolder;

import java.util.List;

public class PushRecommendAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MediaContent> items;

	public PushRecommendAdapter(Context context, List<MediaContent> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushRecommendViewHolder h;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.push_recommend_item, parent,
					false);
			h = new PushRecommendViewHolder(this);
			h.poster = (NetworkImageView) convertView.findViewById(R.id.poster_image);
			h.title = (TextView) convertView.findViewById(R.id.movie_name);
			convertView.setTag(h);
		} else {
			h = (PushRecommendViewHolder) convertView.getTag();
		}
		if (items != null) {
			MediaContent mc = items.get(position);
			if (mc != null){
				String url=mc.getAdlet_url();
				// The missing value is the string "null", not a Java null. For example, an adlet
				// URL of "null" with a real poster URL loads the poster URL.
				if (url.equals("null")) {
					url=mc.getPoster_url();
				}
				if(!url.equals("null")){
					// The default and error images are set before the load starts.
					h.poster.setDefaultImageResId(R.drawable.poster_default);
					h.poster.setErrorImageResId(R.drawable.poster_default);
					h.poster.setImageUrl(url,ImageLoaderHolder.getInstance().getImageLoader());
				}else{
					Log.v("yidian", "adleUrl is null");
					// Without a URL the drawable is set directly, replacing any image left over
					// from a recycled cell.
					h.poster.setImageResource(R.drawable.poster_default);
				}
				
				h.title.setText(mc.getTitle());
				// A keyed tag leaves the plain tag slot free for the view holder.
				convertView.setTag(R.id.price,mc);
			}
		}
		return convertView;
	}
}
