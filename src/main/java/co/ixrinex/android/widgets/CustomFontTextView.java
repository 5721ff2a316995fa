/*
 * Text view whose constructors pass it to FontApplier.applyFont with its XML attributes, except in
 * the layout editor preview, and whose setCustomTypeFace can swap the font later by id.
 */
package co.ixrinex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import co.ixrinex.android.fonts.FontApplier;
import co.ixrinex.android.fonts.FontLoader;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        // Passes null attributes on, so applyFont receives null attrs for views built in code.
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            FontApplier.applyFont(this, context, attrs);
        }
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            FontApplier.applyFont(this, context, attrs);
        }
    }

    /**
     * Changes the font of this TextView at runtime.
     *
     * @param typeFaceId id of the typeface to load.
     */
    public void setCustomTypeFace(int typeFaceId) {
        // Loads the typeface by id through FontLoader with the view's own context, then applies
        // it; this path has no isInEditMode check.
        FontApplier.applyTypeface(this, FontLoader.getTypeface(getContext(), typeFaceId));
    }
}
