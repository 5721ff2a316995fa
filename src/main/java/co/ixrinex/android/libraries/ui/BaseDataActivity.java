package co.ixrinex.android.libraries.ui;

import co.ixrinex.android.libraries.util.AppPrefs;

public abstract class BaseDataActivity extends BaseActivity {

    @Override
    protected void setupContent() {
        // Data loads as soon as the content is set up.
        loadDataOnStart();
    }

    @Override
    protected void onDestroy() {
        // Cleanup, the flag reset and unregistering all run only when isEventBusEnabled();
        // otherwise none of them run.
        if(isEventBusEnabled()) {
            cleanupData();
            AppPrefs.saveNotifSettingsSynced(this,false);
            unregisterListeners();
        }
        super.onDestroy();
    }

    /*
        Events Support
     */

    /**
     * @return should data be cleaned up and listeners be unregistered on destroy
     */
    protected abstract boolean isEventBusEnabled();

    /**
     * Unregister your listeners here
     */
    protected abstract void unregisterListeners();

    /**
     * Load your data when the content is set up
     */
    protected abstract void loadDataOnStart();

    /*
        Cleanup Data when activities stops
     */

    /**
     * Clear everything that you have to clear
     */
    protected abstract void cleanupData();
}
