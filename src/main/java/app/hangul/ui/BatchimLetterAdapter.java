/*
 * Shows the final-consonant letters as a list with one header row on top, binding each row from a
 * list of LettersModel entries and playing audio when the row's text views are tapped. Row
 * position 0 is always the header view handed in by the caller, and every later position p shows
 * the letter at list index p − 1. Each letter row loads a drawable named after the letter's id and
 * localized strings keyed by its list index. Its three tappable text views all use one shared
 * AudioPlayer. Any exception thrown while binding a row is printed and then swallowed.
 */
package app.hangul.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.LettersModel;

import java.util.List;

import app.phrase.AudioPlayer;
import app.phrase.DisplayUtil;
import app.phrase.ResourcesUtils;

public class BatchimLetterAdapter extends RecyclerView.Adapter {

    public final LayoutInflater layoutInflater;
    public final Context context;
    /**
     * Raw list whose entries are cast to LettersModel when bound. It must not be null, because
     * getItemCount reads its size right away.
     */
    public List letters;


    /**
     * One player instance shared by the click handlers of every row, created once per adapter.
     */
    public AudioPlayer soundPlayer;
    public View headerView;

    public BatchimLetterAdapter(@NonNull Context context, View headerView, List letters) {
        this.context = context;
        this.headerView = headerView;
        this.layoutInflater = LayoutInflater.from(context);
        this.letters = letters;
        this.soundPlayer = new AudioPlayer(context);
    }

    @Override
    @NonNull
    public LetterViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent,
            final int viewType) {
        // getItemViewType returns 0 only for position 0, so the single header row wraps the
        // caller's headerView instead of an inflated layout.
        if (viewType == 0) {
            return new LetterViewHolder(headerView);
        } else {
            final View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_hangul_history_batchim_letter, parent, false);
            return new LetterViewHolder(layout);
        }
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public void bindItem(final LetterViewHolder holder, final int position) {
        if (isHeaderPosition(position)) {
            return;
        }

        // Shifts past the header row, so position 1 maps to list index 0.
        final int index = position - 1;
        final LettersModel letter = (LettersModel) letters.get(index);
        Log.i("AboutHangulDetailVowelsAdapter", letter.toString());
        // The drawable name comes from the letter's id, but the strings below are keyed by list
        // index, so the two can point at different letters if the list order changes.
        String imageName = "korean"+letter.getId()+"big";
        try {
            final int resId = DisplayUtil.getResourceId("drawable", imageName, context);
            holder.image.setImageResource(resId);
            // For index 2 the keys are "korean_final_consonants_2" and
            // "korean_final_consonants_2_example", so the list order has to match the numbering of
            // these string keys.
            String title = ResourcesUtils.getStringOrRaw(context, "korean_final_consonants_"+index);
            holder.catalogueTitle.setText(title);
            title = ResourcesUtils.getStringOrRaw(context, "korean_final_consonants_"+index+"_example");
            holder.catalogueExample.setText(title);
            // The text of the spell-skill view is looked up through a key stored on the model, not
            // through the list index.
            holder.spellingSkillText.setText(ResourcesUtils.getStringOrRaw(context, letter.getLetterSpellSkill()));
            // Listeners are replaced on every bind, so a recycled holder plays the sound of the
            // letter it now shows. Each listener captures its own final letter.
            holder.clickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The plain click text and the spell-skill text both play the same asset,
                    // "korean" followed by the letter id.
                    soundPlayer.playAsset(context, "korean"+letter.getId());
                }

            });
            holder.spellingSkillText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundPlayer.playAsset(context, "korean"+letter.getId());
                }

            });
            holder.nameClickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name view plays a different asset, whose name is stored on the model.
                    soundPlayer.playAsset(context, letter.getLetterNameVoice());
                }

            });
        } catch (Exception e) {
            // If binding fails partway, for example on a missing resource or a bad cast, the views
            // set before the failure keep their new values. The rest keep whatever a previous
            // binding left in them.
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull final RecyclerView.ViewHolder holder,
            final int position) {
        LetterViewHolder itemHolder = (LetterViewHolder) holder;
        bindItem(itemHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position)
                ? 0
                : 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 3 letters give 4 rows, at positions 0 to 3.
        return letters.size()+1;
    }

    /**
     * The header holder runs the same lookups on headerView, so its fields may be null there.
     * bindItem returns before it touches them at position 0.
     */
    public class LetterViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView clickText;
        public TextView nameClickText;
        public TextView catalogueTitle;
        public TextView catalogueExample;
        public TextView spellingSkillText;

        public LetterViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.ig_show_letter);
            spellingSkillText = itemView.findViewById(R.id.tv_show_letter_spelling_skill);
            clickText = itemView.findViewById(R.id.tv_show_letter_click);
            nameClickText = itemView.findViewById(R.id.tv_show_letter_name_click);
            catalogueTitle = itemView.findViewById(R.id.tv_hangul_batchim_catalogue_title);
            catalogueExample = itemView.findViewById(R.id.tv_hangul_batchim_catalogue_example);


        }
    }

}
