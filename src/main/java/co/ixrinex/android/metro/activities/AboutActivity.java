/*
 * Builds a full-screen about screen with four coloured line paths that animate in, plus a logo, a
 * site link and an email link placed around them. initViews reads the real screen size and turns
 * it into pixel corner points for each path. It then sizes and places the overlay views, logo and
 * texts by fractions of that size, and last starts the path animations, which need those points.
 * Taps on the logo or site text open a browser, and a tap on the email text opens a mail chooser.
 * clickListener is reached through the matching ViewBinder, which also fills the four path fields.
 */
package co.ixrinex.android.metro.activities;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseLayoutActivity;
import co.ixrinex.android.metro.helpers.TextHelper;
import co.ixrinex.android.metro.views.LinePathViewWithAnimation;

public class AboutActivity extends BaseLayoutActivity {


    @Bind(R.id.path_two)
    protected LinePathViewWithAnimation pathTwo;
    @Bind(R.id.path_one)
    protected LinePathViewWithAnimation pathOne;
    @Bind(R.id.path_three)
    protected LinePathViewWithAnimation pathThree;
    @Bind(R.id.path_four)
    protected LinePathViewWithAnimation pathFour;

    private int screenWidth;
    private int screenHeight;
    /**
     * Corner points in screen pixels, one array per path. computeLinePoints fills them and
     * drawLines hands each array to its view; the arrays are null until initViews has run.
     */
    private Point[] linePointsOne;
    private Point[] linePointsTwo;
    private Point[] linePointsThree;
    private Point[] linePointsFour;

    private void drawLines() {
        // Each path view gets its own colour resource and point array, so swapping an array here
        // would draw a line along another line's route.
        pathTwo.animateDraw(ContextCompat.getColor(this, R.color.line_two_color), linePointsTwo);
        pathOne.animateDraw(ContextCompat.getColor(this, R.color.line_one_color), linePointsOne);
        pathFour.animateDraw(ContextCompat.getColor(this, R.color.line_four_color), linePointsFour);
        pathThree.animateDraw(ContextCompat.getColor(this, R.color.line_three_color), linePointsThree);
    }

    /**
     * Every coordinate is a fraction of the real screen size, cast to int, which truncates. On a
     * 1080 by 1920 screen, line one starts at (712, -10), bends to (615, 172) and runs straight
     * down to (615, 1920).
     */
    private void computeLinePoints() {
        linePointsOne = new Point[]{
                new Point((int) (screenWidth * 0.66f), -10),
                new Point((int) (screenWidth * 0.57f), (int) (screenHeight * 0.09f)),
                new Point((int) (screenWidth * 0.57f), screenHeight)
        };

        linePointsTwo = new Point[]{
                new Point(-10, (int) (screenHeight * 0.475f)),
                new Point((int) (screenWidth * 0.175f), (int) (screenHeight * 0.61f)),
                new Point((int) (screenWidth * 0.62f), (int) (screenHeight * 0.61f)),
                new Point(screenWidth + 10, (int) (screenHeight * 0.35f))
        };

        linePointsThree = new Point[]{
                new Point(screenWidth + 10, (int) (screenHeight * 0.075f)),
                new Point((int) (screenWidth * 0.76f), (int) (screenHeight * 0.213f)),
                new Point((int) (screenWidth * 0.465f), (int) (screenHeight * 0.213f)),
                new Point((int) (screenWidth * 0.39f), (int) (screenHeight * 0.3f)),
                new Point((int) (screenWidth * 0.39f), screenHeight)
        };

        linePointsFour = new Point[]{
                new Point(-10, (int) (screenHeight * 0.44f)),
                new Point((int) (screenWidth * 0.825f), (int) (screenHeight * 0.44f)),
                new Point(screenWidth + 10, (int) (screenHeight * 0.52f))
        };
    }

