/*
 * Splash screen whose startLoading step reads the screen size and then does four things in order:
 * it sizes and places the overlay and logo views, makes the four LinePathViews visible, builds
 * each line's points as fractions of the screen size, and passes every point array to its view
 * with its own color. On the first launch it also clears the sync preferences and resets the
 * first-launch flag. The point arrays are filled in initLinePoints and only read by drawPathLines,
 * so that order must be kept.
 */
package co.ixrinex.android.metro.activities;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import co.ixrinex.android.libraries.ui.BaseSplashActivity;
import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.helpers.MetroPrefs;
import co.ixrinex.android.metro.helpers.PreferencesCleaner;
import co.ixrinex.android.metro.helpers.TextHelper;
import co.ixrinex.android.metro.views.LinePathView;

import ir.adad.client.Adad;

public class SplashActivity extends BaseSplashActivity {

    /**
     * These stay null until initLinePoints runs.
     */
    private Point[] lineOnePoints;
    private Point[] lineTwoPoints;
    private Point[] lineThreePoints;
    private Point[] lineFourPoints;
    /**
     * Both sizes are set at the start of startLoading, and the layout and point helpers read them,
     * so neither helper may run before that.
     */
    private int screenWidth;
    private int screenHeight;

    @Bind(R.id.line_one_path)
    protected LinePathView pathLineOne;

    @Bind(R.id.line_two_path)
    protected LinePathView pathLineTwo;

    @Bind(R.id.line_three_path)
    protected LinePathView pathLineThree;

