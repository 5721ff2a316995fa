/*
 * Turns a URL string into a VIEW intent and starts it from the caller's context; one instance is
 * created lazily, under the class lock, and shared.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web addresses in the browser, or whichever app handles them.
 */
public class UrlHandler {

    private static UrlHandler instance;

    public static synchronized UrlHandler getInstance() {
        if (instance == null) {
            instance = new UrlHandler();
        }
        return instance;
    }

    /**
     * Parsing happens here, so openUrl and callers that want only the intent build it the same
     * way.
     */
    public Intent createIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public void openUrl(Context context, String url) {
        context.startActivity(createIntent(url));
    }
}
