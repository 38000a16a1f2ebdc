/*
 * Handles the text reply of the activation request for the index screen. A JSON reply that holds a
 * domain sets the shared base URL, switches the screen from its error or loading state to content,
 * and loads the index. Any other reply, including unparseable text, falls through to the error
 * listener.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lenovo.yidian.client.cinema.ApiConfig;
import com.lenovo.yidian.client.cinema.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ActiveCheckListener
  implements Response.Listener<String>
{
  ActiveCheckListener(VodIndexFragment vodIndexFragment)
  {
    this.fragment = vodIndexFragment;
  }

  public void handleActiveResponse(String response)
  {
    try {
      JSONObject result = new JSONObject(response);
      if (result.has("domain")) {
        LogUtil.logInfo("VodIndexFragment", "has domain");
        // The domain gets the http scheme and a trailing slash. This must happen before
        // loadIndexData so that request URLs built afterwards from baseUrl use this domain.
        ApiConfig.baseUrl = ("http://" + result.getString("domain") + "/");

        this.fragment.networkErrorLayout.setVisibility(View.GONE);
        this.fragment.scrollView.setVisibility(View.VISIBLE);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.loadIndexData();
        return;
      }

    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // A reply that is not JSON or names no domain is shown as a failed activation.
    new ActiveErrorListener(this.fragment).onErrorResponse(new VolleyError(response));
  }

  public void onResponse(String response) {
    handleActiveResponse(response);
  }

  final VodIndexFragment fragment;
}
