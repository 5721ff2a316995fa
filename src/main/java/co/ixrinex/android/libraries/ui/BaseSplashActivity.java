package co.ixrinex.android.libraries.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import butterknife.ButterKnife;

import co.ixrinex.android.libraries.database.helper.BaseDatabaseHelper;
import co.ixrinex.android.libraries.prefs.BasePreferences;

/**
 * First screen: measures the display, readies the database, shows the splash while the subclass
 * loads, then opens the main screen.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean proceeded = false;

    private final Runnable proceed = new Runnable() {
        @Override
        public void run() {
            // Runs once, whether the subclass's delay or the longest wait comes first.
            if (!proceeded && !isFinishing()) {
                proceeded = true;
                startActivity(createMainIntent());
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeScreenSize();
        BaseDatabaseHelper.createFromAssets(this, getDatabaseName());

        if (!shouldShowSplash()) {
            proceed.run();
            return;
        }
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        initViews();
        handler.postDelayed(proceed, getDelaySeconds() * 1000L);
        startLoading();
    }

    /**
     * Stores the window size and the full screen size, in pixels, where the application reads
     * them.
     */
    private void storeScreenSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Point realSize = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(realSize);
        BasePreferences.getPreferences(this).edit()
                .putInt("device_height", metrics.heightPixels)
                .putInt("device_width", metrics.widthPixels)
                .putInt("somethingDEREHE", realSize.y)
                .putInt("somethingDEREWI", realSize.x)
                .commit();
    }

    /**
     * Opens the main screen after the given delay, or at once when the splash does not wait for
     * its animation.
     */
    protected void proceedAfterDelay(long delayMillis) {
        handler.postDelayed(proceed, shouldWaitForAnimation() ? delayMillis : 0);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(proceed);
        super.onDestroy();
    }

    protected abstract int getLayoutResource();

    protected abstract void initViews();

    /**
     * Starts the splash's own work; it calls proceedAfterDelay when done.
     */
    protected abstract void startLoading();

    protected abstract Intent createMainIntent();

    protected abstract boolean shouldWaitForAnimation();

    protected abstract boolean shouldShowSplash();

    /**
     * @return the longest the splash stays, in seconds
     */
    protected abstract int getDelaySeconds();

    protected abstract String getDatabaseName();
}
