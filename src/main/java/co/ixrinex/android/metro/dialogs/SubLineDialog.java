package co.ixrinex.android.metro.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseDialogFragment;
import co.ixrinex.android.metro.widgets.TwoLineText;

public class SubLineDialog extends BaseDialogFragment implements View.OnClickListener {

    private int line;
    private Listener listener;
    /**
     * Kept from onAttach for string lookups and for finishing the host; the cast requires a
     * FragmentActivity.
     */
    private FragmentActivity activity;

    public static SubLineDialog newInstance(int line) {
        SubLineDialog f = new SubLineDialog();

        Bundle args = new Bundle();
        args.putInt("line", line);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = null;

        Bundle args = getArguments();
        // Without a "line" argument the layout is skipped, the host is finished, and v stays null,
        // so no view is returned.
        if (args != null && args.containsKey("line")) {
            line = args.getInt("line");

            v = inflater.inflate(R.layout.dialog_sub_line_selection, container, false);

            TwoLineText firstLine = (TwoLineText) v.findViewById(R.id.first_line);
            TwoLineText secondLine = (TwoLineText) v.findViewById(R.id.second_line);

            String firstPerName = null, firstEnName = null;
            String secondPerName = null, secondEnName = null;
            // These starting values, 0 and null, are what the rows get when the switch falls to
            // default.
            int bg = 0;

            switch (line) {
                case 1:
                    bg = R.drawable.line_one_rounded_bg;

                    firstPerName = activity.getString(R.string.line_number_one_one_per_name);
                    secondPerName = activity.getString(R.string.line_number_one_two_per_name);

                    firstEnName = activity.getString(R.string.line_number_one_one_en_name);
                    secondEnName = activity.getString(R.string.line_number_one_two_en_name);
                    break;

                case 3:
                    bg = R.drawable.line_three_rounded_bg;

                    firstPerName = activity.getString(R.string.line_number_three_one_per_name);
                    secondPerName = activity.getString(R.string.line_number_three_two_per_name);

                    firstEnName = activity.getString(R.string.line_number_three_one_en_name);
                    secondEnName = activity.getString(R.string.line_number_three_two_en_name);
                    break;

                case 4:
                    bg = R.drawable.line_four_rounded_bg;

                    firstPerName = activity.getString(R.string.line_number_four_one_per_name);
                    secondPerName = activity.getString(R.string.line_number_four_two_per_name);

                    firstEnName = activity.getString(R.string.line_number_four_one_en_name);
                    secondEnName = activity.getString(R.string.line_number_four_two_en_name);
                    break;

                default:
                    // finish does not end this method; execution goes on, so the rows are still
                    // bound with background 0, which clears it, and null names.
                    activity.finish();
            }

            // Both rows share the line's background; only their names differ.
            firstLine.setBackgroundResource(bg);
            firstLine.setTitleText(firstPerName, firstEnName);
            firstLine.setOnClickListener(this);

            secondLine.setBackgroundResource(bg);
            secondLine.setTitleText(secondPerName, secondEnName);
            secondLine.setOnClickListener(this);
        } else {
            activity.finish();
        }

        return v;
    }

    /**
     * Not kept in the arguments; set it again after the fragment is re-created.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_line:
                if (listener != null) listener.onSubLineSelected(line, 1);
                break;
            case R.id.second_line:
                if (listener != null) listener.onSubLineSelected(line, 2);
                break;
        }

        // Runs for any click, so the dialog closes even with no listener set.
        dismiss();
    }

    public interface Listener {

        /**
         * line echoes the argument the dialog was created with.
         */
        void onSubLineSelected(int line, int which);
    }
}
