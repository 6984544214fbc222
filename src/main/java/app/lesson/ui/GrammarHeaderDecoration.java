/*
 * Draws group headers for a GrammarAdapter list. getItemOffsets reserves a tall gap above each row
 * that starts a title group and a one-pixel gap above the rest, and onDraw paints into exactly
 * those gaps. Both methods ask the adapter the same isGroupStart question, so the painted header
 * lines up with the reserved space. With any other adapter the decoration adds no space and draws
 * nothing.
 */
package app.lesson.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

public class GrammarHeaderDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    public Paint headerPaint;
    public Paint textPaint;
    public Paint dividerPaint;
    /**
     * In pixels, converted from 80 dp. At density 2.625 this is 80 * 2.625 + 0.5 = 210.5, cast to
     * 210.
     */
    public int headerHeight;
    public int textPadding;
    /**
     * Scratch rect reused for measuring each title, refilled before every use.
     */
    public Rect textBounds;

    public GrammarHeaderDecoration(Context context) {
        this.context = context;

        // Calculate the header height and padding based on the device's screen density
        headerHeight = dpToPx(context, 80);
        textPadding = dpToPx(context, 16);

        textBounds = new Rect();
        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setColor(context.getResources().getColor(R.color.colorBG));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // setTextSize takes pixels, so this text size is not scaled by density, unlike the header
        // height.
        textPaint.setTextSize(64);
        textPaint.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.lineGray));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() instanceof GrammarAdapter) {
            GrammarAdapter adapter = (GrammarAdapter) parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            if (adapter.isGroupStart(position)) {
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
        if (parent.getAdapter() instanceof GrammarAdapter) {
            GrammarAdapter adapter = (GrammarAdapter) parent.getAdapter();
            int childCount = parent.getChildCount();
            // Only attached children are visited, so headers are drawn just for rows on screen.
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                boolean isSectionHeader = adapter.isGroupStart(position);
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (isSectionHeader) {
                    // Draw section header background
                    canvas.drawRect(left, view.getTop() - headerHeight, right, view.getTop(), headerPaint);
                    // Draw section header text
                    textPaint.getTextBounds(adapter.getGroupTitle(position), 0, adapter.getGroupTitle(position).length(), textBounds);
                    // The headerHeight terms cancel, so the baseline is the row top minus 64 plus
                    // a third of the measured text height. A top of 300 and a height of 45 give
                    // 300 - 64 + 15 = 251, using integer division.
                    canvas.drawText(adapter.getGroupTitle(position), left + textPadding, view.getTop() - headerHeight + headerHeight - 64 + textBounds.height() / 3, textPaint);
                } else {
                    // Draw 1px divider for other items
                    canvas.drawRect(left, view.getTop() - 1, right, view.getTop(), dividerPaint);
                }
            }
        }
    }

    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
