/*
 * View-tag holder that lets PosterAdapter find a recycled page's frame layout.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.widget.FrameLayout;

class PosterHolder
{
  FrameLayout layout;
}
