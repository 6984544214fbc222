/*
 * Builds the Hangul home screen: one RecyclerView on a 3-column grid that holds three collapsible
 * sections, about, vowels and consonants, in that order. The fragment acts as the listener for all
 * three sections. It receives their header toggles and item taps, then tells the section adapter
 * which range of rows appeared or disappeared. About rows and section headers take the full row
 * width, while letter items take one cell each. Taps on about rows open Hangul screens. Taps on
 * letters apply the same free-limit and membership gate as the list adapters before they open the
 * letter detail screen.
 */
package app.hangul.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.VipMembershipActivity;
import com.lanrazo.koreanphrases.hangul.AboutHangulDetailActivity;
import com.lanrazo.koreanphrases.hangul.HangulBatchimActivity;
import com.lanrazo.koreanphrases.hangul.HangulConsonantsActivity;
import com.lanrazo.koreanphrases.hangul.HangulVowelConsonantsDetailActivity;
import com.lanrazo.koreanphrases.hangul.HangulVowelsActivity;

import app.phrase.ResourcesUtils;
import app.phrase.SecuredPrefs;
import section.Section;
import section.SectionAdapter;
import section.SectionUpdater;

/**
 * Implements the listener interface of each section type, so every section is built with this
 * fragment as its callback target.
 */
public class HangulContentFragment extends Fragment implements HistorySectionAdapter.OnHistoryClickListener, VowelSectionAdapter.OnVowelClickListener, ConsonantSectionAdapter.OnConsonantClickListener {


    public RecyclerView recyclerView;
    public View rootView;

    public SectionAdapter sectionAdapter;

    public SecuredPrefs userManager;


    public String selectedName;
    public int selectedIndex;

    public String extraKeySelectLetter = "SELECT_LETTER";

    /**
     * Rows a collapsed vowel or consonant section keeps visible: with 3 columns, that is 2 full
     * grid rows.
     */
    public int collapsedItemCount = 6;
    public int spanCount = 3;

    public void setSelectedName(String name) {
        this.selectedName = name;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Free counts by section position: 12 vowels and 9 consonants. A member tap sets them to 0,
     * which turns the gate off.
     */
    public int vowelFreeLimit = 12;
    public int consonantFreeLimit = 9;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_hangul, container, false);

        recyclerView = rootView.findViewById(R.id.rv_hangul);
        // Read later on item taps to check membership.
        userManager = SecuredPrefs.getInstance(getContext());

        sectionAdapter = new SectionAdapter();

