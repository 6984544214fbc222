/*
 * Draws a run of text as a padded pill. getSize measures the text at the span's own textSize, adds
 * horizontalPadding on both sides and stores the result in textWidth. draw then uses that stored
 * width to paint a rounded, shadowed rectangle with the text on top. draw depends on layout having
 * called getSize first. The shared Paint gets its color and text size back afterwards, so
 * surrounding text keeps them.
 */
package app.phrase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanrazo.koreanphrases.R;

public class RoundedBackgroundSpan extends ReplacementSpan {
    public int backgroundColor;
    public int textColor;
    public int textSize;
    public int cornerRadius;
    public int horizontalPadding;
    /**
     * Width from the most recent getSize call, padding included; draw reads it.
     */
    public int textWidth;
    public Context context;

    public RoundedBackgroundSpan(Context context,int backgroundColor, int textColor, int textSize, int cornerRadius, int horizontalPadding) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.cornerRadius = cornerRadius;
        this.horizontalPadding = horizontalPadding;
        this.context = context;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int originalColor = paint.getColor();
        float originalTextSize = paint.getTextSize();

        paint.setAntiAlias(true); // 使绘制的形状更平滑
        paint.setDither(true); // 使颜色过渡更平滑

        paint.setColor(backgroundColor);
        // The shadow blur radius reuses cornerRadius and takes its color from the gray93 resource.
        paint.setShadowLayer(cornerRadius,0,0,context.getResources().getColor(R.color.gray93));
        // The box reaches 15px past the measured width on each side, and 20px beyond the ascent
        // and descent of the surrounding font. For example, x=100 and textWidth=80 give left 85
        // and right 195.
        RectF rect = new RectF(x -15, y + paint.ascent()-20, x + textWidth+15, y + paint.descent()+20);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // Line height measured at the surrounding text size, before the switch to the span's own
        // size.
        float lastHigh = paint.descent() - paint.ascent();

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        float textHeight = paint.descent() - paint.ascent();
        // A quarter of the height difference lifts the baseline. A 40px surrounding line and 32px
        // span text give 2, so the text is drawn 2px above y; larger span text gives a negative
        // value and moves it down.
        float textHeightDiff = (lastHigh - textHeight) / 4;
        Log.i("textHeight",String.valueOf(rect));
        Log.i("textHeight",String.valueOf(textHeight));
        Log.i("textHeightdiff",String.valueOf(textHeightDiff));
        // The text starts horizontalPadding in from x, matching the padding that getSize added.
        canvas.drawText(text, start, end, x + horizontalPadding, y -textHeightDiff, paint);
        paint.setColor(originalColor);
        paint.setTextSize(originalTextSize);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float originalTextSize = paint.getTextSize();

        paint.setTextSize(textSize);
        // Text measuring 60 with padding 10 gives 80. fm is left untouched, so line height stays
        // with the surrounding text.
        textWidth = (int) (paint.measureText(text, start, end) + 2 * horizontalPadding);

        paint.setTextSize(originalTextSize);
        return textWidth;
    }
}
