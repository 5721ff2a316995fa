/*
 * Holds static helpers for view code. They convert dp to pixels, wrap a whole text in a click span
 * or a font span, and read the heights of the action bar, banner and status bar from the theme and
 * resources. isLayoutReady reports whether BaseApplication already holds positive device and real
 * dimensions. The class keeps no state, and each helper reads only its arguments, the context's
 * resources or BaseApplication.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

import co.ixrinex.android.fonts.FontLoader;
import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.span.UrlClickSpan;

public class ViewUtils {

    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // The cast truncates: 3 dp at density 1.5 is 4.5 and becomes 4 px, while 10 dp gives 15
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static SpannableString makeClickableSpan(Context context, CharSequence fullText, String urlToOpen) {
        // Null or empty text returns null rather than an empty span, so callers must check the
        // result.
        if (TextUtils.isEmpty(fullText)) {
            return null;
        }
        final SpannableString result = new SpannableString(fullText);

        result.setSpan(new UrlClickSpan(context, urlToOpen), 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Draws the whole text in one of the app's fonts, named by its file in assets: "IRAN Sans.ttf"
     * or "Roboto-Regular.ttf".
     */
    public static SpannableString makeFontSpan(Context context, CharSequence text, String fontFile) {
        // Only the exact string "Roboto-Regular.ttf" picks Roboto; any other value, null included,
        // falls back to IRAN Sans.
        final Typeface typeface = FontLoader.getTypeface(context,
                "Roboto-Regular.ttf".equals(fontFile) ? FontLoader.ROBOTO : FontLoader.IRAN_SANS);
        SpannableString result = new SpannableString(text);
        result.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static int getActionBarHeight(Context c) {

        TypedArray styledAttributes = c.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        // Falls back to 0 when the theme defines no action bar size.
        int result = (int) styledAttributes.getDimension(0, 0);
        // The TypedArray must be recycled once read so the framework can reuse it.
        styledAttributes.recycle();
        return result;
    }

    public static boolean isLayoutReady() {
        // All four sizes must be positive; any one still at 0 means the dimensions have not been
        // recorded yet.
        return BaseApplication.getInstance().getDeviceHeight() > 0 && BaseApplication.getInstance().getDeviceWidth() > 0
                && BaseApplication.getInstance().getRealHeight() > 0 && BaseApplication.getInstance().getRealWidth() > 0;
    }

    public static int getBannerHeight(Context c) {
        // Counts the margin on both sides and sums the floats before truncating: for example, a
        // height of 50.5 px and a margin of 8 px give 66.5, which becomes 66.
        return (int) (c.getResources().getDimension(R.dimen.banner_height) +
                c.getResources().getDimension(R.dimen.banner_margin) * 2);
    }

    public static int getStatusBarHeight(Context c) {
        int result = 0;
        // Looks up the framework dimension by name; getIdentifier returns 0 when it does not
        // exist, and the method then returns 0.
        int resourceId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = c.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