        // add your sections to the adapter
        final Section aboutSection = new HistorySectionAdapter(ResourcesUtils.getStringOrRaw(getContext(),"about_hangul"), this, getContext());
        VowelSectionAdapter vowelsSection = new VowelSectionAdapter(ResourcesUtils.getStringOrRaw(getContext(),"vowels"), this, getContext());
        ConsonantSectionAdapter consonantsSection = new ConsonantSectionAdapter(ResourcesUtils.getStringOrRaw(getContext(),"consonants"), this, getContext());
        // Sections appear in the order they are added: about first, then vowels, then consonants.
        sectionAdapter.addSection(aboutSection);
        sectionAdapter.addSection(vowelsSection);
        sectionAdapter.addSection(consonantsSection);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);

        // Set your SpanSize callback
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each grid position is mapped back to its section to decide how many of the 3
                // columns it spans.
                Section section = sectionAdapter.getSectionForPosition(position);
                Log.i("ContentFragmentHangul", "getSection:"+(section.equals(aboutSection)));
                Log.i("ContentFragmentHangul", "getPositionInSection:"+sectionAdapter.getPositionInSection(position));
                // Every about row, header included, fills all 3 columns.
                if (section.equals(aboutSection)) {
                    return spanCount;
                } else if (sectionAdapter.getPositionInSection(position) == -1) {
                    return spanCount;
                }
                else {
                    // Every other row takes one column, so three letters sit side by side.
                    return 1;
                }
            }
        });
        // don't forget to set the adapter
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sectionAdapter);


        return rootView;
    }



    @Override
    public void onVowelsToggled(String title, VowelSectionAdapter section) {
        SectionUpdater updater = sectionAdapter.getUpdaterForSection(section);

        // Both values are read before the toggle, because the section's item count depends on its
        // expanded state.
        boolean oldExpandedState = section.isExpanded(); // cache old expanded state
        int oldSectionItemCount = section.getItemCount(); // cache old item count

        section.setExpanded(!oldExpandedState); // toggle the expanded state
        // The header is redrawn so it can reflect the new state.
        updater.notifyHeaderChanged();

        // now, hide or show the section items
        if (oldExpandedState) {
            // Example: with a pre-toggle count of 10, the notification covers the 4 items from
            // position 6 of the section.
            updater.notifyItemRangeRemoved(collapsedItemCount, oldSectionItemCount - collapsedItemCount);
        } else {
            // The count is read after expanding: an expanded count of 15 inserts 9 rows starting
            // at section position 6.
            updater.notifyItemRangeInserted(collapsedItemCount, section.getItemCount() - collapsedItemCount);
        }
    }

    @Override
    public void onConsonantsToggled(String title, ConsonantSectionAdapter section) {
        SectionUpdater updater = sectionAdapter.getUpdaterForSection(section);

        boolean oldExpandedState = section.isExpanded(); // cache old expanded state
        int oldSectionItemCount = section.getItemCount(); // cache old item count

        section.setExpanded(!oldExpandedState); // toggle the expanded state
        updater.notifyHeaderChanged();

        // now, hide or show the section items
        if (oldExpandedState) {
            // Collapsing with 20 items removes 14 rows starting at section position 6.
            updater.notifyItemRangeRemoved(collapsedItemCount, oldSectionItemCount - collapsedItemCount);
        } else {
            updater.notifyItemRangeInserted(collapsedItemCount, section.getItemCount() - collapsedItemCount);
        }
    }

    @Override
    public void onAboutHangulToggled(String title, HistorySectionAdapter section) {
        SectionUpdater updater = sectionAdapter.getUpdaterForSection(section);

        boolean oldExpandedState = section.isExpanded(); // cache old expanded state
        int oldSectionItemCount = section.getItemCount(); // cache old item count

        section.setExpanded(!oldExpandedState); // toggle the expanded state
        updater.notifyHeaderChanged();

        // now, hide or show the section items
        if (oldExpandedState) {
            // The about section uses a fixed start of 3 instead of collapsedItemCount.
            updater.notifyItemRangeRemoved(3, oldSectionItemCount - 3);
        } else {
            // Expanding to 8 items inserts 5 rows after the first 3.
            updater.notifyItemRangeInserted(3, section.getItemCount() - 3);
        }
    }

    @Override
    public void onItemRootViewClicked(String title, int index) {
        Log.i("ContentFragmentHangul", "onItemRootViewClicked:"+index);
        // Indexes 2, 3 and 4 open the vowel, consonant and final-consonant list screens.
        if (index == 2) {
            Intent intent = new Intent(getContext(), HangulVowelsActivity.class);
            startActivity(intent);
        } else if (index == 3) {
            Intent intent = new Intent(getContext(), HangulConsonantsActivity.class);
            startActivity(intent);
        } else if (index == 4) {
            Intent intent = new Intent(getContext(), HangulBatchimActivity.class);
            startActivity(intent);
        }
        else {
            // Any other index opens the about detail screen and passes the index along as an
            // extra.
            Intent intent = new Intent(getContext(), AboutHangulDetailActivity.class);
            intent.putExtra("HISTORY_DETAIL_SELECT_INDEX", index);
            startActivity(intent);
        }
    }


    @Override
    public void onVowelsItemClicked(String title, int letterId, int position) {
        Log.i("ContentFragmentHangul", "onItemVowelsViewClicked:"+letterId);
        // Letter ids 11 and 12 do nothing on a tap.
        if (letterId == 11 || letterId == 12) {
            return;
        }

        if (userManager.isMember()) {
            vowelFreeLimit = 0;
        }

        // The gate uses the position in the section: positions 0 to 11 open for everyone, and 12
        // and above ask a non-member to upgrade.
        if (vowelFreeLimit > 0 && position >= vowelFreeLimit) {
            showUpgradeDialog();
        }
        else {
            Intent intent = new Intent(getContext(), HangulVowelConsonantsDetailActivity.class);
            intent.putExtra(extraKeySelectLetter, letterId);
            startActivity(intent);
        }
    }

    @Override
    public void onConsonantsItemClicked(String title, int letterId, int position) {
        Log.i("ContentFragmentHangul", "onItemConsonantsViewClicked:"+letterId);
        // Unlike the vowel handler, this check uses the position in the section, not the letter
        // id.
        if (position == 14) {
            return;
        }

        if (userManager.isMember()) {
            consonantFreeLimit = 0;
        }

        // Consonant positions 0 to 8 are free. Position 9 and above show the upgrade dialog to a
        // non-member.
        if (consonantFreeLimit > 0 && position >= consonantFreeLimit) {
            showUpgradeDialog();
        }
        else {
            Intent intent = new Intent(getContext(), HangulVowelConsonantsDetailActivity.class);
            intent.putExtra(extraKeySelectLetter, letterId);
            startActivity(intent);
        }
    }

    public final void showUpgradeDialog() {
        // This uses a different title string from the adapters' upgrade dialog, but its buttons
        // behave the same way: Cancel dismisses, and Upgrade dismisses and then opens the
        // membership screen.
        AlertDialog mDialog = new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.phrases_upgrade_title)).setMessage(getContext().getString(R.string.vip_upgrade_detail))
                .setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getContext().getString(R.string.upgrade), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openVipMembership();
                    }
                }).create();
        mDialog.show();
        // Buttons exist only after show(), so the colors are applied after it.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPink));
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    public void openVipMembership() {
        Intent intent = new Intent(getContext(), VipMembershipActivity.class);
        startActivity(intent);
    }
}
