// Stand-in for the common utility library's ImageCache: the image cache the app uses; it keeps images in memory only, as ImageMemoryCache does.
package com.melnevan.software.suqian.common.service.impl;

public class ImageCache extends ImageMemoryCache {
}
