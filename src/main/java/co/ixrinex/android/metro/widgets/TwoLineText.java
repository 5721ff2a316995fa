/*
 * Vertical, centred pair of CustomFontTextViews, the upper at 16sp and the lower at 12sp in
 * FontLoader.ROBOTO; both take the android:textColor read from the attributes. The setters fill
 * both lines at once, from strings or from string resources.
 */
package co.ixrinex.android.metro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import co.ixrinex.android.fonts.FontLoader;
import co.ixrinex.android.widgets.CustomFontTextView;

/**
 * A Persian title over its English title, centred. The text colour is android:textColor, white
 * when unset.
 */
public class TwoLineText extends LinearLayout {

    private final CustomFontTextView persianTitle;
    private final CustomFontTextView englishTitle;

    public TwoLineText(Context context) {
        this(context, null);
    }

    public TwoLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Only android:textColor is read; with the one-argument constructor attrs is null, so the
        // white default applies.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        int textColor = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();

        persianTitle = new CustomFontTextView(context);
        persianTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        englishTitle = new CustomFontTextView(context);
        englishTitle.setCustomTypeFace(FontLoader.ROBOTO);
        englishTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // One loop gives both lines the same colour, centring and wrap-content size, and adds them
        // in order, so the first line sits on top.
        for (CustomFontTextView title : new CustomFontTextView[]{persianTitle, englishTitle}) {
            title.setTextColor(textColor);
            title.setGravity(Gravity.CENTER);
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTitleText(String persian, String english) {
        persianTitle.setText(persian);
        englishTitle.setText(english);
    }

    public void setTitleResIds(int persianRes, int englishRes) {
        persianTitle.setText(persianRes);
        englishTitle.setText(englishRes);
    }
}
