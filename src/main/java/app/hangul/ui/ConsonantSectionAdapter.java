/*
 * Shows the consonant letters as one collapsible section; the constructor reads the consonant
 * entries from a string array resource, and the row count follows the expanded flag. Header and
 * row taps are only reported to the OnConsonantClickListener along with the section title, so
 * flipping the flag through setExpanded and refreshing the list are left to that listener. Each
 * row's image is chosen by row position, with a gray variant whenever the stored prefs say the
 * user is not a member.
 */
package app.hangul.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

import app.phrase.DisplayUtil;
import app.phrase.SecuredPrefs;
import app.phrases.ui.SectionHeaderViewHolder;

import section.Section;
import section.SectionConfig;

public class ConsonantSectionAdapter extends Section {

    public Context context;
    public String title;
    /**
     * Starts true, so every entry shows until the listener collapses the section.
     */
    public boolean expanded = true;
    public ConsonantSectionAdapter.OnConsonantClickListener listener;
    public String[] letters;
    public SecuredPrefs settings;

    public ConsonantSectionAdapter(String title, ConsonantSectionAdapter.OnConsonantClickListener listener, Context context) {
        super(SectionConfig.builder()
                .setItemLayout(R.layout.section_hangul_consonants_item)
                .setHeaderLayout(R.layout.section_header)
                .build());
        this.context = context;
        this.title = title;
        this.listener = listener;
        settings = SecuredPrefs.getInstance(context);
        // Runs after context is stored, since it reads the resources through it.
        loadLetters();
    }

    @Override
    public int getItemCount() {
        // Collapsed reports a fixed six rows; with 14 entries the section has 14 rows expanded and
        // 6 collapsed.
        return expanded? letters.length: 6;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return new SectionHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        SectionHeaderViewHolder headerHolder = (SectionHeaderViewHolder) holder;
        headerHolder.titleText.setText(title);
        headerHolder.arrowImage.setImageResource(expanded ? R.drawable.arrow_up : R.drawable.arrow_down);
        if(expanded)
            headerHolder.expandHideText.setText(R.string.hide);
        else
            headerHolder.expandHideText.setText(R.string.expand);
        // Set again on every bind because header holders are reused; the click only reports the
        // toggle.
        headerHolder.headerRoot.setOnClickListener(view -> onHeaderClick(view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view) {
        return new SectionItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SectionItemViewHolder itemHolder = (SectionItemViewHolder) holder;

        Log.i("HangulHistorySection", "hangulVowelsTitles[position]:" + letters[position]);
        // Entries start with "consonant", the rest is the letter id.
        String letterId = letters[position].substring(9);
        Log.i("HangulHistorySection", "hangulVowelsTitles[position]:" + letterId);

        // The placeholder entry gets no click listener, and loses the one of a reused row. Every
        // other entry must end in digits, or Integer.valueOf in onItemClick throws.
        if (!letters[position].equals("consonantnone555"))
            itemHolder.itemRoot.setOnClickListener(view -> onItemClick(letterId, position, view));
        else
            itemHolder.itemRoot.setOnClickListener(null);

        // Read on every bind, so a membership change shows once the rows are bound again.
        if (settings.isMember()) {
            // The drawable name comes from the row position, not the letter id: position 3 looks
            // up "consonant3", or "consonant3_gray" for non-members.
            itemHolder.image.setImageResource(DisplayUtil.getResId("drawable", "consonant" + position, context));
        } else {
            itemHolder.image.setImageResource(DisplayUtil.getResId("drawable", "consonant" + position + "_gray", context)); // consonant1_gray
        }

    }

    /**
     * Fills letters with the resource entries in array order; its length sets the expanded row
     * count.
     */
    public void loadLetters() {
        String[] consonantTitles = context.getResources().getStringArray(R.array.letters_consonants);
        letters = new String[consonantTitles.length];

        for (int i = 0; i < consonantTitles.length; i++) {
            letters[i] = consonantTitles[i];
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public interface OnConsonantClickListener {
        void onConsonantsToggled(String sectionTitle, ConsonantSectionAdapter section);
        /**
         * letterId is the number parsed from the entry after its prefix; position is the row
         * within this section.
         */
        void onConsonantsItemClicked(String sectionTitle, int letterId, int position);
    }

    public final void onHeaderClick(View view) {
        listener.onConsonantsToggled(title, this);
    }

    public final void onItemClick(String letterId, int position, View view) {
        // For "consonant12" the suffix is "12", so the listener gets 12; a suffix that is not an
        // integer throws NumberFormatException here.
        listener.onConsonantsItemClicked(title, Integer.valueOf(letterId), position);
    }

}
