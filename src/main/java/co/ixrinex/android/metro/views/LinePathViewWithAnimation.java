/*
 * Draws the same straight-segment path as LinePathView but reveals it over two seconds, after the
 * platform's long animation delay. An ObjectAnimator drives the phase property from 1 to 0, and
 * each setPhase call replaces the paint's dash effect so the visible part grows from the first
 * point to the last. The view is made visible when the animation starts. animateDraw must run
 * before the first draw, because onDraw needs the paint and path.
 */
package co.ixrinex.android.metro.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import co.ixrinex.android.metro.helpers.TextHelper;

public class LinePathViewWithAnimation extends View {

    private Paint paint;
    private Path path;
    private float pathLength;
    private Context context;
    private final int defaultStrokeWidth = 10;

    public LinePathViewWithAnimation(Context context) {
        this(context, null);
    }

    public LinePathViewWithAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LinePathViewWithAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void animateDraw(int color, Point[] points) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(TextHelper.dpToPx(getContext(), defaultStrokeWidth));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        path = new Path();
        path.moveTo(points[0].x, points[0].y);

        for (int i = 0; i < points.length - 1; i++) {
            Point control = points[i];
            Point end = points[i + 1];

            path.quadTo(control.x, control.y, end.x, end.y);
        }

        // Measured once, so the dash pattern can be sized to the full path.
        this.pathLength = new PathMeasure(path, false).getLength();

        // The property name phase makes the animator call setPhase on every frame.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        objectAnimator.setDuration(2000);
        objectAnimator.setStartDelay(getResources().getInteger(android.R.integer.config_longAnimTime));
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * This method does the magic to make the path appear as if its being drawn.
     */
    @SuppressWarnings({"deprecation", "UnusedDeclaration"})
    public void setPhase(float phase) {
        paint.setPathEffect(createDashEffect(pathLength, phase, 0.0f));
        invalidate();

    }

    private static PathEffect createDashEffect(float distance, float phase, float offset) {
        // A dash and a gap, each as long as the whole path; the phase, scaled to that length,
        // shifts the pattern. With a length of 300, phase 1 gives an offset of 300, so the path
        // lies in the gap and nothing shows; 0.5 shows the first 150, and 0 shows all of it.
        float[] intervals = new float[]{distance, distance};
        phase *= distance;

        return new DashPathEffect(intervals, Math.max(phase, offset));
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }


}
