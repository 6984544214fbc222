/*
 * Clips the canvas to a shape built fresh from the view's size on every draw, then lets ImageView
 * draw the image inside that clip.
 */
package com.lanrazo.koreanphrases.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle (type 0) or as a rectangle with rounded corners (type 1).
 */
public class ZQImageViewRoundOval extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    /**
     * Any value other than TYPE_ROUND draws a circle.
     */
    public int type = TYPE_CIRCLE;
    public int roundRadius = 10;
    /**
     * Reused across draws so onDraw allocates nothing.
     */
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public ZQImageViewRoundOval(Context context) {
        super(context);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        // Requests a redraw so the new shape shows on the next frame.
        invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The view's bounds, not the image's.
        bounds.set(0, 0, getWidth(), getHeight());
        if (type == TYPE_ROUND) {
            clipPath.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
        } else {
            // A 200x100 view gives center (100, 50) and radius 50, so a wide view shows a circle,
            // not an oval.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // Save and restore keep the clip from affecting anything drawn after.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
