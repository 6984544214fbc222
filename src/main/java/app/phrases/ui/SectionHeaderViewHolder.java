/*
 * Holds the views of the section_header layout that both DailyPhrasesSection and VideoSection use
 * for their headers. The views are resolved once by id in the constructor.
 */
package app.phrases.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final View headerRoot;
        public final TextView titleText;
        public final ImageView arrowImage;
        public final TextView expandHideText;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // headerRoot is the same view as itemView, the whole header row.
            headerRoot = itemView;
            expandHideText = itemView.findViewById(R.id.tv_expand_hide);
            titleText = itemView.findViewById(R.id.tvTitle);
            arrowImage = itemView.findViewById(R.id.imgArrow);
        }
    }
