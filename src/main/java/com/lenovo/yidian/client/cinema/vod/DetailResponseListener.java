/*
 * Fills the detail screen from the item detail JSON once it arrives. It parses the reply into the
 * fragment's vodDetail and writes score, title, genre, description, length or episode count,
 * director, actors and air date into the fragment's views. Where the server sent nothing or the
 * literal text null, it shows an unknown label instead. It then starts the poster image load and a
 * second request for related items keyed by the same pk, and ends with a short zoom-in animation.
 * The fragment's click handling later reads vodDetail and teleplayDialog, both of which are set
 * here.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.CinemaJsonParser;
import com.lenovo.yidian.client.cinema.MovieAttributes;
import com.lenovo.yidian.client.cinema.Runtime;
import com.lenovo.yidian.client.cinema.SubItem;
import com.lenovo.yidian.client.cinema.network.ImageLoaderHolder;
import com.lenovo.yidian.client.cinema.network.RequestQueueHolder;

import org.json.JSONObject;

class DetailResponseListener
  implements Response.Listener<JSONObject>
{
  DetailResponseListener(VodDetailFragment vodDetailFragment, int pk)
  {
    this.fragment = vodDetailFragment;
    this.itemPk=pk;
  }

  public void handleDetailResponse(JSONObject jsObj)
  {
	// Loading is over, so the content is shown and the spinner hidden before any field is filled.
	this.fragment.contentLayout.setVisibility(View.VISIBLE);
    this.fragment.loadingBar.setVisibility(View.GONE);

    CinemaJsonParser parser=new CinemaJsonParser();
    this.fragment.vodDetail = parser.parseMediaDetail(jsObj.toString()); 

    // A missing score arrives as the text null. The view is hidden, but its text is still set.
    if (this.fragment.vodDetail.getBeanScore().equals("null")) {
      this.fragment.scoreView.setVisibility(View.GONE);
    }
    this.fragment.scoreView.setText(this.fragment.vodDetail.getBeanScore());

    this.fragment.titleView.setText(this.fragment.vodDetail.getTitle());

    this.fragment.seriesCount = this.fragment.vodDetail.getEpisode();
    // 试图从subitems中获取集数
    SubItem[] subitems = this.fragment.vodDetail.getSubitems();
    // The count is the larger of the declared episode number and the subitem count. For example,
    // episode 0 with 12 subitems gives 12, while episode 20 with 12 subitems keeps 20.
    if (subitems != null && subitems.length != 0 && subitems.length > this.fragment.seriesCount) {
      this.fragment.seriesCount = subitems.length;
    }

    // Any positive count marks the item as a series (1); otherwise it is a single film (0).
    this.fragment.isSeries = (this.fragment.seriesCount > 0 ? 1 : 0);

    // This text is used when the fragment is detached, because getResources needs an attached
    // fragment.
    String unknown = "未知";
    if (this.fragment.isAdded())
      unknown = this.fragment.getResources().getString(R.string.unknown);

    MovieAttributes attributes = this.fragment.vodDetail.getAttributes();
    if ((attributes != null) && (!attributes.getGenreString().equalsIgnoreCase("null")))
    {
      this.fragment.programTypeView.setText(attributes.getGenreString());
    }
    else
    {
      this.fragment.programTypeView.setText(unknown);
    }

    String introString = this.fragment.vodDetail.getDescription();
    if ((!TextUtils.isEmpty(introString)) && (!"null".equalsIgnoreCase(this.fragment.vodDetail.getDescription())))
    {
    	// The leading spaces indent the first line of the description.
    	this.fragment.introView.setText("      " + this.fragment.vodDetail.getDescription());
    }
    else
    {
    	this.fragment.introView.setText(unknown);
    }

    Runtime clip = this.fragment.vodDetail.getClip();
    // Films show a running time taken from the clip length in seconds. Empty, zero or non-numeric
    // lengths show the unknown label; for example, 150 is shown as 2 minutes through
    // formatDuration.
    if (this.fragment.isSeries == 0) {
      if ((clip == null) || (clip.getLength() == null))
      {
    	  this.fragment.lengthView.setText(unknown);
      } else {
        String shortLength = clip.getLength();
        if (("".equals(shortLength)) || (shortLength.equals("0"))) {
          this.fragment.lengthView.setText(unknown);
        } else {
          try {
        	  this.fragment.lengthView.setText(this.fragment.formatDuration(Integer.valueOf(shortLength).intValue()));
          } catch (NumberFormatException e) {
        	  this.fragment.lengthView.setText(unknown);
          }
        }
      }

      // Films have no episode list, so the list button is hidden and the play button centered.
      this.fragment.teleplayButton.setVisibility(View.GONE);
      this.fragment.centerPlayButton();
    } else if (this.fragment.isAdded()) {
      SubItem[] items = this.fragment.vodDetail.getSubitems();
      if (items != null)
    	  this.fragment.episodeTotal = items.length;
      this.fragment.teleplayDialog = new TeleplayDialog(this.fragment.getActivity(),this.fragment.vodDetail, this.fragment.remoteControl);
      this.fragment.teleplayButton.setVisibility(View.VISIBLE);
      if (this.fragment.seriesCount == 0)
      {
        if ((clip == null) || (clip.getLength() == null))
        {
        	this.fragment.lengthView.setText(unknown);
        } else {
          String shortLength = clip.getLength();
          if (("".equals(shortLength)) || ("0".equals(shortLength))) {
        	  this.fragment.lengthView.setText(unknown);
          } else {
            try {
              int times = Integer.valueOf(shortLength).intValue();
              this.fragment.lengthView.setText(this.fragment.formatDuration(times));
            } catch (NumberFormatException e) {
              Log.e("VodProgramDetailActivity", "" + e.getMessage());
              this.fragment.lengthView.setText(this.fragment.getResources().getString(R.string.movie_Length) + " " + unknown);
            }
          }
        }
      } else {
        // For series, the length row is relabeled to show the episode count instead of a duration.
        String episodeStr = this.fragment.getResources().getString(R.string.series_number);
        this.fragment.lengthKeyView.setText(episodeStr);
        this.fragment.lengthView.setText(this.fragment.seriesCount+"");
      }
    }

    if ((attributes == null) || (attributes.getDirectorString().equalsIgnoreCase("null")))
    {
    	this.fragment.directorView.setText(unknown);
    } else {
    	this.fragment.directorView.setText(attributes.getDirectorString());
    }

    if ((attributes == null) || (attributes.getActorString().equalsIgnoreCase("null")))
    {
    	this.fragment.actorView.setText(unknown);
    } else {
    	this.fragment.actorView.setText(attributes.getActorString());
    }

    if (attributes != null)
    {
      String air_date = attributes.getAirDate();
      // The date text is passed through normalize before display.
      if (!"null".equalsIgnoreCase(air_date))
        this.fragment.timeView.setText(this.fragment.normalize(air_date));
      else
    	  this.fragment.timeView.setText(unknown);
    }
    else {
    	this.fragment.timeView.setText(unknown);
    }

    // The default poster shows both while the image loads and if the load fails.
    ImageLoader.ImageListener listener = ImageLoader.getImageListener(this.fragment.posterView,R.drawable.poster_default, R.drawable.poster_default);
    ImageLoaderHolder.getInstance().getImageLoader().get(this.fragment.vodDetail.getPosterUrl(), listener);

    // Related items are fetched with the pk given at construction; for example, pk 42 requests
    // api/mobile/relate/42/ under the base URL. The reply and any error go to the two listeners
    // built here.
    String url = ApiConfig.baseUrl+"api/mobile/relate/" + this.itemPk + "/";
    StringRequest jsRequest = new StringRequest(url,new DetailJsonListener(this),new DetailIgnoreErrorListener(this));
    RequestQueueHolder.addRequest(jsRequest);
    
    // Runs only while attached. Scale X, scale Y and alpha all go from 0 to 1 together over 200 ms
    // at a linear pace.
    if (this.fragment.isAdded())
    {
      AnimatorSet run = new AnimatorSet();

      ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(this.fragment.getView(), "scaleY", new float[] { 0.0F, 1.0F });
      scaleYIn.setDuration(200L);

      ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(this.fragment.getView(), "scaleX", new float[] { 0.0F, 1.0F });
      scaleXIn.setDuration(200L);

      ObjectAnimator alphaInop = ObjectAnimator.ofFloat(this.fragment.getView(), "alpha", new float[] { 0.0F, 1.0F });
      alphaInop.setDuration(200L);

      run.setInterpolator(new LinearInterpolator());
      run.play(scaleXIn).with(scaleYIn);
      run.play(alphaInop);
      run.start();
    }
  }

  @Override
  public void onResponse(JSONObject response) {
	  this.handleDetailResponse(response);
  }
  
 final VodDetailFragment fragment;
 /**
  * The key the detail was requested with, reused for the related-items URL.
  */
 final int itemPk;
    
}
