/*
 * Holds the text and image views of one video item row from section_item, found once by id so
 * VideoSection.onBindItem can set the title and thumbnail directly.
 */
package app.phrases.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

public class VideoItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView phraseText;
    public final ImageView image;
    public final View itemView;

    public VideoItemViewHolder(final View itemView) {
        super(itemView);
        this.itemView = itemView;
        phraseText = itemView.findViewById(R.id.tvItem);
        image = itemView.findViewById(R.id.imgItem);
    }
}
