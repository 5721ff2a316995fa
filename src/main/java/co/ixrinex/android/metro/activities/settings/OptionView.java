/*
 * Settings row that inflates its layout into itself in the constructor, keeps the title,
 * description and switch found there, and passes text, checked state and listener straight to
 * them.
 */
package co.ixrinex.android.metro.activities.settings;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ixrinex.android.metro.R;

/**
 * One row of a settings screen: a title, a description under it and a switch.
 */
public class OptionView extends LinearLayout {

    private TextView titleView;
    private TextView descView;
    private SwitchCompat optionSwitch;

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this makes the inflated views children of the row, so findViewById below
        // finds them; if the layout lacks one of these ids, that field is null and its setter
        // throws.
        LayoutInflater.from(context).inflate(R.layout.option_view_layout, this, true);
        titleView = (TextView) findViewById(R.id.option_title);
        descView = (TextView) findViewById(R.id.option_desc);
        optionSwitch = (SwitchCompat) findViewById(R.id.option_switch);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setDesc(CharSequence desc) {
        descView.setText(desc);
    }

    public void setChecked(boolean checked) {
        optionSwitch.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        optionSwitch.setOnCheckedChangeListener(listener);
    }
}
