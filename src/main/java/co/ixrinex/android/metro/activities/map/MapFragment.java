/*
 * Shows the metro map image in a zoomable SubsamplingScaleImageView. It uses a downloaded map file
 * from the app's data directory when the preferences hold a version other than "6" and name a file
 * that exists. Otherwise it uses the bundled asset map14.png. If setImage throws, it falls back to
 * map3.png. On attach and on view creation it updates the host MainActivity's titles and loading
 * indicator.
 */
package co.ixrinex.android.metro.activities.map;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.MainActivity;
import co.ixrinex.android.metro.activities.base.BaseContentActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class MapFragment extends BaseContentActivity {

    /**
     * Set in onAttach by casting the host, so a host that is not a MainActivity fails there with a
     * ClassCastException.
     */
    private MainActivity mainActivity;

    public MapFragment() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        mainActivity.setTitles(R.string.map_per, R.string.map_en);
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    protected void setupContent() {

        // Uses the cached file only if shouldLoadCachedMap has confirmed that both its name and
        // the file exist.
        ImageSource source = shouldLoadCachedMap()
                ? ImageSource.uri(getMapPath(getCachedMapName()))
                : ImageSource.asset("map14.png");
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) rootView.findViewById(R.id.imageView);
        // Hide the progress bar once the image is ready or fully loaded
        imageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }

            @Override
            public void onImageLoaded() {
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        });
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The average of the horizontal and vertical density. For example, xdpi 400 and ydpi 410
        // give 405, so the minimum tile dpi becomes 305.
        float dpi = (displayMetrics.xdpi + displayMetrics.ydpi) / 2;
        imageView.setMinimumTileDpi((int) (dpi - 100));
        try {
            // The chosen source and the fallback both declare the same 6130 x 4390 size, so the
            // initial scale and centre below fit either one.
            imageView.setImage(source.dimensions(6130, 4390));
        } catch (Exception e) {
            imageView.setImage(ImageSource.asset("map3.png").dimensions(6130, 4390));
        }
        // Opens at half scale, centred on the point (3622, 2036) in the image's pixel coordinates.
        imageView.setScaleAndCenter(0.5f, new PointF(3622, 2036));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onAttach has set the titles, then hides the shared loading indicator and
        // refreshes the action bar.
        mainActivity.setLoadingVisible(false);
        mainActivity.updateActionBarTitle();
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_map;
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.map_fragment);
    }

    /**
     * Traced: with no stored value, the default "6" gives false. With "7" and a stored name whose
     * file exists, it gives true. With "7" and no stored name, it gives false.
     */
    private boolean shouldLoadCachedMap() {
        String preferenceValue = PreferenceManager.getDefaultSharedPreferences(activity).getString("somethingMV", "6");
        boolean currentVersion = preferenceValue.equals("6");
        boolean loadCached;
        if (!currentVersion) {
            String mapName = getCachedMapName();
            loadCached = mapName != null && fileExists(mapName);
        } else {
            loadCached = false;
        }
        return loadCached;
    }

    private boolean fileExists(String mapName) {
        String mapPath = getMapPath(mapName);
        File file = new File(mapPath);
        return file.exists();
    }

    private String getMapPath(String mapName) {
        // Builds a path under the parent of the app's files directory, for example "<data
        // dir>/maps/<name>".
        return activity.getFilesDir().getParentFile().getPath() + "/maps/" + mapName;
    }

    private String getCachedMapName() {
        // Returns null when no name is stored; shouldLoadCachedMap handles that before any path is
        // built.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("somethingMNa", null);
    }

    @Override
    protected boolean isAdEnabled() {
        return true;
    }

    @Override
    protected void applyAdPadding() {

    }
}
