/*
 * Shows the Hangul history entries as a collapsible section whose rows each hold a title and a
 * description. loadHistory reads an array of keys from resources and, for each key, resolves the
 * key itself as the title and the key plus "_desc" as the description through ResourcesUtils. The
 * section starts collapsed at three rows; header and row taps are passed to the
 * OnHistoryClickListener with the section title, and the listener decides whether to call
 * setExpanded.
 */
package app.hangul.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

import app.phrases.ui.SectionHeaderViewHolder;

import app.phrase.ResourcesUtils;
import app.phrase.SecuredPrefs;

import section.Section;
import section.SectionConfig;

public class HistorySectionAdapter extends Section {

    public Context context;
    public String title;
    public String[] titles;
    public String[] descriptions;
    /**
     * Starts false, unlike the letter sections, so only the first three entries show at first.
     */
    public boolean expanded = false;
    public HistorySectionAdapter.OnHistoryClickListener listener;
    public SecuredPrefs settings;

    public HistorySectionAdapter(String title, HistorySectionAdapter.OnHistoryClickListener listener, Context context) {
        super(SectionConfig.builder()
                .setItemLayout(R.layout.section_hangul_history_item)
                .setHeaderLayout(R.layout.section_header)
                .build());
        this.context = context;
        this.title = title;
        this.listener = listener;
        settings = SecuredPrefs.getInstance(context);
        loadHistory();
    }

    @Override
    public int getItemCount() {
        // Expanded shows one row per loaded key; collapsed shows a fixed three.
        return expanded? titles.length: 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return new SectionHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        SectionHeaderViewHolder headerHolder = (SectionHeaderViewHolder) holder;
        headerHolder.titleText.setText(title);
        headerHolder.arrowImage.setImageResource(expanded ? R.drawable.ic_keyboard_arrow_up_black_18dp : R.drawable.ic_keyboard_arrow_down_black_18dp);
        if(expanded)
            headerHolder.expandHideText.setText(R.string.hide);
        else
            headerHolder.expandHideText.setText(R.string.expand);
        headerHolder.headerRoot.setOnClickListener(view -> onHeaderClick(view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view) {
        return new HangulHistoryViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder hanguHistoryViewHolder, final int position) {
        HangulHistoryViewHolder holder = (HangulHistoryViewHolder) hanguHistoryViewHolder;

        // Passes the holder rather than the bound position, so the index is read from the holder
        // when the tap happens.
        holder.view.setOnClickListener(v -> onItemClick(holder, v));

        holder.titleView.setText(titles[position]);

        holder.descView.setText(descriptions[position]);

    }

    public void loadHistory() {

        String[] historyTitles = context.getResources().getStringArray(R.array.hangul_history);
        titles = new String[historyTitles.length];
        // Both arrays share the key array's length, so titles[i] and descriptions[i] belong to the
        // same key.
        descriptions = new String[historyTitles.length];


        for (int i = 0; i < historyTitles.length; i++) {
            Log.e("HangulHistorySection", historyTitles[i]);
            titles[i] = ResourcesUtils.getStringOrRaw(context, historyTitles[i]);
            // For a key "origin" the title is resolved from "origin" and the description from
            // "origin_desc".
            descriptions[i] = ResourcesUtils.getStringOrRaw(context, historyTitles[i] + "_desc");
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public interface OnHistoryClickListener {
        void onAboutHangulToggled(String sectionTitle, HistorySectionAdapter section);
        void onItemRootViewClicked(String sectionTitle, int index);
    }

    /**
     * Only reports the toggle; the listener calls setExpanded and refreshes the list.
     */
    private void onHeaderClick(View view) {
        listener.onAboutHangulToggled(title, this);
    }

    /**
     * A row at adapter position 3 is reported as index 2, the matching entry in titles.
     */
    public final void onItemClick(HangulHistoryViewHolder holder, View view) {
        // The section header takes the first adapter position.
        listener.onItemRootViewClicked(title, holder.getAdapterPosition() - 1);
    }

}
