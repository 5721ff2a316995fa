/*
 * Auto-complete text field that hands itself, its context and its XML attributes to
 * FontApplier.applyFont once the superclass constructor has run, except in the layout editor
 * preview, where isInEditMode is true.
 */
package co.ixrinex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import co.ixrinex.android.fonts.FontApplier;

public class CustomFontAutoCompleteTextView extends AutoCompleteTextView {

    public CustomFontAutoCompleteTextView(Context context) {
        // Passes null attributes on, so a view built in code reaches applyFont with null attrs.
        this(context, null);
    }

    public CustomFontAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            FontApplier.applyFont(this, context, attrs);
        }
    }

    public CustomFontAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            FontApplier.applyFont(this, context, attrs);
        }
    }
}
