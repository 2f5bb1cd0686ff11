/*
 * Wraps Universal Image Loader's singleton with fixed display options: a 200 ms delay, memory and
 * disk caching, and RGB_565 bitmaps. getInstance creates the helper lazily; the constructor builds
 * the options and fetches the loader. Every getInstance call then initializes the loader with a
 * default configuration. loadImage trims the URL and displays it into the view.
 */
package com.jalvimex.nethospital.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载帮助工具
 * 
 *  
 */
public class ImageLoaderHelper {
	/**
	 * 图片加载的延迟时间（毫秒）
	 */
	public static final int IMG_LOAD_DELAY = 200;

	private DisplayImageOptions options;
	/**
	 * Static and assigned only in init, so it is set once the first helper has been constructed.
	 */
	private static ImageLoader imageLoader;
	private static ImageLoaderHelper imageLoaderHelper;

	public static ImageLoaderHelper getInstance(Context con) {
		if (imageLoaderHelper == null) {
			imageLoaderHelper = new ImageLoaderHelper();
		}
		@SuppressWarnings("deprecation")
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(con);
		// Runs on every getInstance call, not only the first.
		imageLoader.init(config);
		return imageLoaderHelper;

	}
	

	public ImageLoaderHelper() {
		init();
	}

	private void init() {
		options = new DisplayImageOptions.Builder().delayBeforeLoading(IMG_LOAD_DELAY)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	public void loadImage(String url, ImageView imageView) {
		// trim() means a null url throws NullPointerException; surrounding whitespace is removed
		// before the request.
		url = url.trim();
		imageLoader.displayImage(url, imageView, options);
	}
}
