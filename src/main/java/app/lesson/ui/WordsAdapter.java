/*
 * Shows lesson vocabulary in a RecyclerView, one row per LessonWordsModel with original text,
 * transliteration and a localized translation. setPlayingItem records which word is being played,
 * scrolls it into view when the list is idle and rebinds all rows so only that row takes the
 * accent colour. scrollState is fed by scrollListener, and row taps reach an optional
 * ItemClickListener as positions.
 */
package app.lesson.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.LessonWordsModel;

import java.util.List;

import app.phrase.TextHelper;

public class WordsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Each element is cast to LessonWordsModel during bind, and a null list counts as empty.
     */
    public List items;

    // Define interface for item click listener
    public interface ItemClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    /**
     * -1 matches no row, so nothing is highlighted until setPlayingItem is called.
     */
    public int playingPosition = -1;
    public ItemClickListener listener;
    /**
     * Its layout manager is cast to LinearLayoutManager when scrolling, so it must be one.
     */
    public RecyclerView recyclerView;

    /**
     * Stays idle unless scrollListener has been added to the RecyclerView.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;


    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
        }
    };

    public WordsAdapter(List items, Context context, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        public TextView originalText;
        public TextView translateText;
        public TextView transliterateText;

        public WordViewHolder(View itemView) {
            super(itemView);
            originalText = itemView.findViewById(R.id.tv_words_original);
            translateText = itemView.findViewById(R.id.tv_words_translate);
            transliterateText = itemView.findViewById(R.id.tv_words_transliterate);
        }
    }

    public void scrollToPlayingItem() {
        // Skips scrolling while the list is dragged or settling, leaving the user's scroll alone.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // count is last minus first visible. For 12 and 4 it is 8, so playingPosition 15
                // scrolls to 15 - 8 + 1 = 8. Positions between the two bounds cause no call.
                int count = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();

                if (layoutManager.findFirstVisibleItemPosition() >= playingPosition) {
                    // A playing row at or before the first visible row is pinned to the top. With
                    // first visible 4 and playingPosition 1, row 1 goes to offset 0.
                    layoutManager.scrollToPositionWithOffset(playingPosition, 0);
                } else if (playingPosition >= layoutManager.findLastVisibleItemPosition()) {
                    layoutManager.scrollToPositionWithOffset(playingPosition - count + 1, 0);
                }
            }
        }
    }

    /**
     * Everything runs in one try, so a failure is printed and later steps are skipped. A recycled
     * row then keeps its previous text or colours.
     */
    public void bindItem(WordViewHolder holder, final int position) {
        try {
            // Listeners attach only when one was set before this bind. They capture the bound
            // position, which stays current because setPlayingItem rebinds every row.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            listener.onItemClick(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onItemLongClick(position);
                        // Returning false leaves the long press unconsumed, so the click listener
                        // also runs when the finger lifts.
                        return false;
                    }
                });
            }
            String original = ((LessonWordsModel) items.get(position)).getOriginalText();
            // Only the translation is localized through TextHelper. The original and the
            // transliteration are shown as stored.
            String translate = TextHelper.getLocalizedString(((LessonWordsModel) items.get(position)).getTranslateText(), context);
            String transliterate = ((LessonWordsModel) items.get(position)).getTransliterateText();


            holder.originalText.setText(original);
            holder.translateText.setText(translate);
            holder.transliterateText.setText(transliterate);

            // Every colour is set in both branches, because a recycled holder keeps the colours
            // from its last bind.
            if (position == playingPosition) {
                holder.originalText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.translateText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.transliterateText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                holder.originalText.setTextColor(context.getResources().getColor(R.color.main_bottom_bg));
                holder.translateText.setTextColor(context.getResources().getColor(R.color.main_bottom_text_normal));
                holder.transliterateText.setTextColor(context.getResources().getColor(R.color.main_bottom_text_normal));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_viewholder_lesson_words, parent, false);
        return new WordViewHolder(view);
    }

    public void setPlayingItem(int playingPosition) {
        Log.i("LessonDetailWordsRVAdapter", "setPlayItem:" + playingPosition);
        // The index is stored before scrolling. notifyDataSetChanged then recolours both the old
        // and the new playing rows.
        this.playingPosition = playingPosition;
        scrollToPlayingItem();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates WordViewHolder.
        bindItem((WordViewHolder) holder, position);
    }

    // Method to set listener
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
