/*
 * Holds the text and image views of one daily-phrase item row, looked up once by id when the
 * holder is created, so DailyPhrasesSection.onBindItem can fill them without searching the layout
 * again.
 */
package app.phrases.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

public class DailyPhrasesViewHolder extends RecyclerView.ViewHolder {
    public final TextView phraseText;
    public final ImageView image;
    public final View itemView;

    public DailyPhrasesViewHolder(final View itemView) {
        super(itemView);
        this.itemView = itemView;
        phraseText = itemView.findViewById(R.id.tvDailyPhrasesItem);
        image = itemView.findViewById(R.id.imgDailyPhrasesItem);
    }
}
