/*
 * Shows lesson dialogue lines in a RecyclerView, one row per LessonDialogueModel with original
 * text, transliteration, a localized translation and an image chosen by the speaker's role flag. A
 * caller marks the line being played through setPlayingItem. That method stores the index, scrolls
 * the row into view when the list is idle and rebinds every row so only that row takes the accent
 * colour. Scroll state comes from scrollListener, and row taps reach an optional ItemClickListener
 * as positions.
 */
package app.lesson.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.LessonDialogueModel;

import java.util.List;

import app.phrase.TextHelper;

public class DialogueAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Raw list. Every element is cast to LessonDialogueModel when bound, and a null list counts as
     * empty.
     */
    public List items;
    /**
     * Its layout manager must be a LinearLayoutManager, because scrollToPlayingItem casts it.
     */
    public RecyclerView recyclerView;

    // Define interface for item click listener
    public interface ItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    /**
     * Index of the highlighted row. -1 matches no position, so every row gets the normal colours
     * until setPlayingItem is called.
     */
    public int playingPosition = -1;
    public ItemClickListener listener;

    /**
     * Last state reported by scrollListener. It only changes once that listener is added to a
     * RecyclerView, and stays idle otherwise.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
        }
    };

    public DialogueAdapter(List items, Context context, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;
    }


    public class DialogueViewHolder extends RecyclerView.ViewHolder {
        public TextView originalText;
        public TextView translateText;
        public TextView transliterateText;
        public ImageView roleImage;

        public DialogueViewHolder(View itemView) {
            super(itemView);
            originalText = itemView.findViewById(R.id.tv_original);
            translateText = itemView.findViewById(R.id.tv_translate);
            transliterateText = itemView.findViewById(R.id.tv_transliterate);
            roleImage = itemView.findViewById(R.id.ig_lesson_dialogue_role);
        }
    }

    public void scrollToPlayingItem() {
        // Does nothing while the user drags or the list is settling, so a playback update does not
        // fight a manual scroll.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // count is last minus first visible. With 3 and 8, count is 5, and playingPosition
                // 10 scrolls to 10 - 5 + 1 = 6. When neither branch matches, nothing moves.
                int count = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
                if (layoutManager.findFirstVisibleItemPosition() >= playingPosition) {
                    // A playing row at or above the first visible row is pinned to the top. With
                    // first visible 3 and playingPosition 2, row 2 goes to offset 0.
                    layoutManager.scrollToPositionWithOffset(playingPosition, 0);
                } else if (playingPosition >= layoutManager.findLastVisibleItemPosition()) {
                    layoutManager.scrollToPositionWithOffset(playingPosition - count + 1, 0);
                }
            }
        }
    }

    /**
     * Listeners, texts, colours and role image are all set inside one try. Any exception is
     * printed and the remaining steps are skipped, so a recycled row keeps what it showed before.
     */
    public void bindItem(DialogueViewHolder holder, final int position) {
        try {
            // Listeners are attached only if one is set when the row binds, so a listener set
            // later takes effect as rows rebind. The handlers capture the bound position, which
            // stays current because setPlayingItem rebinds every row.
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
                        // Returning false leaves the long press unconsumed, so the view still runs
                        // its click listener when the finger lifts.
                        return false;
                    }
                });
            }
            String original = ((LessonDialogueModel) items.get(position)).getOriginalText();
            String translate = ((LessonDialogueModel) items.get(position)).getTranslateText();
            String transliterate = ((LessonDialogueModel) items.get(position)).getTransliterateText();


            holder.originalText.setText(original);
            // Only the translation goes through TextHelper with the context. The original and the
            // transliteration are shown as stored.
            holder.translateText.setText(TextHelper.getLocalizedString(translate, context));
            holder.transliterateText.setText(transliterate);

            // Both branches set all three colours, because recycled holders keep the colours from
            // their last bind.
            if (position == playingPosition) {
                holder.originalText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.translateText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.transliterateText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                holder.originalText.setTextColor(context.getResources().getColor(R.color.main_bottom_bg));
                holder.translateText.setTextColor(context.getResources().getColor(R.color.main_bottom_text_normal));
                holder.transliterateText.setTextColor(context.getResources().getColor(R.color.main_bottom_text_normal));
            }
            // Flag "a" picks role_a and any other value picks role_b. A null flag throws into the
            // catch below.
            if (((LessonDialogueModel) items.get(position)).getRoleFlag().equals("a")) {
                holder.roleImage.setImageResource(R.drawable.role_a);
            } else {
                holder.roleImage.setImageResource(R.drawable.role_b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DialogueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_viewholder_lesson_dialogue, parent, false);
        return new DialogueViewHolder(view);
    }

    public void setPlayingItem(int playingPosition) {
        // The index is stored before scrolling. notifyDataSetChanged afterwards recolours both the
        // old and the new playing rows.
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
        // The cast holds because onCreateViewHolder only builds DialogueViewHolder.
        bindItem((DialogueViewHolder) holder, position);
    }

    // Method to set listener
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
