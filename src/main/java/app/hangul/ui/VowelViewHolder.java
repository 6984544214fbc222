/*
 * Keeps a vowel row's root view, which receives the click listener, and its image view, looked up
 * once so every bind reuses them.
 */
package app.hangul.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

public class VowelViewHolder extends RecyclerView.ViewHolder {

    public View view;
    public ImageView imageView;

    public VowelViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        this.imageView = itemView.findViewById(R.id.ig_hangul_vowels_item);
    }
}
