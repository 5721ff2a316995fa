package co.ixrinex.android.metro.activities.station;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.MainActivity;
import co.ixrinex.android.metro.activities.base.BaseContentActivity;
import co.ixrinex.android.metro.dialogs.NearestStationsDialog;
import co.ixrinex.android.metro.dialogs.SubLineDialog;
import co.ixrinex.android.metro.helpers.BaseDialog;
import co.ixrinex.android.metro.helpers.SslPreferences;
import co.ixrinex.android.metro.helpers.TextHelper;

public class LinesListFragment  extends BaseContentActivity implements View.OnClickListener
{
    private MainActivity mainActivity;
    /**
     * Number of rows that setupContent resizes. It is used both to test whether the rows fit at
     * their minimum height and as the divisor for the shared row height.
     */
    private final int lineCount = 6;
    private NearestStationsDialog nearestDialog;

    public static LinesListFragment newInstance()
    {
        return new LinesListFragment();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The cast needs the host to be a MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = ((MainActivity) activity);
        mainActivity.setTitles(R.string.lines_list_fragment, R.string.lines_list_fragment_en);
    }

    private SubLineDialog.Listener lineCallback = new SubLineDialog.Listener()
    {
        @Override
        public void onSubLineSelected(int initialLine, int subLine)
        {
            int lineNumber = -1;
            switch (initialLine)
            {
                case 1:
                    lineNumber = subLine == 1 ? 1 : 11;
                    break;
                case 3:
                    lineNumber = subLine == 1 ? 3 : 31;
                    break;
                case 4:
                    lineNumber = subLine == 1 ? 4 : 41;
                    break;
            }
            if (lineNumber > 0)
                openLine(lineNumber);
        }
    };

    @Override
    public void onClick(View view)
    {
        // line stays -1 when a sub-line dialog is shown or the nearest row is tapped, so the
        // openLine call after the switch runs only for direct line taps.
        int line = -1;
        switch (view.getId())
        {
            case R.id.line_one_view:
                if (SslPreferences.isSsl1Enabled(activity))
                {
                    SubLineDialog subLineDialog = SubLineDialog.newInstance(1);
                    subLineDialog.setListener(lineCallback);
                    subLineDialog.show(activity.getSupportFragmentManager(), "");
                }
                else
                {
                    line = 1;
                }
                break;
            case R.id.line_two_view:
                line = 2;
                break;
            case R.id.line_three_view:
                if (SslPreferences.isSsl3Enabled(activity))
                {
                    SubLineDialog subLineDialog = SubLineDialog.newInstance(3);
                    subLineDialog.setListener(lineCallback);
                    subLineDialog.show(activity.getSupportFragmentManager(), "");
                }
                else
                {
                    line = 3;
                }
                break;
            case R.id.line_four_view:
                if (SslPreferences.isSsl4Enabled(activity))
                {
                    SubLineDialog subLineDialog = SubLineDialog.newInstance(4);
                    subLineDialog.setListener(lineCallback);
                    subLineDialog.show(activity.getSupportFragmentManager(), "");
                }
                else
                {
                    line = 4;
                }
                break;
            case R.id.line_five_view:
                line = 5;
                break;
            case R.id.line_seven_view:
                line = 7;
                break;
            case R.id.find_nearest_location_list:
                // Each check shows its own alert and returns, so later checks run only after the
                // earlier ones pass.
                boolean playServicesAvailable = BaseDialog.getInstance(activity).isPlayServicesAvailable(false);
                if (!playServicesAvailable)
                {
                    mainActivity.showGoogleAlert();
                    return;
                }
                if (!mainActivity.isLocationEnabled())
                {
                    mainActivity.showLocationDisabledDialog();
                    return;
                }
                // With no last known position, the nearest dialog still opens and the network
                // prompt is shown on top of it. The network check comes before the GPS check, so
                // with both off only the network prompt appears.
                if (mainActivity.getLastLatLng() == null && !mainActivity.isNetworkEnabled())
                {
                    showNearestDialog();
                    mainActivity.showNetworkLocationDialog();
                    return;
                }
                if (mainActivity.getLastLatLng() == null && !mainActivity.isGpsEnabled())
                {
                    showNearestDialog();
                    mainActivity.showGpsDisabledDialog();
                    return;
                }
                showNearestDialog();
                break;
        }
        if (line != -1)
            openLine(line);
    }

    /**
     * The number may be a sub-line number such as 11 or 41 coming from lineCallback, and it is
     * passed on unchanged.
     */
    private void openLine(int lineNumber)
    {
        activity.startActivity(LineStationsListActivity.newIntent(activity, lineNumber));
    }

    private void showNearestDialog()
    {
        // A new dialog is made on every call. The field keeps only the latest one, for
        // refreshNearestDialog.
        nearestDialog = NearestStationsDialog.newInstance();
        nearestDialog.show(activity.getSupportFragmentManager(), "NearestList");
    }

    /**
     * Does nothing before the first showNearestDialog call, or when the latest dialog is not
     * visible.
     */
    public void refreshNearestDialog()
    {
        if (nearestDialog != null && nearestDialog.isVisible())
            nearestDialog.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Hides the host's loading indicator and refreshes its action bar title once the view
        // exists.
        mainActivity.setLoadingVisible(false);
        mainActivity.updateActionBarTitle();
    }

    @Override
    protected void releaseResources()
    {
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_lines_list;
    }

    @Override
    protected void setupContent()
    {
        // The fit test subtracts only the action bar, while the row height below also subtracts
        // the status bar. Example: if dpToPx gives 330 px for 110 dp, six rows need more than 1980
        // px, so on a 1920 px screen the layout heights stay as they are.
        int freeSpace = MyApplication.getInstance().getDeviceHeight() - TextHelper.getActionBarHeight(activity);
        int minRowHeight = TextHelper.dpToPx(activity, 110f);
        if (freeSpace > minRowHeight * lineCount)
        {
            int actionBarHeight = TextHelper.getActionBarHeight(activity);
            int statusBarHeight = TextHelper.getStatusBarHeight(activity);
            int realHeight = MyApplication.getInstance().getDeviceHeight() - (actionBarHeight + statusBarHeight);
            // Integer division drops the remainder. For example, with a 50 px status bar, 1920 −
            // 162 = 1758, and 1758 / 6 = 293 px per row.
            int finalHeight = realHeight / lineCount;

            // All six rows get the same height written into their existing layout params.
            rootView.findViewById(R.id.line_one_view).getLayoutParams().height = finalHeight;
            rootView.findViewById(R.id.line_two_view).getLayoutParams().height = finalHeight;
            rootView.findViewById(R.id.line_three_view).getLayoutParams().height = finalHeight;
            rootView.findViewById(R.id.line_four_view).getLayoutParams().height = finalHeight;
            rootView.findViewById(R.id.line_five_view).getLayoutParams().height = finalHeight;
            rootView.findViewById(R.id.line_seven_view).getLayoutParams().height = finalHeight;
        }
    }

    protected int getScrollViewId()
    {
        return R.id.scroll_view;
    }

    @Override
    protected String getScreenName()
    {
        // Name reported for tracking, since isTrackingEnabled returns true.
        return getString(R.string.lines_list_fragment);
    }

    @Override
    protected boolean isTrackingEnabled()
    {
        return true;
    }

    protected boolean usesScrollView()
    {
        return true;
    }

}
