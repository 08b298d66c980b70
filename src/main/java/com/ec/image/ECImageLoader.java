/*
 * A thin wrapper around universal-image-loader's singleton. The constructor initialises the loader
 * with the default configuration if nothing has done so yet, and fixes display options that cache
 * in memory and on disk. display hands a URL, a target view and a decode size to the loader.
 */
package com.ec.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 网络图片加载，交给 universal-image-loader：内存和磁盘缓存，按目标尺寸解码。
 * ImageLoader 还没初始化时用默认配置初始化。
 */
public class ECImageLoader {

    private final ImageLoader mImageLoader;
    private final DisplayImageOptions mOptions;

    public ECImageLoader(Context context) {
        mImageLoader = ImageLoader.getInstance();
        if (!mImageLoader.isInited())
            mImageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * 显示图片
     *
     * @param width  目标宽(像素)
     * @param height 目标高(像素)
     */
    public void display(ImageView imageView, String url, int width, int height) {
        // The explicit ImageSize sets the decode target instead of the view's measured size. The
        // two trailing nulls mean no loading or progress listener.
        mImageLoader.displayImage(url, new ImageViewAware(imageView), mOptions, new ImageSize(width, height), null, null);
    }
}
