/*
 * Reads the customFont value from a widget's XML attributes and sets the matching cached Typeface
 * from FontLoader on that TextView.
 */
package co.ixrinex.android.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import co.ixrinex.android.metro.R;

/**
 * Sets the font named by a widget's customFont attribute (iranSans by default) on the widget.
 */
public class FontApplier {

    public static void applyFont(TextView view, Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // A widget whose XML leaves out customFont gets FontLoader.IRAN_SANS (0). The id indexes
        // FontLoader's two-entry file table, so only 0 or 1 resolve to a font.
        int fontId = typedArray.getInt(R.styleable.CustomFont_customFont, FontLoader.IRAN_SANS);
        typedArray.recycle();
        applyTypeface(view, FontLoader.getTypeface(context, fontId));
    }

    public static void applyTypeface(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }
}
