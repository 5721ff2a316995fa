package co.ixrinex.android.libraries.util;

import android.widget.ImageView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;

import co.ixrinex.android.libraries.BaseApplication;

/**
 * Thin wrapper that forwards to the image library's loader with shared default options.
 */
public class ImageLoader {

    private static ImageLoader instance;
    /**
     * Built on the first default display and shared by all later calls.
     */
    private static c_2 options;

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
        // Uses the application's loading listener when the caller gives none.
        display(url, view, BaseApplication.getInstance().getImageLoadingListener());
    }

    public void display(String url, ImageView view, com.c.a.b.f.a_2 listener) {
        display(url, view, getDefaultOptions(), true, listener);
    }

    protected void display(String url, ImageView view, c_2 options) {
        display(url, view, options, true, null);
    }

    protected void display(String url, ImageView view, c_2 options, boolean cropViewSize, com.c.a.b.f.a_2 listener) {
        com.c.a.b.e.b_2 imageAware = new com.c.a.b.e.b_2(view, cropViewSize);
        d_2.a().a(url, imageAware, options, listener);
    }

    private c_2 getDefaultOptions() {
        if (options == null) {
            options = new c_2.a_2()
                    .a(true)
                    .b(true)
                    .c(true).a();
        }
        return options;
    }

}
