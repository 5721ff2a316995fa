/*
 * Runs the app screen after screen under Robolectric and saves a PNG of each screen under
 * target/screens. It builds the launch activity, then for each screen idles the main looper, runs
 * any started services and draws the screen. It then polls for the next started activity and
 * builds that, stopping once none comes. The static helpers are shared with the tests:
 * runStartedServices runs queued services until each stops itself, setLastKnownFix sets a GPS
 * location, and waitFor idles the looper until a condition holds.
 */
package co.ixrinex.android.metro;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app as Android would, with Robolectric as the host, and
 * writes a picture of each screen it shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A device always has an id; the host has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c4e1b7d3a60");
        // The launch intent names the app's launcher activity, whose class is loaded by name from
        // the intent.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // Numbers the pictures in the order the screens appear, starting at 1.
        int shot = 0;
        while (activity != null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            runStartedServices(app);
            save(activity, ++shot);
            Intent next = null;
            // Up to 20 polls of 500 ms, ten seconds of looper time, for the screen to start
            // another activity; if none comes, the run ends.
            for (int i = 0; i < 20 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent with no component cannot be built as an activity here, so it ends the run
            // too.
            activity = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    /** Runs the services the app started, as Android would, each until it stops itself. */
    static void runStartedServices(android.app.Application app) throws Exception {
        // Takes the next recorded service intent each round and builds the service by its class
        // name, until no intent is left.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Service service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Service.class), intent).create().startCommand(0, 1).get();
            // Up to 400 rounds of 50 ms looper time plus a 20 ms sleep, about 28 seconds of wall
            // time. A service that has not stopped itself by then is left behind without failing.
            for (int i = 0; i < 400 && !shadowOf(service).isStoppedBySelf(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        }
        // A last full idle runs what the services posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes a fresh GPS fix at this place the device's last known location. */
    static void setLastKnownFix(Context context, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time, so the location reads as a fresh one.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Runs the main looper until the condition gives a value other than null or false, for at
     * most 200 rounds; fails if it never does.
     */
    static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = condition.call();
            // Null and Boolean.FALSE mean not yet. Any other value, such as true, an intent or a
            // fragment, ends the wait and is returned, so callers can use the awaited object.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static void save(Activity activity, int shot) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the class's @Config: w360dp-h640dp at xhdpi, twice the dp, gives 720
        // by 1280 pixels.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at exactly the display size before drawing, so
        // the picture covers the whole screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        // The shot number and the activity name keep files distinct within a run; a later run
        // writes over the same names.
        File file = new File(dir, shot + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
