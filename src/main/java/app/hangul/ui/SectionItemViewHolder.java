/*
 * Holds one grid cell for the section adapters: the whole item view, used for click handling, and
 * its letter image.
 */
package app.hangul.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

public class SectionItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public View itemRoot;

    public SectionItemViewHolder(View itemView) {
        super(itemView);
        itemRoot = itemView;
        image = itemView.findViewById(R.id.ig_hangul_consonants_item);
    }
}
