/*
 * A handwriting pad: touches are traced into one Path in the coordinates of a 512x512 white bitmap
 * with gray guide lines, and the bitmap is drawn scaled and centered in the view. drawMatrix maps
 * bitmap to view and inverseMatrix maps touches back; both are rebuilt on the first draw after a
 * size change. resetBitmap must run before any touch, since onTouchEvent draws into canvas without
 * a null check. getPixelData reads the drawing back as 512x512 values from 0 to 1, and
 * eventUpListener hears each lift of the finger.
 */
package com.lanrazo.koreanphrases.hangul;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PaintView extends View {
    /**
     * False until updateMatrix runs, and cleared again by onSizeChanged.
     */
    public boolean matrixReady;
    /**
     * Set by setDrawText; the next touch hides drawTextView and clears it.
     */
    public boolean drawTextPending;
    public Bitmap bitmap;
    public Canvas canvas;
    public View drawTextView;
    public EventUpListener eventUpListener;
    public Matrix drawMatrix = new Matrix();
    public Matrix inverseMatrix = new Matrix();
    public PointF touchPoint = new PointF();
    /**
     * Each move event appends one Stroke, and every Stroke holds the same currentPath and paint
     * objects.
     */
    public ArrayList<Stroke> strokes = new ArrayList<>();
    public Path currentPath = new Path();
    public Paint paint;
    public interface EventUpListener {
        void onEventUp();
    }

    public class Stroke {
        public Path path;
        public Paint paint;
        public Paint getPaint() {
            return paint;
        }

        public Path getPath() {
            return path;
        }
        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public void setPath(Path path) {
            this.path = path;
        }
    }
    public PaintView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(16);
        paint.setFilterBitmap(true);
    }
    /**
     * Recycles any earlier bitmap before replacing it; drawGuideLines then paints the background
     * and empties currentPath.
     */
    public void resetBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        drawGuideLines();
    }
    // Maps view coordinates to bitmap coordinates
    public void mapTouchPoint(float x, float y, PointF touchPoint) {
        float[] pts = { x, y };
        // Example: with scale 2.109 and a y offset of 420, a touch at (540, 960) maps to (256,
        // 256), the bitmap center.
        inverseMatrix.mapPoints(pts);
        touchPoint.x = pts[0];
        touchPoint.y = pts[1];
    }
    public void clear() {
        // Afterwards canvas is null and onDraw returns early, so nothing shows until resetBitmap
        // runs.
        releaseBitmap();
    }

    public void resetCanvas(){
        resetBitmap();
    }

    public void releaseBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            canvas = null;
        }
        // With the bitmap gone, drawGuideLines only resets currentPath.
        drawGuideLines();
    }

    public void drawGuideLines() {
        // Emptying the path drops the old trace, which onDraw and onTouchEvent would otherwise
        // draw again; the strokes list keeps its entries.
        currentPath.reset();
        if (bitmap == null) {
            return;
        }
        // Erasing to white removes any earlier drawing before the guides go on.
        bitmap.eraseColor(Color.WHITE);
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.GRAY);
        p.setStrokeWidth(1);

        final Paint p2 = new Paint();
        p2.setStyle(Paint.Style.STROKE);
        p2.setColor(Color.GRAY);
        p2.setStrokeWidth(1);
        p2.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 0));


        final Paint p3 = new Paint();
        p3.setStyle(Paint.Style.STROKE);
        p3.setColor(Color.GRAY);
        p3.setStrokeWidth(1);
        p3.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 0));

        canvas.drawLine(2, canvas.getHeight() / 2, canvas.getWidth() - 2, canvas.getHeight() / 2, p2);
        canvas.drawLine(canvas.getWidth()/2,2,canvas.getHeight()/2,canvas.getHeight()-2,p3);
        canvas.drawRect(new RectF(2, 2, canvas.getWidth() - 3, canvas.getHeight() - 3), p);
    }

    // Scales the 512x512 bitmap to fit the view and centers it
    public final void updateMatrix() {
        float vw = getWidth();
        float vh = getHeight();
        float tw = 512;
        float th = 512;
        // Example: a 1080x1920 view gives min(2.109, 3.75) = 2.109, so the bitmap shows as
        // 1080x1080.
        float m = Math.min(vw / tw, vh / th);
        tw *= m;
        th *= m;
        // Only the longer side gets an offset: 1080x1920 gives tx = 0 and ty = (1920 - 1080) / 2 =
        // 420; a square view gets none.
        float tx = ((vw > vh) ? ((vw - tw) / 2) : 0);
        float ty = ((vh > vw) ? ((vh - th) / 2) : 0);
        this.drawMatrix.setScale(m, m);
        this.drawMatrix.postTranslate(tx, ty);
        this.drawMatrix.invert(this.inverseMatrix);
        this.matrixReady = true;
    }
    public float[] getPixelData() {
        // Needs a live bitmap; pixels come back row by row, so index y * 512 + x.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, false);
        int[] pixels = new int[512 * 512];
        scaledBitmap.getPixels(pixels, 0, 512, 0, 0, 512, 512);
        float[] result = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Keeps only the low byte, the blue channel of ARGB, scaled into 0..1: white gives 1.0
            // and black 0.0.
            result[i] = (float) ((pixels[i] & 0xff) / 255.0);
        }
        return result;
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // a new size needs a new matrix
        this.matrixReady = false;
    }
    @Override
    public void onDraw(Canvas canvas) {
        // The matrix is computed on the first draw after each size change, when the view size is
        // known.
        if (!this.matrixReady) {
            updateMatrix();
        }
        if(bitmap==null) {
            return;
        }
        // The stroke paint is reused here; its filterBitmap setting smooths the scaled bitmap.
        canvas.drawBitmap(bitmap, drawMatrix, paint);

        if (strokes.size() > 0){
            // The last stroke's path is currentPath, so this paints the whole trace since the last
            // reset into the bitmap, not onto the screen canvas.
            this.canvas.drawPath(this.strokes.get(this.strokes.size()-1).getPath(), this.strokes.get(this.strokes.size()-1).getPaint());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.drawTextPending) {
            this.drawTextView.setVisibility(View.INVISIBLE);
            this.drawTextPending = false;
        }
        Stroke stroke = new Stroke();

        // Paints the path as it stood before this event into the bitmap; this event's point is
        // painted by the next onDraw.
        this.canvas.drawPath(this.currentPath, this.paint);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mapTouchPoint(motionEvent.getX(), motionEvent.getY(), this.touchPoint);
            this.currentPath.moveTo(this.touchPoint.x, this.touchPoint.y);
            // A zero-length segment, drawn by the round cap as a dot, so a tap alone leaves a
            // mark.
            this.currentPath.lineTo(this.touchPoint.x, this.touchPoint.y);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            mapTouchPoint(motionEvent.getX(), motionEvent.getY(), this.touchPoint);
            this.currentPath.lineTo(this.touchPoint.x, this.touchPoint.y);
            stroke.setPath(this.currentPath);
            this.paint.setColor(Color.BLACK);
            stroke.setPaint(this.paint);
            this.strokes.add(stroke);
        }else if (motionEvent.getAction()==MotionEvent.ACTION_UP){
            // eventUpListener must be set before the first lift of the finger.
            eventUpListener.onEventUp();
        }
        invalidate();
        // Returning true makes the view keep getting the MOVE and UP events after DOWN.
        return true;
    }
    public void setDrawText(View painttext) {

        this.drawTextView = painttext;
        this.drawTextPending = true;
    }
    public void setEventUpListener(EventUpListener eventUpListener) {
        this.eventUpListener = eventUpListener;
    }
}
