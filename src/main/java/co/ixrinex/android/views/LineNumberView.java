/*
 * Clickable row with a Persian title above an English one, both to the left of a 30dp arrow at the
 * right edge. initViews inflates line_number_view_layout into the view and places the two titles
 * on either side of a 1dp centred aligner view, so the titles meet at the row's vertical middle.
 * When the view comes from XML, setAttributes then fills the titles from string resources given as
 * attributes.
 */
package co.ixrinex.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import co.ixrinex.android.libraries.util.ViewUtils;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.widgets.CustomFontTextView;

public class LineNumberView extends RelativeLayout {
    private CustomFontTextView persianTitle;
    private CustomFontTextView englishTitle;

    public LineNumberView(Context context) {
        this(context, null);
    }

    public LineNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LineNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        // A view built in code has no attributes, so its titles keep whatever text the layout
        // gives them.
        if (attrs != null)
            setAttributes(attrs);
    }

    private void initViews() {
        setClickable(true);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.line_number_view_layout, this);

        // The full-width 1dp aligner sits at the centre, with the Persian title above it and the
        // English title below, splitting the row at its middle.
        LayoutParams alignParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(getContext(), 1));
        alignParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.findViewById(R.id.aligner).setLayoutParams(alignParams);

        LayoutParams arrowParams = new LayoutParams(ViewUtils.dpToPx(getContext(), 30), ViewUtils.dpToPx(getContext(), 30));
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // With 25dp on every side, the 30dp arrow takes an 80dp square (25 + 30 + 25), which also
        // sets the gap to the titles.
        int margin = ViewUtils.dpToPx(getContext(), 25);
        arrowParams.setMargins(margin, margin, margin, margin);
        contentView.findViewById(R.id.arrow).setLayoutParams(arrowParams);

        LayoutParams persianParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        persianParams.addRule(RelativeLayout.ABOVE, R.id.aligner);
        persianParams.addRule(RelativeLayout.LEFT_OF, R.id.arrow);
        // The -5dp bottom margin lets the Persian title overlap the aligner slightly, drawing the
        // two lines closer.
        persianParams.setMargins(0, 0, 0, ViewUtils.dpToPx(getContext(), -5));
        persianTitle = (CustomFontTextView)contentView.findViewById(R.id.persian_title);
        persianTitle.setLayoutParams(persianParams);

        LayoutParams englishParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        englishParams.addRule(RelativeLayout.BELOW, R.id.aligner);
        englishParams.addRule(RelativeLayout.LEFT_OF, R.id.arrow);
        englishTitle = (CustomFontTextView)contentView.findViewById(R.id.english_title);
        englishTitle.setLayoutParams(englishParams);
    }

    private void setAttributes(AttributeSet attrs) { // Obtain a typed array of attributes
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineNumberView);
        try {
            // Apply the custom title attributes to the text views
            int indexCount = typedArray.getIndexCount();
            // getIndexCount counts only the attributes that have a value, so a title not given in
            // XML keeps the layout's text.
            for (int i = 0; i < indexCount; i++) {
                int attr = typedArray.getIndex(i);
                // getIndex returns a position in R.styleable.LineNumberView, so 0 and 1 are its
                // first and second entries, and that order must match. Both must be string
                // resource references.
                switch (attr) {
                    case 0:
                        persianTitle.setText(getContext().getString(typedArray.getResourceId(attr, -1)));
                        break;
                    case 1:
                        englishTitle.setText(getContext().getString(typedArray.getResourceId(attr, -1)));
                        break;
                }
            }
        } finally {
            // Recycled in finally so the array is handed back even when a resource lookup throws.
            typedArray.recycle();
        }
    }
}
