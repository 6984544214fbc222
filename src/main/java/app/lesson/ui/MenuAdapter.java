/*
 * Binds ErrorLetterRecord pairs to menu rows and forwards taps and long presses, as adapter
 * positions, to one optional listener. The caller decides what a position means by indexing its
 * own copy of the same list.
 */
package app.lesson.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

import java.util.List;

import app.phrase.ErrorLetterRecord;

/**
 * Menu rows: the title (Key) on the left, the value and an arrow on the right. Keeps the caller's
 * list, so a caller that refills it only needs notifyDataSetChanged.
 */
public class MenuAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ErrorLetterRecord> items;
    /**
     * Null until setOnItemClickListener is called; until then taps and long presses do nothing.
     */
    public MenuItemClickListener listener;

    public interface MenuItemClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    public MenuAdapter(Context context, List<ErrorLetterRecord> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_view_item, parent, false);
        // The listeners are attached once per holder, not on every bind, and read the position
        // only when the tap happens, so a recycled view reports the row it shows now.
        final MenuViewHolder holder = new MenuViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while a row is being
                    // removed or before a pending layout, and the listener receives that value
                    // unchanged.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning true consumes the long press even when no listener is set, so a long
                // press never also fires the click.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Key fills the left title and Value the right-hand text; the arrow comes from the layout
        // and is never bound.
        ErrorLetterRecord record = items.get(position);
        ((MenuViewHolder) holder).titleText.setText(record.Key);
        ((MenuViewHolder) holder).valueText.setText(record.Value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView valueText;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.menu_title);
            valueText = itemView.findViewById(R.id.menu_value);
        }
    }
}
