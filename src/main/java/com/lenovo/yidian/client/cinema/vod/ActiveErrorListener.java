/*
 * Shows the network error layout and hides the content and the progress bar when activation fails.
 * It serves both Volley errors and replies without a domain, and its three visibility changes are
 * the reverse of the success path in ActiveCheckListener.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lenovo.yidian.client.cinema.LogUtil;

class ActiveErrorListener
  implements Response.ErrorListener
{
  ActiveErrorListener(VodIndexFragment vodIndexFragment)
  {
    this.fragment = vodIndexFragment;
  }

  public void onErrorResponse(VolleyError error) {
    LogUtil.logInfo("VodIndexFragment", "vod active error " + error.toString());
    this.fragment.networkErrorLayout.setVisibility(View.VISIBLE);
    this.fragment.scrollView.setVisibility(View.GONE);
    this.fragment.progressBar.setVisibility(View.GONE);
  }

  final VodIndexFragment fragment;
}
