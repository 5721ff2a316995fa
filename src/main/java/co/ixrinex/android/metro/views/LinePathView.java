/*
 * Draws one stroked path through a list of points with a rounded, anti-aliased 10 dp stroke in a
 * given colour; setPathPoints must be called before the view first draws, since onDraw uses the
 * paint and path it creates.
 */
package co.ixrinex.android.metro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import co.ixrinex.android.metro.helpers.TextHelper;

public class LinePathView extends View {

    private final int defaultStrokeWidth;
    private Paint paint;
    private Path path;

    public LinePathView(Context context) {
        super(context);
        defaultStrokeWidth = 10;
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultStrokeWidth = 10;
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultStrokeWidth = 10;
    }

    public void setPathPoints(int color, Point[] points) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(TextHelper.dpToPx(getContext(), defaultStrokeWidth));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        path = new Path();
        // Each quadTo uses the segment's own start point as its control point, so each segment is
        // a straight line; for example A, B, C gives A to B, then B to C. The array needs at least
        // one point, and with exactly one nothing is drawn.
        path.moveTo(points[0].x, points[0].y);
        for (int i = 0; i < points.length - 1; i++) {
            Point control = points[i];
            Point end = points[i + 1];
            path.quadTo(control.x, control.y, end.x, end.y);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
