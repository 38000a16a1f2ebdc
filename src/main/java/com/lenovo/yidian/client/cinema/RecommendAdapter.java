/*
 * Binds a list of MediaContent to recommend_item cells with poster, title, focus text, price icon,
 * score and free icon. The poster uses the same adlet-then-poster fallback on the string "null" as
 * PushRecommendAdapter. The free icon depends on the "isAllFree" setting and on PushVideoDatabase.
 * Each bound cell stores its item under the R.id.price tag key.
 */
package com.lenovo.yidian.client.cinema;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.network.ImageLoaderHolder;
import com.lenovo.yidian.client.cinema.db.PushVideoDatabase;
import com.lenovo.yidian.client.util.SettingsHelper;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MediaContent> items;
	private Context context;
	private PushVideoDatabase cache;

	public RecommendAdapter(Context context, List<MediaContent> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		// Opens one PushVideoDatabase per adapter, which every getView call uses for the free-icon
		// lookup.
		this.cache = new PushVideoDatabase(context);
		this.context = context;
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
		RecommendViewHolder h;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recommend_item, parent,
					false);
			h = new RecommendViewHolder(this);
			h.poster = (NetworkImageView) convertView.findViewById(R.id.poster_image);
			h.title = (TextView) convertView.findViewById(R.id.movie_name);
			h.priceIcon = (ImageView) convertView.findViewById(R.id.price);
			h.freeIcon = (ImageView) convertView.findViewById(R.id.timeFree);
			h.focus=(TextView) convertView.findViewById(R.id.movie_focus);
			h.score=(TextView) convertView.findViewById(R.id.score);
			convertView.setTag(h);
		} else {
			h = (RecommendViewHolder) convertView.getTag();
		}
		
		if (items != null) {
			MediaContent mc = items.get(position);
			if (mc != null){
				String url=mc.getAdlet_url();
				// Falls back to the poster URL when the adlet URL is the string "null".
				if (url.equals("null")) {
					url=mc.getPoster_url();
				}
				if(!url.equals("null")){
					h.poster.setDefaultImageResId(R.drawable.poster_default);
					h.poster.setErrorImageResId(R.drawable.poster_default);
					h.poster.setImageUrl(url,ImageLoaderHolder.getInstance().getImageLoader());
				}else{
					Log.v("yidian", "adleUrl is null");
					h.poster.setImageResource(R.drawable.poster_default);
				}
					
				h.title.setText(mc.getTitle());
				h.focus.setText(mc.getFocus());
				// Any non-null expense counts as priced, and the icon is set in both branches so a
				// recycled cell does not keep a stale state.
				if(mc.getExpense()!=null){
					h.priceIcon.setVisibility(View.VISIBLE);
				}else{
					h.priceIcon.setVisibility(View.GONE);
				}
				// Reset before the check, so a cell that hid the score for an earlier item shows
				// it again.
				h.score.setVisibility(View.VISIBLE);
				// "null" and "0.0" hide the score, while "8.1" is shown.
				if(mc.getBean_score().equals("null")||mc.getBean_score().equals("0.0")){
					h.score.setVisibility(View.GONE);
				}
				h.score.setText(mc.getBean_score());
				// The free icon is reset first. It is shown when the "isAllFree" setting is on and
				// the item has an expense. Otherwise it is shown when findByVideoId returns a row with
				// a non-zero pk.
				h.freeIcon.setVisibility(View.GONE);
				if (SettingsHelper.getInstance(context).getBoolean("isAllFree")
						&& mc.getExpense()!=null) {
					h.freeIcon.setVisibility(View.VISIBLE);
				}else if (cache.findByVideoId(""+mc.getItem_pk()).getItem_pk() != 0) {
					h.freeIcon.setVisibility(View.VISIBLE);
				}
					
				// The keyed tag holds the item, and the plain tag keeps the holder.
				convertView.setTag(R.id.price,mc);
			}
		}
		return convertView;
	}
   
}
