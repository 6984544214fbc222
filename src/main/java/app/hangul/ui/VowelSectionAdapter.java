/*
 * Shows the vowel letters as a collapsible section, reading the entries from a string array
 * resource when constructed. The row count follows the expanded flag, which starts true. Rows use
 * VowelViewHolder; taps on the header or a row only reach the OnVowelClickListener with the
 * section title, and changing the flag through setExpanded is left to that listener. Row images
 * are chosen by position, in a gray variant for users the prefs mark as non-members.
 */
package app.hangul.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

import app.phrases.ui.SectionHeaderViewHolder;

import app.phrase.DisplayUtil;
import app.phrase.SecuredPrefs;

import section.Section;
import section.SectionConfig;

public class VowelSectionAdapter extends Section {

    public Context context;
    public String title;
    /**
     * Read by getItemCount and by the header arrow and label.
     */
    public boolean expanded = true;
    public OnVowelClickListener listener;
    public String[] letters;
    public SecuredPrefs settings;

    public VowelSectionAdapter(String title, OnVowelClickListener listener, Context context) {
        super(SectionConfig.builder()
                .setItemLayout(R.layout.section_hangul_vowels_item)
                .setHeaderLayout(R.layout.section_header)
                .build());
        this.context = context;
        this.title = title;
        this.listener = listener;
        settings = SecuredPrefs.getInstance(context);
        // Must follow the context assignment, because it reads resources through it.
        loadLetters();
    }

    @Override
    public int getItemCount() {
        // Collapsed always reports six rows; expanded reports one per entry.
        return expanded ? letters.length : 6;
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
        if (expanded)
            headerHolder.expandHideText.setText(R.string.hide);
        else
            headerHolder.expandHideText.setText(R.string.expand);
        // Rebound with each bind, since recycled headers keep the old listener.
        headerHolder.headerRoot.setOnClickListener(view -> onHeaderClick(view));
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view) {
        return new VowelViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder vowelViewHolder, final int position) {
        VowelViewHolder itemHolder = (VowelViewHolder) vowelViewHolder;

        Log.i("HangulHistorySection", "hangulVowelsTitles[position]:" + letters[position]);
        // Entries start with "vowel", the rest is the letter id.
        String letterId = letters[position].substring(5);
        Log.i("HangulHistorySection", "hangulVowelsTitles[position]:" + letterId);

        // The placeholder entry gets no click listener, and loses the one of a reused row. Other
        // entries must end in digits for Integer.valueOf.
        if (!letters[position].equals("vowelnone555"))
            itemHolder.view.setOnClickListener(view -> onItemClick(letterId, position, view));
        else
            itemHolder.view.setOnClickListener(null);

        if (settings.isMember()) {
            // Row position, not the parsed id, names the drawable: position 2 gives "vowel2", or
            // "vowel2_gray" for a non-member.
            itemHolder.imageView.setImageResource(DisplayUtil.getResId("drawable", "vowel" + position, context));
        } else {
            itemHolder.imageView.setImageResource(DisplayUtil.getResId("drawable", "vowel" + position + "_gray", context)); // vowel1_gray
        }

    }

    /**
     * Rebuilds letters from the resource array in order; the constructor calls it once.
     */
    public void loadLetters() {

        String[] vowelsTitle = context.getResources().getStringArray(R.array.letters_vowels);
        letters = new String[vowelsTitle.length];

        for (int i = 0; i < vowelsTitle.length; i++) {
            letters[i] = vowelsTitle[i];
        }

    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public interface OnVowelClickListener {
        void onVowelsToggled(String sectionTitle, VowelSectionAdapter section);
        /**
         * letterId is the numeric suffix of the tapped entry, and position is its row in this
         * section.
         */
        void onVowelsItemClicked(String sectionTitle, int letterId, int position);
    }

    private void onHeaderClick(View view) {
        listener.onVowelsToggled(title, this);
    }

    private void onItemClick(String letterId, int position, View view) {
        // For "vowel7" the suffix cut off at bind time is "7", and the listener receives 7; a
        // suffix that is not an integer throws here.
        listener.onVowelsItemClicked(title, Integer.valueOf(letterId), position);
    }

}
