/*
 * Process-wide Volley ImageLoader backed by an in-memory LruCache; RequestQueueHolder.init creates
 * it, and getInstance returns null before that.
 */
package com.lenovo.yidian.client.cinema.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * The app's one ImageLoader over the app's queue, with bitmaps kept in memory.
 */
public class ImageLoaderHolder {
	private static ImageLoaderHolder instance;
	private final ImageLoader imageLoader;

	private ImageLoaderHolder(RequestQueue queue) {
		// sizeOf counts bitmap bytes, so the limit is 4,194,304 bytes. One 1280x720 ARGB_8888
		// bitmap takes 1280*720*4 = 3,686,400 bytes, which leaves room for little else before the
		// least recently used entry is evicted.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	static void init(RequestQueue queue) {
		instance = new ImageLoaderHolder(queue);
	}

	public static ImageLoaderHolder getInstance() {
		return instance;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
