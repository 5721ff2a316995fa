/*
 * Builds a clickable compound view from the line_number_view_layout resource and places its
 * children in code. A 1 dp aligner line is centred vertically, with an arrow on the right, a
 * Persian title above the aligner and an English title below it, both left of the arrow. Title
 * texts come from the lineTitlePersian and lineTitleRoman XML attributes, applied after the layout
 * is inflated.
 */
package co.ixrinex.android.metro.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;

import co.ixrinex.android.metro.helpers.TextHelper;

public class LineNumberView extends RelativeLayout {
    private CustomFontTextView persianTitleView;
    private CustomFontTextView englishTitleView;

    public LineNumberView(Context context) {
        this(context, null);
    }

    public LineNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LineNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must be inflated first, because setAttributes writes into the title views
        // that initLayout finds.
        initLayout();
        if (attrs != null) {
            setAttributes(attrs);
        }
    }

    private void initLayout() {
        setClickable(true);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With this view as root, the inflated children are attached to it directly.
        View view = layoutInflater.inflate(R.layout.line_number_view_layout, this);

        LayoutParams alignerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TextHelper.dpToPx(getContext(), 1));
        alignerParams.addRule(CENTER_IN_PARENT);
        view.findViewById(R.id.aligner).setLayoutParams(alignerParams);

        // A 30 dp square arrow, pinned to the right edge and centred vertically with 25 dp
        // margins, anchors both titles.
        LayoutParams arrowParams = new LayoutParams(TextHelper.dpToPx(getContext(), 30), TextHelper.dpToPx(getContext(), 30));
        arrowParams.addRule(ALIGN_PARENT_RIGHT);
        arrowParams.addRule(CENTER_VERTICAL);
        int arrowMargin = TextHelper.dpToPx(getContext(), 25);
        arrowParams.setMargins(arrowMargin, arrowMargin, arrowMargin, arrowMargin);
        view.findViewById(R.id.arrow).setLayoutParams(arrowParams);

        LayoutParams persianTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        persianTextParams.addRule(ABOVE, R.id.aligner);
        persianTextParams.addRule(LEFT_OF, R.id.arrow);
        // The negative 5 dp bottom margin pulls the Persian title down toward the aligner,
        // tightening the gap between the two titles.
        persianTextParams.setMargins(0, 0, 0, TextHelper.dpToPx(getContext(), -5));
        persianTitleView = (CustomFontTextView) view.findViewById(R.id.persian_title);
        persianTitleView.setLayoutParams(persianTextParams);

        LayoutParams englishTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        englishTextParams.addRule(BELOW, R.id.aligner);
        englishTextParams.addRule(LEFT_OF, R.id.arrow);
        englishTitleView = (CustomFontTextView) view.findViewById(R.id.english_title);
        englishTitleView.setLayoutParams(englishTextParams);

    }

    private void setAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LineNumberView);
        try {
            // getIndexCount covers only the attributes actually set in XML, so unset titles are
            // left untouched.
            for (int i = 0; i < ta.getIndexCount(); i++) {

                int attr = ta.getIndex(i);

                switch (attr)

                {
                    // persian title text
                    case R.styleable.LineNumberView_lineTitlePersian:
                        // The attribute must reference a string resource; otherwise getResourceId
                        // returns -1 and getString then throws.
                        persianTitleView.setText(getContext().getString(ta.getResourceId(attr, -1)));
                        break;
                    // english title text
                    case R.styleable.LineNumberView_lineTitleRoman:
                        englishTitleView.setText(getContext().getString(ta.getResourceId(attr, -1)));

                        break;
                }
            }
        } finally

        {
            // Returns the TypedArray to the system pool even when setting the text fails.
            ta.recycle();
        }
    }
}
