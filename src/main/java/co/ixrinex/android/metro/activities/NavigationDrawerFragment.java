package co.ixrinex.android.metro.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import co.ixrinex.android.libraries.ui.AppsListActivity;
import co.ixrinex.android.libraries.utils.ShareHelper;
import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.settings.NotificationsSettingsActivity;
import co.ixrinex.android.metro.adapters.NavigationDrawerAdapter;
import co.ixrinex.android.metro.helpers.AppUtils;
import co.ixrinex.android.metro.helpers.LastUpdateFormatter;
import co.ixrinex.android.metro.helpers.MetroPrefs;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Per the design guidelines, you should show the drawer on launch until the user manually
     * expands it. This shared preference tracks this.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;

    /**
     * Only positions 0 to 3 are ever stored here, because selectItem returns early for higher
     * positions. A saved or restored value therefore stays in that range.
     */
    private int currentSelectedPosition = 0;
    private boolean userLearnedDrawer;
    /**
     * Set when the fragment is recreated from saved state. setUp then skips opening the drawer
     * automatically.
     */
    private boolean fromSavedInstanceState;

    private MainActivity mainActivity;
    private CustomFontTextView lastUpdateView;

    public NavigationDrawerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // Restore the last position. The selectItem call below runs before onCreateView and setUp,
        // so the list and drawer are still null and it only records the position and notifies the
        // callbacks.
        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedInstanceState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(currentSelectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        drawerListView = (ListView) view.findViewById(android.R.id.list);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        drawerListView.setAdapter(new NavigationDrawerAdapter(getActivity()));
        // The selectItem call in onCreate ran before this list existed, so the checked row is
        // applied here instead.
        drawerListView.setItemChecked(currentSelectedPosition, true);

        lastUpdateView = (CustomFontTextView) view.findViewById(R.id.last_update);
        // mainActivity was set in onAttach, which runs before onCreateView.
        setLastUpdate(AppUtils.getLastUpdateTime(mainActivity));

        return view;
    }

    /**
     * False until setUp has supplied the DrawerLayout.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // drawerToggle is created only in this method, so onConfigurationChanged and
        // onOptionsItemSelected need setUp to have run first.
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        ActionBar actionBar = getActionBarSafe();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                this.drawerLayout,                    /* DrawerLayout object */
                R.string.navigation_drawer_open,    /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close    /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer events can still arrive after the fragment has been removed, when
                // getActivity() returns null. The menu and container updates are skipped then.
                if (!isAdded()) {
                    return;
                }

                mainActivity.supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
                mainActivity.setupFragmentContainer();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Same guard as in onDrawerClosed.
                if (!isAdded()) {
                    return;
                }

                if (!userLearnedDrawer) {
                    // The user manually opened the drawer; store this flag to prevent auto-showing
                    // the navigation drawer automatically in the future.
                    userLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer,
        // per the navigation drawer design guidelines.
        if (!userLearnedDrawer && !fromSavedInstanceState) {
            // Skipped when restoring from saved state, so recreating the activity does not force
            // the drawer open again.
            this.drawerLayout.openDrawer(fragmentContainerView);
        }

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the indicator is synced after the DrawerLayout has restored its open
                // or closed state and laid itself out.
                drawerToggle.syncState();
            }
        });

        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    private void selectItem(final int position) {
        // Positions 4 to 7 are one-off actions rather than pages. They close the drawer and launch
        // something, leaving the current selection, the checked row and the callbacks untouched.
        // Positions above 7 only close the drawer.
        if (position > 3) {
            closeDrawer();
            switch (position) {
                case 4:
                    startActivity(NotificationsSettingsActivity.newIntent(mainActivity));
                    break;
                case 5:
                    ShareHelper.getInstance().shareText(mainActivity, getString(R.string.text_to_share_app));
                    break;
                case 6:
                    MetroPrefs.setAppProcessLoaded(mainActivity, true);
                    startActivity(AppsListActivity.newIntent(mainActivity));
                    break;
                case 7:
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    break;
            }
            return;
        }

        // The null checks below cover the call from onCreate, which happens before the list and
        // drawer exist.
        currentSelectedPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity. This cast sits outside the try, so any other host fails
        // here with a plain ClassCastException.
        mainActivity = (MainActivity) activity;
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // selectItem checks callbacks for null, so selections made after detach are not forwarded.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // drawerToggle exists only after setUp, so a configuration change before then throws
        // NullPointerException.
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (drawerLayout != null && isDrawerOpen()) {
            restoreActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This requires setUp to have run. The toggle consumes the home button press to open or
        // close the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Per the navigation drawer design guidelines, updates the action bar to show the global app
     * 'context', rather than just what's in the current screen.
     */
    private void restoreActionBar() {
        ActionBar actionBar = getActionBarSafe();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }
    }

    private ActionBar getActionBarSafe() {
        // Falls back to getActivity() when mainActivity has not been set yet. The activity must be
        // a MainActivity.
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        return mainActivity.getSupportActionBar();
    }


    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    public void setLastUpdate(long time) {
        // Before onCreateView has run, the view is null and this call does nothing.
        if (lastUpdateView != null) {
            lastUpdateView.setText(LastUpdateFormatter.getInstance().formatLastUpdate(mainActivity, time));
        }
    }
}
