// Stand-in for the common utility library's ImageCacheManager: hands out the one shared ImageCache.
package com.melnevan.software.suqian.common.util;

import com.melnevan.software.suqian.common.service.impl.ImageCache;

public class ImageCacheManager {
	private static ImageCache imageCache;

	public static synchronized ImageCache getImageCache() {
		if (imageCache == null)
			imageCache = new ImageCache();
		return imageCache;
	}
}
