/*
 * Click handler for the detail screen's back control that hands the tap to the hosting activity's
 * back handling, as if the back key were pressed.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

class DetailBackListener
  implements View.OnClickListener
{
  DetailBackListener(VodDetailFragment vodDetailFragment)
  {
    this.fragment = vodDetailFragment;
  }

  public void onClick(View v) {
    this.fragment.getActivity().onBackPressed();
  }

  final VodDetailFragment fragment;
}
