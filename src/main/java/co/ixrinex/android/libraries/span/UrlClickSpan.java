/*
 * Makes a stretch of text clickable. A tap passes the stored context and address to the shared
 * UrlHandler, and the span keeps that context for as long as the text keeps the span.
 */
package co.ixrinex.android.libraries.span;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import co.ixrinex.android.libraries.util.UrlHandler;

/**
 * Text that opens a web address when tapped.
 */
public class UrlClickSpan extends ClickableSpan {

    private final Context context;
    private final String url;

    public UrlClickSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        UrlHandler.getInstance().openUrl(context, url);
    }
}
