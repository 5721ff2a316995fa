package co.ixrinex.android.metro.helpers;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import co.ixrinex.android.libraries.util.BaseScreen;
import co.ixrinex.android.libraries.util.ViewUtils;
import co.ixrinex.android.metro.R;

public class TitleSpanBuilder extends BaseScreen {

    /**
     * Subtitles also tint the English text; titles only shrink it.
     */
    public static CharSequence buildSubtitle(Context context, String persianText, String englishText) {
        return buildStyledTitle(context, persianText, englishText, R.color.actionbar_subtitle);
    }

    public static CharSequence buildTitle(Context context, String persianText, String englishText) {
        return buildStyledTitle(context, persianText, englishText, null);
    }

    public static CharSequence buildStyledTitle(Context context, String persianText, String englishText, Integer textColor) {
        // expandTemplate keeps the font spans that getString(id, args) would flatten.
        CharSequence title = TextUtils.expandTemplate(context.getText(R.string.notif_title),
                ViewUtils.makeFontSpan(context, persianText, "IRAN Sans.ttf"),
                ViewUtils.makeFontSpan(context, englishText, "Roboto-Regular.ttf"));
        // Assumes the formatted string ends with the English text. With a 20-character title and
        // English text "App", the span covers 17 to 20.
        int englishStart = title.length() - englishText.length();
        SpannableString title2 = new SpannableString(title);
        ForegroundColorSpan grayish;
        // The English part renders at 60% of the surrounding text size.
        RelativeSizeSpan smaller = new RelativeSizeSpan(0.6f);
        title2.setSpan(smaller, englishStart, title.length(), 0);
        // A null color leaves the English text in the view's own color, with only the size changed.
        if (textColor != null) {
            grayish = new ForegroundColorSpan(ContextCompat.getColor(context, textColor));
            title2.setSpan(grayish, englishStart, title.length(), 0);
        }
        return title2;
    }
}
