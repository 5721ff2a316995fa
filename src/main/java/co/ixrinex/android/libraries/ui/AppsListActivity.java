/*
 * Loads the list of other apps from the server once the screen's content is set up. It marks each
 * app with its install state on this device and shows the apps through AppListAdapter.
 * setEmptyState gets 0 before each request, 1 when apps arrive, and 2 when none arrive or the
 * request fails. Every request carries TAG, so releaseResources can cancel the ones still pending
 * when the screen is destroyed.
 */
package co.ixrinex.android.libraries.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.adapter.AppListAdapter;
import co.ixrinex.android.libraries.model.AppInfo;
import co.ixrinex.android.libraries.model.api.response.AppListResponse;
import co.ixrinex.android.libraries.network.api.request.GsonRequest;
import co.ixrinex.android.libraries.util.NetworkApi;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

/**
 * The maker's other apps, as the server lists them: each row installs, launches or updates its app.
 */
public class AppsListActivity extends BaseListActivity {

    private static final String TAG = "appsList";

    /**
     * The adapter holds this same list, so each reply clears and refills it in place, and
     * notifyDataSetChanged then shows the change.
     */
    private final ArrayList<AppInfo> apps = new ArrayList<>();
    private AppListAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, AppsListActivity.class);
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.title_activity_apps_list);
    }

    @Override
    protected ArrayAdapter createNormalAdapter() {
        adapter = new AppListAdapter(this, R.layout.app_list_item, apps);
        return adapter;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        emptyView.setEmptyMessage(getString(R.string.apps_list_empty));
        requestData(true);
    }

    @Override
    protected void requestData(boolean refresh) {
        // The refresh argument is never read here, so every call reloads the whole list from the
        // server.
        setEmptyState(0);
        BaseApplication.getInstance().addApiRequest(new GsonRequest<>(Request.Method.GET, NetworkApi.getAppsUrl(this), null,
                AppListResponse.class, new Response.Listener<AppListResponse>() {
            @Override
            public void onResponse(AppListResponse response) {
                apps.clear();
                // A reply with no apps array leaves the list empty, which leads to state 2.
                if (response.apps != null) {
                    for (AppInfo app : response.apps) {
                        app.status = getInstallStatus(app);
                        apps.add(app);
                    }
                }
                adapter.notifyDataSetChanged();
                setEmptyState(apps.isEmpty() ? 2 : 1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setEmptyState(2);
            }
        }, TAG));
    }

    /**
     * 10 not installed, 20 installed, 30 installed in a version older than the server's release.
     */
    private int getInstallStatus(AppInfo app) {
        try {
            int installedVersion = getPackageManager().getPackageInfo(app.packageName, 0).versionCode;
            // Example: installed versionCode 5 against releaseVersion 7 gives 30; a versionCode of
            // 7 or more gives 20.
            return installedVersion < app.releaseVersion ? 30 : 20;
        } catch (Exception e) {
            // Reached when getPackageInfo throws, as it does for a package that is not installed.
            // Any exception here counts as not installed.
            return 10;
        }
    }

    @Override
    protected void releaseResources() {
        BaseApplication.getInstance().cancelRequests(TAG);
    }
}
