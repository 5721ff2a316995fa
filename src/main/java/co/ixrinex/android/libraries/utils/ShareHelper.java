/*
 * Wraps text in a plain-text SEND intent and starts it through the system chooser, from one lazily
 * created shared instance.
 */
package co.ixrinex.android.libraries.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Shares plain text through the system chooser.
 */
public class ShareHelper {

    private static ShareHelper instance;

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the chooser's heading to the system default.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
