/*
 * Shows a collapsible list of daily-phrase categories inside a sectioned RecyclerView. The
 * constructor fixes the item and header layouts and loads the titles from a string array. The bind
 * methods fill the header and item rows, and clicks go out through DailyPhrasesListener. The
 * expanded flag sets both the item count and the header arrow, so a change made through
 * setExpanded shows only after the list is rebound. Each item image is picked by its position and
 * by the membership flag read from SecuredPrefs.
 */
package app.phrases.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.squareup.picasso.Picasso;

import app.phrase.ResourcesUtils;
import app.phrase.SecuredPrefs;

import section.Section;
import section.SectionConfig;

public class DailyPhrasesSection extends Section {

    public final String title;
    public final DailyPhrasesListener listener;
    public String[] dailyTitles;
    public boolean expanded = false;
    /**
     * Only onBindItem reads this limit, to choose color or gray images; the collapsed count in
     * getItemCount is the literal 6.
     */
    public int collapsedCount = 6;

    public Context context;
    public SecuredPrefs prefs;

    public DailyPhrasesSection(final String title,
                               DailyPhrasesListener listener,
                               Context context) {
        super(SectionConfig.builder()
                .itemResourceId(R.layout.section_daily_phrases_item)
                .headerResourceId(R.layout.section_header)
                .build()
        );
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.prefs = SecuredPrefs.getInstance(context);
        // Runs after context is assigned, since loadTitles reads the resources through it.
        loadTitles();
    }

    @Override
    public int getItemCount() {
        // When collapsed, the first six titles show; when expanded, every loaded title shows.
        return expanded ? dailyTitles.length : 6;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new SectionHeaderViewHolder(view);
    }

    @Override
    public void onBindHeader(RecyclerView.ViewHolder holder) {
        final SectionHeaderViewHolder headerHolder = (SectionHeaderViewHolder) holder;
        headerHolder.titleText.setText(title);
        headerHolder.arrowImage.setImageResource(expanded ?
                R.drawable.ic_keyboard_arrow_up_black_18dp : R.drawable.ic_keyboard_arrow_down_black_18dp);
        // The whole header row is clickable and passes this section itself, so the listener can
        // act on this exact instance.
        headerHolder.itemView.setOnClickListener(this::onHeaderClick);
    }

    private void onHeaderClick(View view) {
        listener.onHeaderClick(title, this);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new DailyPhrasesViewHolder(view);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position) {
        final DailyPhrasesViewHolder itemHolder = (DailyPhrasesViewHolder) holder;
        itemHolder.itemView.setOnClickListener((view) -> onItemClick(itemHolder, view));

        // Items past collapsedCount are shown gray unless the user is a member
        if (prefs.isMember()) {
            Picasso.with(itemHolder.image.getContext())
                    .load(ResourcesUtils.getDrawableId(itemHolder.image.getContext(),"icon_" + position))
                    .into(itemHolder.image);
        } else {
            // Example for a non-member with collapsedCount 6: position 3 loads "icon_3" and
            // position 7 loads "icon_7_gray".
            if (position < collapsedCount) {
                Picasso.with(itemHolder.image.getContext())
                        .load(ResourcesUtils.getDrawableId(itemHolder.image.getContext(),"icon_" + position))
                        .into(itemHolder.image);
            } else {
                Picasso.with(itemHolder.image.getContext())
                        .load(ResourcesUtils.getDrawableId(itemHolder.image.getContext(),"icon_" + position + "_gray"))
                        .into(itemHolder.image);
            }
        }
        itemHolder.phraseText.setText(dailyTitles[position]);
    }

    public void loadTitles() {
        // Each entry is resolved through getStringOrRaw in order, so dailyTitles has the array's
        // length and position N in the list shows entry N.
        String arrays[] = context.getResources().getStringArray(R.array.types);
        dailyTitles = new String[arrays.length];

        for (int i = 0; i < arrays.length; i++) {
            Log.e("VideoItemSection", arrays[i]);
            dailyTitles[i] = ResourcesUtils.getStringOrRaw(context,arrays[i]);
        }
    }

    public final void onItemClick(DailyPhrasesViewHolder itemHolder, View view) {
        // subtract one for the header row
        listener.onItemClick(title, itemHolder.getAdapterPosition() - 1);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public interface DailyPhrasesListener {
        void onItemClick(String section, int position);

        void onHeaderClick(String section, DailyPhrasesSection videoSection);
    }
}
