/*
 * Counts the banner's videos; a null list throws NullPointerException.
 */
package com.lenovo.yidian.client.cinema.util;

import java.util.List;

/**
 * The banner's item count.
 */
public class PosterCountHelper {
	public static int getCount(List<?> videos) {
		return videos.size();
	}
}
