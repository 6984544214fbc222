/*
 * Holds a history row's root view, which takes the click listener, and its title and description
 * text views, found once when the holder is created so each bind reuses them.
 */
package app.hangul.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

public class HangulHistoryViewHolder extends RecyclerView.ViewHolder {

    public View view;
    public TextView titleView;
    public TextView descView;

    public HangulHistoryViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        this.titleView = itemView.findViewById(R.id.tv_hangul_history_title);
        this.descView = itemView.findViewById(R.id.tv_hangul_history_desc);
    }
}
