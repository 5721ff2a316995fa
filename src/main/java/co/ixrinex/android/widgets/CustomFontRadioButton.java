/*
 * Radio button that hands itself, its context and its XML attributes to FontApplier.applyFont in
 * each constructor, after the superclass constructor has run.
 */
package co.ixrinex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import co.ixrinex.android.fonts.FontApplier;

public class CustomFontRadioButton extends RadioButton {

    public CustomFontRadioButton(Context context) {
        // Passes null attributes on, so a radio button built in code reaches applyFont with null
        // attrs.
        this(context, null);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontApplier.applyFont(this, context, attrs);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontApplier.applyFont(this, context, attrs);
    }
}