    @OnClick({R.id.ixrinex_logo, R.id.email_text,R.id.site_text})
    public void clickListener(View view) {
        // The logo and the site text share one branch and open the same web page; the email text
        // gets its own branch.
        switch (view.getId()) {
            case R.id.ixrinex_logo:
            case R.id.site_text:
                try {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example"));
                    // A missing browser or mail app makes startActivity throw, and the empty catch
                    // then turns the tap into a no-op rather than a crash.
                    startActivity(browse);
                } catch (Exception ignore) {
                }
                break;
            case R.id.email_text:
                try {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type narrows the chooser to apps that handle email; the
                    // recipient and a subject from the string resources are filled in before the
                    // chooser opens.
                    email.setType("message/rfc822");
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.metro_app_android_feedback));
                    startActivity(Intent.createChooser(email, getString(R.string.select_mail)));
                } catch (Exception ignore) {
                }
                break;
        }
    }

    @Override
    protected boolean isFullscreen() {
        // Returns true, so the about screen is shown full screen.
        return true;
    }

    @Override
    protected String getScreenName() {
        return "About Activity";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        // The size comes from the application object. It must be read before computeLinePoints,
        // which takes it as given.
        screenHeight = MyApplication.getInstance().getRealHeight();
        screenWidth = MyApplication.getInstance().getRealWidth();

        computeLinePoints();
        View overlayFirst = findViewById(R.id.line_one_first_overlay);
        FrameLayout.LayoutParams small = new FrameLayout.LayoutParams(overlayFirst.getLayoutParams().width, overlayFirst.getLayoutParams().height);
        // The left margin is line one's vertical x (0.57 of the width) minus 10dp, which keeps the
        // overlay on that line's straight segment when the screen size changes.
        small.setMargins((int) (screenWidth * 0.570f) - TextHelper.dpToPx(this, 10), (int) (screenHeight * 0.250f), 0, 0);
        overlayFirst.setLayoutParams(small);

        View overlaySecond = findViewById(R.id.line_one_second_overlay);
        // -1 is MATCH_PARENT, so this overlay keeps its width and runs from 70% of the height down
        // to the bottom edge.
        FrameLayout.LayoutParams long_two = new FrameLayout.LayoutParams(overlaySecond.getLayoutParams().width, -1);
        long_two.setMargins((int) (screenWidth * 0.570f) - TextHelper.dpToPx(this, 10), (int) (screenHeight * 0.70f), 0, 0);
        overlaySecond.setLayoutParams(long_two);


        View line_three_second_overlay = findViewById(R.id.line_three_second_overlay);
        FrameLayout.LayoutParams lineThreeSecondLayout = new FrameLayout.LayoutParams(line_three_second_overlay.getLayoutParams().width, -1);
        // This overlay uses 0.39 of the width, the same x as the vertical run of line three, so it
        // follows that line the way the line-one overlays follow line one.
        lineThreeSecondLayout.setMargins((int) (screenWidth * 0.390f) - TextHelper.dpToPx(this, 10), (int) (screenHeight * 0.67f), 0, 0);
        line_three_second_overlay.setLayoutParams(lineThreeSecondLayout);


        View lineThreeFirstOverlay = findViewById(R.id.line_three_first_overlay);
        // Unlike the other overlays, this one has its width and height derived from the screen as
        // well as its position. On a 1080 by 1920 screen that is 95 by 345 pixels.
        FrameLayout.LayoutParams lineThreeFirstLayout = new FrameLayout.LayoutParams((int) (screenWidth * 0.088f), (int) (screenHeight * 0.180f));
        lineThreeFirstLayout.setMargins((int) (screenWidth * 0.39f) - TextHelper.dpToPx(this, 8.5f), (int) (screenHeight * 0.23f), 0, 0);
        lineThreeFirstOverlay.setLayoutParams(lineThreeFirstLayout);


        View logo = findViewById(R.id.ixrinex_logo);

        FrameLayout.LayoutParams logoLayout = new FrameLayout.LayoutParams(
                logo.getLayoutParams().width, logo.getLayoutParams().height);
        // The logo, email and site positions use only top and left margins in the FrameLayout.
        // They scale with the screen size and ignore the sizes set in the layout file.
        logoLayout.setMargins((int) (screenWidth * 0.23f), (int) (screenHeight * 0.27f), 0, 0);
        logo.setLayoutParams(logoLayout);

        FrameLayout.LayoutParams emailLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        emailLayout.setMargins((int) (screenWidth * 0.55f), (int) (screenHeight * 0.78f), 0, 0);
        findViewById(R.id.email_text).setLayoutParams(emailLayout);

        FrameLayout.LayoutParams siteLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        siteLayout.setMargins((int) (screenWidth * 0.115f), (int) (screenHeight * 0.78f), 0, 0);
        findViewById(R.id.site_text).setLayoutParams(siteLayout);

        // drawLines comes last, because the animations need the point arrays that
        // computeLinePoints filled above.
        drawLines();

    }

    @Override
    protected void onDestroyView() {

    }



}
