/*
 * Lets the user pick one of the two lines serving an interchange station. The Station arrives
 * serialized in the arguments; onCreateView derives the two line numbers and the station's rank on
 * each from its pinIcon, styles each choice row through bindLine, and onClick reports the chosen
 * line number and rank to the host's Listener before dismissing. The listener is taken from the
 * activity in onAttach and cleared in onDetach, so callbacks only reach an attached host.
 */
package co.ixrinex.android.metro.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseDialogFragment;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.widgets.TwoLineText;

public class LineSelectDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView from station.pinIcon and read in onClick; they stay 0 until then.
     */
    private int firstLineNumber, secondLineNumber;
    /**
     * Copied from the station's rankInLine field for the matching line, so each rank travels with
     * its line number.
     */
    private int firstLineRank, secondLineRank;
    private Station station;
    private Listener listener;

    /**
     * The station goes into the arguments so the fragment can be re-created with it.
     */
    public static LineSelectDialog newInstance(Station station) {
        LineSelectDialog f = new LineSelectDialog();

        Bundle args = new Bundle();
        args.putSerializable("selectedStation", station);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that doesn't implement Listener leaves listener null; the dialog then only
            // dismisses on click.
            listener = (Listener) activity;
        } catch (ClassCastException e) {
            //activity does not have the callback
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the activity reference so a detached dialog cannot call into it.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Depends on newInstance having set this key; without it station is null and onCreateView
        // fails on station.pinIcon.
        station = (Station) args.getSerializable("selectedStation");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.dialog_select_line_layout, container, false);

        ImageView icon = (ImageView) v.findViewById(R.id.select_icon);

        // Keys on pinIcon holding a pin drawable id. Each case sets both line
        // numbers, takes each rank from the matching rankInLine field, and sets the header icon.
        // If no case matches, both lines stay 0: the views get no title or background, and clicks
        // report line 0 with rank 0.
        switch (station.pinIcon) {
            case R.drawable.ic_pin_1_2:
                firstLineNumber = 1;
                secondLineNumber = 2;

                firstLineRank = station.rankInLineOne;
                secondLineRank = station.rankInLineTwo;

                icon.setImageResource(R.drawable.ic_select_line_1_2);
                break;
            case R.drawable.ic_pin_1_3:
                firstLineNumber = 1;
                secondLineNumber = 3;

                firstLineRank = station.rankInLineOne;
                secondLineRank = station.rankInLineThree;

                icon.setImageResource(R.drawable.ic_select_line_1_3);
                break;
            case R.drawable.ic_pin_1_4:
                firstLineNumber = 1;
                secondLineNumber = 4;

                firstLineRank = station.rankInLineOne;
                secondLineRank = station.rankInLineFour;

                icon.setImageResource(R.drawable.ic_select_line_1_4);
                break;
            case R.drawable.ic_pin_1_7:
                firstLineNumber = 1;
                secondLineNumber = 7;

                firstLineRank = station.rankInLineOne;
                secondLineRank = station.rankInLineSeven;

                icon.setImageResource(R.drawable.ic_select_line_1_7);
                break;
            case R.drawable.ic_pin_2_4:
                firstLineNumber = 2;
                secondLineNumber = 4;

                firstLineRank = station.rankInLineTwo;
                secondLineRank = station.rankInLineFour;

                icon.setImageResource(R.drawable.ic_select_line_2_4);
                break;

            case R.drawable.ic_pin_2_7:
                firstLineNumber = 2;
                secondLineNumber = 7;

                firstLineRank = station.rankInLineTwo;
                secondLineRank = station.rankInLineSeven;

                icon.setImageResource(R.drawable.ic_select_line_2_7);
                break;
            case R.drawable.ic_pin_3_4:
                firstLineNumber = 3;
                secondLineNumber = 4;
                firstLineRank = station.rankInLineThree;
                secondLineRank = station.rankInLineFour;
                icon.setImageResource(R.drawable.ic_select_line_3_4);
                break;
            case R.drawable.ic_pin_4_5:
                firstLineNumber = 4;
                secondLineNumber = 5;
                firstLineRank = station.rankInLineFour;
                secondLineRank = station.rankInLineFive;
                icon.setImageResource(R.drawable.ic_select_line_4_5);
                break;
            case R.drawable.ic_pin_5_2:
                firstLineNumber = 2;
                secondLineNumber = 5;
                firstLineRank = station.rankInLineTwo;
                secondLineRank = station.rankInLineFive;
                icon.setImageResource(R.drawable.ic_select_line_5_2);
                break;
        }

        // bindLine must run after the switch, since it reads the line numbers the switch just set.
        TwoLineText firstLine = (TwoLineText) v.findViewById(R.id.first_line);
        bindLine(firstLineNumber, firstLine);

        TwoLineText secondLine = (TwoLineText) v.findViewById(R.id.second_line);
        bindLine(secondLineNumber, secondLine);

        TwoLineText stationName = (TwoLineText) v.findViewById(R.id.station_name);
        stationName.setTitleText(station.name, station.enName);

        return v;
    }

    private void bindLine(int line, TwoLineText v) {
        // The click listener is set before the switch, so even a row with an unmatched line still
        // responds.
        v.setOnClickListener(this);
        switch (line) {
            case 1:
                v.setTitleResIds(R.string.line_number_one_per_name, R.string.line_number_one_en_name);
                v.setBackgroundResource(R.drawable.line_one_rounded_bg);
                break;

            case 2:
                v.setTitleResIds(R.string.line_number_two_per_name, R.string.line_number_two_en_name);
                v.setBackgroundResource(R.drawable.line_two_rounded_bg);
                break;

            case 3:
                v.setTitleResIds(R.string.line_number_three_per_name, R.string.line_number_three_en_name);
                v.setBackgroundResource(R.drawable.line_three_rounded_bg);
                break;
            case 4:
                v.setTitleResIds(R.string.line_number_four_per_name, R.string.line_number_four_en_name);
                v.setBackgroundResource(R.drawable.line_four_rounded_bg);
                break;
            case 5:
                v.setTitleResIds(R.string.line_number_five_per_name, R.string.line_number_five_en_name);
                v.setBackgroundResource(R.drawable.line_five_rounded_bg);
                break;
            case 7:
                v.setTitleResIds(R.string.line_number_seven_per_name, R.string.line_number_seven_en_name);
                v.setBackgroundResource(R.drawable.line_seven_rounded_bg);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_line:
                if (listener != null) listener.onLineChosen(firstLineNumber, firstLineRank);
                break;
            case R.id.second_line:
                if (listener != null) listener.onLineChosen(secondLineNumber, secondLineRank);
                break;
        }
        // Reached from either row, so any choice closes the dialog.
        dismiss();
    }

    /**
     * Implemented by the host activity; onAttach picks it up.
     */
    public interface Listener {
        /**
         * rank is the station's rankInLine value for lineNumber.
         */
        public void onLineChosen(int lineNumber, int rank);
    }
}
