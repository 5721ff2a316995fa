/*
 * A small dialog showing a station's names, background and address, sized in onStart to nearly the
 * full device width and a fixed height. Tapping either the name or the address notifies an
 * optional Listener set through setListener and then dismisses. The Station travels serialized in
 * the arguments.
 */
package co.ixrinex.android.metro.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseDialogFragment;
import co.ixrinex.android.metro.helpers.TextHelper;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.widgets.TwoLineText;

public class StationNameDialog extends BaseDialogFragment implements View.OnClickListener {

    private Station station;
    private Listener listener;

    public static StationNameDialog newInstance(Station station) {
        StationNameDialog f = new StationNameDialog();

        Bundle args = new Bundle();
        args.putSerializable("station", station);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Depends on arguments from newInstance; station is read before super.onCreate so it is
        // set as early as possible.
        station = (Station) getArguments().getSerializable("station");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with no parent, so the root's layout params aren't applied; the window size is
        // set in onStart instead.
        View v = inflater.inflate(R.layout.dialog_station_name_layout, null);

        TwoLineText stationName = (TwoLineText) v.findViewById(R.id.station_name);
        stationName.setTitleText(station.name, station.enName);
        stationName.setOnClickListener(this);
        // The station's background drawable is used here for the background.
        stationName.setBackgroundResource(station.background);

        CustomFontTextView address = (CustomFontTextView) v.findViewById(R.id.station_address);
        address.setText(station.address);
        address.setOnClickListener(this);

        return v;
    }

    /**
     * The listener isn't kept in the arguments, so a dialog re-created by the system has none
     * until this is called again.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is shown embedded rather than as a dialog. Width is
        // device width less 25 dp; if 25 dp converts to 75 px on a 1080 px wide device, the window
        // is 1005 px wide.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(
                    MyApplication.getInstance().getDeviceWidth() - TextHelper.dpToPx(getActivity(), 25),
                    TextHelper.dpToPx(getActivity(), 140)
            );
        }
    }

    @Override
    public void onClick(View v) {
        // Both views share this handler, so the listener can't tell which one was tapped.
        if (listener != null)
            listener.onClick();

        dismiss();
    }

    public interface Listener {
        public void onClick();
    }
}
