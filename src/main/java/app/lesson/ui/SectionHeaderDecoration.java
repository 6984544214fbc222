/*
 * Draws section headers for a list backed by a SectionAdapter. getItemOffsets reserves
 * headerHeight above rows where isSectionStart holds and one pixel above the others. onDraw fills
 * those gaps with a coloured band and a title, or with a thin divider. Both passes ask the adapter
 * the same question, so the drawing matches the reserved space. Lists with any other adapter get
 * no extra space and no drawing.
 */
package app.lesson.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    public Paint headerPaint;
    public Paint textPaint;
    public Paint dividerPaint;
    /**
     * In pixels, converted from 60 dp. At density 2.625 this is 157.5 + 0.5 = 158.
     */
    public int headerHeight;
    public int textPadding;
    public Rect textBounds;

    public SectionHeaderDecoration(Context context) {
        this.context = context;

        // Calculate the header height and padding based on the device's screen density
        headerHeight = dpToPx(context, 60);
        textPadding = dpToPx(context, 16);

        textBounds = new Rect();
        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Unlike GrammarHeaderDecoration, the text size is converted from dp, so it scales with
        // density.
        textPaint.setTextSize(dpToPx(context, 16));
        textPaint.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        // Filling and also stroking with width 1 thickens the glyphs slightly.
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(1);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.lineGray));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() instanceof SectionAdapter) {
            SectionAdapter adapter = (SectionAdapter) parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            if (adapter.isSectionStart(position)) {
                // Set a larger top margin for section header
                outRect.top = headerHeight;
            } else {
                // Set a 1px margin for other items
                outRect.top = 1;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() instanceof SectionAdapter) {
            SectionAdapter adapter = (SectionAdapter) parent.getAdapter();
            int childCount = parent.getChildCount();
            // Only attached children are visited, so headers are drawn just for rows on screen.
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                boolean isSectionHeader = adapter.isSectionStart(position);
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (isSectionHeader) {
                    // Draw section header background
                    canvas.drawRect(left, view.getTop() - headerHeight, right, view.getTop(), headerPaint);
                    // Draw section header text
                    textPaint.getTextBounds(adapter.getSectionTitle(position), 0, adapter.getSectionTitle(position).length(), textBounds);
                    // The header terms cancel, so the baseline is the row top minus 74 plus a
                    // third of the text height. A top of 400 and a height of 40 give 400 - 74 + 13
                    // = 339.
                    canvas.drawText(adapter.getSectionTitle(position), left + textPadding, view.getTop() - headerHeight + headerHeight - 74 + textBounds.height() / 3, textPaint);
                } else {
                    // Draw 1px divider for other items
                    canvas.drawRect(left, view.getTop() - 1, right, view.getTop(), dividerPaint);
                }
            }
        }
    }

    public final int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
