/*
 * Detail screen for one video item, picked by the pk in its arguments. onCreateView inflates the
 * layout, binds the views and requests the item JSON. DetailResponseListener then fills the views
 * and sets vodDetail, seriesCount, episodeTotal and teleplayDialog, which onClick uses to play on
 * the TV or open the episode list. formatDuration, normalize and centerPlayButton serve that
 * listener, and showRelated fills the related-items grid from a JSON array.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.base.BaseFragment;
import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.CinemaJsonParser;
import com.lenovo.yidian.client.cinema.LogUtil;
import com.lenovo.yidian.client.cinema.MediaContent;
import com.lenovo.yidian.client.cinema.MediaDetails;
import com.lenovo.yidian.client.cinema.RecommendAdapter;
import com.lenovo.yidian.client.cinema.network.RequestQueueHolder;
import com.lenovo.yidian.client.remote.api.net.ConnectState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VodDetailFragment extends BaseFragment
  implements View.OnClickListener
{
  Button teleplayButton;
  ImageView posterView;
  TextView lengthKeyView;
  TextView lengthView;
  TextView timeView;
  TextView directorView;
  TextView actorView;
  TextView titleView;
  TextView introView;
  RelativeLayout contentLayout;
  ProgressBar loadingBar;
  TextView scoreView;

  MediaDetails vodDetail;
  /**
   * 1 when the item has at least one episode, else 0; set by DetailResponseListener.
   */
  int isSeries;
  /**
   * The larger of the declared episode number and the subitem count.
   */
  int seriesCount;
  /**
   * The number of subitems, set only for series while the fragment is attached.
   */
  int episodeTotal;
  static final String TAG = VodDetailFragment.class.getSimpleName();
  private int itemPk;
  private View rootView;
  private Button playButton;

  private ScrollView scrollView;

  TextView programTypeView;
  private LinearLayout relatedLayout;
  /**
   * Built by DetailResponseListener for series. It stays null until then, and for films, which is
   * why onClick checks it.
   */
  TeleplayDialog teleplayDialog;

  String normalize(String time)
  {
  	  // Returns the air date unchanged; DetailResponseListener passes every displayed date through
  	  // here.
  	  return time;
  }

  private void loadDetail(int pk)
  {
    // For example, pk 42 requests api/item/42/ under the base URL. The reply goes to
    // DetailResponseListener with the same pk for the related-items request.
    String url = ApiConfig.baseUrl + "api/item/" + pk + "/";
    LogUtil.logInfo(TAG, "downloadDetail url: " + url);
    RequestQueueHolder.addRequest(new JsonObjectRequest(url, null, new DetailResponseListener(this,pk), new DetailErrorListener(this)));
  }

  void showRelated(JSONArray jsonArray)
  {
    this.relatedLayout.setVisibility(View.VISIBLE);
    GridView gridView = (GridView)this.rootView.findViewById(R.id.relate_gridview);

    List<MediaContent> list = new ArrayList<MediaContent>();
    CinemaJsonParser parser=new CinemaJsonParser();
    MediaContent[] items=parser.parseMediaArray(jsonArray);
    for (int i = 0; i < items.length; ++i)
    {
      list.add(items[i]);
    }

    // The adapter needs the activity, so it is set only while attached, and the page then scrolls
    // back to the top.
    if (isAdded())
    { 
      RecommendAdapter recommendAdapter = new RecommendAdapter(getActivity(), list);
      gridView.setAdapter(recommendAdapter);
      this.scrollView.smoothScrollTo(0, 0);
    }

    gridView.setOnItemClickListener(new DetailItemClickListener(this));
  }

  String formatDuration(int duration)
  {
    // A detached fragment cannot read resources, so an empty string is returned.
    if (!isAdded())
      return "";
    String minite = getResources().getString(R.string.minite);
    String second = getResources().getString(R.string.second);
    // Under 60 the value is shown as seconds; otherwise it is shown as whole minutes with the
    // remainder dropped. For example, 45 gives 45 with the second label, and 150 gives 2 with the
    // minute label.
    if (duration < 60) {
      return duration + " " + second;
    }

    return duration / 60 + " " + minite;
  }

  final void centerPlayButton()
  {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.playButton.getLayoutParams();
    // Adds horizontal centering to the button's existing layout rules; used for films, whose
    // episode-list button is hidden.
    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    this.playButton.setLayoutParams(params);
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container)
  {
    return null;
  }

  /** Shown again after the screen above it left: the activity's search bar stays hidden here. */
  void resetState()
  {
    getActivity().findViewById(R.id.search_linear1).setVisibility(View.GONE);
  }

  @Override
  protected void onVisible()
  {
    resetState();
    super.onVisible();
  }

  /**
   * Together with onCreateView, this binds every view DetailResponseListener writes to. Both run
   * before the detail request is queued, so the listener finds them set.
   */
  private void bindViews()
  {
    this.programTypeView = ((TextView)this.rootView.findViewById(R.id.program_type));
    this.lengthView = ((TextView)this.rootView.findViewById(R.id.movie_length));
    this.timeView = ((TextView)this.rootView.findViewById(R.id.movie_time));
    this.directorView = ((TextView)this.rootView.findViewById(R.id.movie_director));
    this.actorView = ((TextView)this.rootView.findViewById(R.id.movie_actor));
    this.introView = ((TextView)this.rootView.findViewById(R.id.detail_movie_Introduce));
    this.lengthKeyView = ((TextView)this.rootView.findViewById(R.id.length_key));
    this.scrollView = ((ScrollView)this.rootView.findViewById(R.id.scroll_layout));
    this.playButton = ((Button)this.rootView.findViewById(R.id.play_button));
    this.teleplayButton = ((Button)this.rootView.findViewById(R.id.teleplay_list));

    this.playButton.setOnClickListener(this);
    this.teleplayButton.setOnClickListener(this);

    this.titleView = ((TextView)this.rootView.findViewById(R.id.movieName));

    // The back arrow defers to the activity's back handling through DetailBackListener.
    rootView.findViewById(R.id.detail_back).setOnClickListener(new DetailBackListener(this));

  }

  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
  }

  /**
   * Play does nothing until the detail reply has set vodDetail. It then sends the item pk and
   * content model with zero offsets and a false flag, and a toast appears when no TV is connected.
   * The episode list opens only once teleplayDialog has been built.
   */
  public void onClick(View view)
  {
    if (view.getId() == this.playButton.getId()) {
      if (this.vodDetail != null) {
        ConnectState connectState = remoteControl.playOnTv(this.vodDetail.getItemPk(), this.vodDetail.getContentModel(), 0, 0, false);
        if (connectState == ConnectState.TV_NOT_CONNECTED)
        {
          String str =getResources().getString(R.string.unconnected_tv);
          Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
        }
      }
    }
    else if ((view.getId() == this.teleplayButton.getId()) &&
      (this.teleplayDialog != null))
      this.teleplayDialog.show();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Log.v("mandy","onCreateView...");
    // Records a vodDetail analytics event each time the view is created.
    com.analytics.agent.EventAgent.onEvent(getActivity(), "vodDetail");
    getActivity().findViewById(R.id.search_linear1).setVisibility(View.GONE);
    this.rootView = inflater.inflate(R.layout.detail_layout, container, false);

    this.posterView = ((ImageView)this.rootView.findViewById(R.id.poster_image));
    this.relatedLayout = ((LinearLayout)this.rootView.findViewById(R.id.relate_movie));
    this.contentLayout = ((RelativeLayout)this.rootView.findViewById(R.id.content_layout));
    this.loadingBar = ((ProgressBar)this.rootView.findViewById(R.id.progress));
    this.scoreView = ((TextView)this.rootView.findViewById(R.id.score));

    bindViews();

    // Arguments are required. pk picks the item, and a non-zero episode value shows the list
    // button before the detail arrives.
    Bundle bundle = getArguments();
    this.itemPk = bundle.getInt("pk");
    LogUtil.logInfo(TAG, "episode: " + bundle.getInt("episode"));
    if (bundle.getInt("episode") != 0) {
      this.teleplayButton.setVisibility(View.VISIBLE);
    }
    
    // Queued last, after every view the reply will touch has been bound.
    loadDetail(itemPk);
    return this.rootView;
  }
}
