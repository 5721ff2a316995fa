/*
 * Wraps the Universal Image Loader singleton so that callers show a URL in an ImageView with
 * shared default options. Unless a listener is given, it uses the one BaseApplication supplies.
 * Each overload fills in defaults and calls the next, ending in the five-argument display, which
 * wraps the view in an ImageViewAware and hands the request to the library's loader.
 */
package co.ixrinex.android.libraries.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import co.ixrinex.android.libraries.BaseApplication;

public class ImageLoader {

    private static ImageLoader instance;
    /**
     * Static, so every caller shares one options object once it is built.
     */
    private static DisplayImageOptions options;

    /**
     * Creates the instance on first use; the second null check inside the lock keeps two racing
     * threads from each building one.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    public void display(String url, ImageView view) {
        display(url, view, BaseApplication.getInstance().getImageLoadingListener());
    }

    public void display(String url, ImageView view, ImageLoadingListener listener) {
        display(url, view, getDefaultOptions(), true, listener);
    }

    protected void display(String url, ImageView view, DisplayImageOptions options) {
        // Passes no listener, so this path gets no loading callbacks.
        display(url, view, options, true, null);
    }

    protected void display(String url, ImageView view, DisplayImageOptions options, boolean cropViewSize, ImageLoadingListener listener) {
        // The cropViewSize flag goes to ImageViewAware as is; every path in this class passes
        // true.
        ImageViewAware imageAware = new ImageViewAware(view, cropViewSize);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageAware, options, listener);
    }

    /**
     * Built lazily on first use. It caches in memory and on disk and applies the EXIF orientation
     * of the image.
     */
    private DisplayImageOptions getDefaultOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true).build();
        }
        return options;
    }

}