    @Bind(R.id.line_four_path)
    protected LinePathView pathLineFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adad is set up with the application context before super.onCreate, so it is ready before
        // the base class's creation work runs.
        Adad.initialize(this.getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected Intent createMainIntent() {
        return new Intent(this, MainActivity.class);
    }

    @Override
    protected boolean shouldWaitForAnimation() {
        return true;
    }

    @Override
    protected boolean shouldShowSplash() {
        return true;
    }

    @Override
    protected void startLoading() {
        screenHeight = MyApplication.getInstance().getDeviceHeight();
        screenWidth = MyApplication.getInstance().getRealWidth();
        // If either size is zero or negative, no layout, drawing or first-launch cleanup happens,
        // but proceedAfterDelay below still runs.
        if (screenHeight > 0 && screenWidth > 0) {
            layoutOverlays();
            showPathLines();
            initLinePoints();
            drawPathLines();
            // The cleanup runs once: the flag is set to false right after it, so later launches
            // skip it.
            if (MetroPrefs.isFirstLaunch(this)) {
                PreferencesCleaner.clearSyncPreferences(this);
                MetroPrefs.setFirstLaunch(this, false);
            }
        }
        proceedAfterDelay(2000L);
    }

    private void layoutOverlays() {
        View lineOneFirstOverlay = this.findViewById(R.id.line_one_first_overlay);
        // The width is kept from the layout and the height is 12.5% of the screen, for example 250
        // px on a 2000 px tall screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                lineOneFirstOverlay.getLayoutParams().width,
                (int) (screenHeight * 0.125f));
        // The left margin is 47.8% of the width minus 10 dp, which is the x of line one's lower
        // segment, so the overlay sits on that line; with a 1000 px width it is 478 px minus
        // dpToPx(10).
        layoutParams.setMargins((int) (screenWidth * 0.478f) - TextHelper.dpToPx(this, 10f), (int) (screenHeight * 0.329f), 0, 0);
        lineOneFirstOverlay.setLayoutParams(layoutParams);

        View lineOneSecondOverlay = this.findViewById(R.id.line_one_second_overlay);
        layoutParams = new FrameLayout.LayoutParams(lineOneSecondOverlay.getLayoutParams().width,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The second overlay uses the same x, starts at 81% of the height and stretches to the
        // parent's height.
        layoutParams.setMargins((int) (screenWidth * 0.478f) - TextHelper.dpToPx(this, 10f), (int) (screenHeight * 0.810f), 0, 0);
        lineOneSecondOverlay.setLayoutParams(layoutParams);

        View splashAppNameImage = this.findViewById(R.id.splash_app_name_image);
        // The app name image is 30.8% × 7.1% of the screen, centered horizontally and placed 36%
        // down.
        layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.308f),
                (int) (screenHeight * 0.071f));
        layoutParams.setMargins(0, (int) (screenHeight * 0.360f), 0, 0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        splashAppNameImage.setLayoutParams(layoutParams);
        splashAppNameImage.setVisibility(View.VISIBLE);

        View splashCompanyNameImage = this.findViewById(R.id.splash_ixrinex_logo);
        layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.254f),
                (int) (screenHeight * 0.051f));
        // The logo is anchored to the bottom and raised by 3.7% of the height, so it keeps its
        // distance from the edge on any screen height.
        layoutParams.setMargins(0, 0, 0, (int) (screenHeight * 0.037f));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        splashCompanyNameImage.setLayoutParams(layoutParams);
        splashCompanyNameImage.setVisibility(View.VISIBLE);
    }

    /**
     * All points are in pixels. For a 1000 × 2000 screen, line one runs (580,-10), (580,260),
     * (478,412), (478,2000), starting 10 px above the top edge so the path enters from off screen.
     */
    private void initLinePoints() {

        lineOnePoints = new Point[]{
                new Point((int) (screenWidth * 0.580f), -10),
                new Point((int) (screenWidth * 0.580f), (int) (screenHeight * 0.130f)),
                new Point((int) (screenWidth * 0.478f), (int) (screenHeight * 0.206f)),
                new Point((int) (screenWidth * 0.478f), screenHeight)
        };

        // This line starts 10 px left of the screen and ends 10 px past the right edge.
        lineTwoPoints = new Point[]{
                new Point(-10, (int) (screenHeight * 0.570f)),
                new Point((int) (screenWidth * 0.092f), (int) (screenHeight * 0.610f)),
                new Point((int) (screenWidth * 0.534f), (int) (screenHeight * 0.610f)),
                new Point(screenWidth + 10, (int) (screenHeight * 0.343f))
        };

        // Line three has seven points and runs from the right edge down to the bottom edge.
        lineThreePoints = new Point[]{
                new Point(screenWidth, (int) (screenHeight * 0.121f)),
                new Point((int) (screenWidth * 0.667f), (int) (screenHeight * 0.306f)),
                new Point((int) (screenWidth * 0.339f), (int) (screenHeight * 0.306f)),
                new Point((int) (screenWidth * 0.241f), (int) (screenHeight * 0.365f)),
                new Point((int) (screenWidth * 0.241f), (int) (screenHeight * 0.778f)),
                new Point((int) (screenWidth * 0.080f), (int) (screenHeight * 0.886f)),
                new Point((int) (screenWidth * 0.080f), screenHeight)
        };

        // Line four runs from the left edge to the right edge.
        lineFourPoints = new Point[]{
                new Point(0, (int) (screenHeight * 0.482f)),
                new Point((int) (screenWidth * 0.747f), (int) (screenHeight * 0.482f)),
                new Point((int) (screenWidth * 0.897f), (int) (screenHeight * 0.562f)),
                new Point(screenWidth, (int) (screenHeight * 0.562f))
        };
    }

    private void showPathLines() {
        pathLineTwo.setVisibility(View.VISIBLE);
        pathLineFour.setVisibility(View.VISIBLE);
        pathLineThree.setVisibility(View.VISIBLE);
        pathLineOne.setVisibility(View.VISIBLE);
    }

    private void drawPathLines() {
        // Each line has its own color.
        pathLineOne.setPathPoints(ContextCompat.getColor(this,
                R.color.line_one_color), lineOnePoints);
        pathLineTwo.setPathPoints(ContextCompat.getColor(this,
                R.color.line_two_color), lineTwoPoints);
        pathLineThree.setPathPoints(ContextCompat.getColor(this,
                R.color.line_three_color), lineThreePoints);
        pathLineFour.setPathPoints(ContextCompat.getColor(this,
                R.color.line_four_color), lineFourPoints);
    }

    /**
     * This returns a fixed 5. The wait that startLoading itself asks for is passed separately as
     * 2000L.
     */
    @Override
    protected int getDelaySeconds() {
        return 5;
    }

    @Override
    protected String getDatabaseName() {
        return "Metro 1.5.0.db";
    }
}
