/*
 * Builds one SectionAdapter with a daily-phrases section and a drama-video section, and acts as
 * the listener for both. A header tap flips the section's expanded flag and reports the row-count
 * change through the section's SectionUpdater. An item tap checks membership and the section's
 * free limit, then opens the category or the upgrade dialog.
 */
package app.phrases.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.VipMembershipActivity;
import com.lanrazo.koreanphrases.player.DailyPhrasesCatalogueActivity;
import com.lanrazo.koreanphrases.player.VideoListActivity;

import java.util.Arrays;

import app.phrase.SecuredPrefs;
import section.SectionAdapter;
import section.SectionUpdater;

/**
 * The phrases page of the player tab: the daily-phrase categories, then the drama video
 * categories, in one sectioned list. A header tap collapses or expands its section; an item opens
 * its category, or the upgrade dialog for the items the sections grey for non-members.
 */
public class PhrasesFragment extends Fragment implements DailyPhrasesSection.DailyPhrasesListener, VideoSection.VideoSectionListener {

    public View rootView;
    public RecyclerView recyclerView;
    public SectionAdapter sectionAdapter;
    /**
     * Read on every item tap, so membership is checked at the moment of the tap, not when the view
     * is created.
     */
    public SecuredPrefs userManager;

    public String dailyTitle;
    public String videoTitle;

    /**
     * Item positions at or past these limits are greyed for non-members and show the upgrade
     * dialog.
     */
    public int dailyFreeLimit = 6;
    /**
     * With these values, daily positions 0–5 and video position 0 are free; daily 6 onward and
     * video 1 onward need membership.
     */
    public int videoFreeLimit = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phrases, container, false);
        recyclerView = rootView.findViewById(R.id.rv_phrases);
        userManager = SecuredPrefs.getInstance(getContext());

        dailyTitle = getString(R.string.daily_phrases);
        videoTitle = getString(R.string.drama_phrases);
        // The section titles double as section keys in onItemClick, so the two strings must
        // differ.
        sectionAdapter = new SectionAdapter();
        // DailyPhrasesSection must come first: it reports its adapter position minus the header.
        sectionAdapter.addSection(new DailyPhrasesSection(dailyTitle, this, getContext()));
        sectionAdapter.addSection(new VideoSection(videoTitle,
                Arrays.asList(getResources().getStringArray(R.array.DramaPhrasesTypes)), this, getContext()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(sectionAdapter);
        return rootView;
    }

    @Override
    public void onHeaderClick(String section, DailyPhrasesSection dailySection) {
        // The count is read before toggling, so notifySectionToggled can work out how many rows
        // appeared or vanished.
        int oldCount = dailySection.getItemCount();
        dailySection.setExpanded(!dailySection.isExpanded());
        // The updater turns positions inside the section into adapter positions, which makes the
        // ranges below relative to the section.
        notifySectionToggled(sectionAdapter.getUpdaterForSection(dailySection), oldCount, dailySection.getItemCount());
    }

    @Override
    public void onHeaderClick(String section, VideoSection videoSection) {
        int oldCount = videoSection.getItemCount();
        videoSection.setExpanded(!videoSection.isExpanded());
        notifySectionToggled(sectionAdapter.getUpdaterForSection(videoSection), oldCount, videoSection.getItemCount());
    }

    /**
     * Rebinds the header (arrow) and adds or removes the rows past the shorter count.
     */
    public void notifySectionToggled(SectionUpdater updater, int oldCount, int newCount) {
        // The header is rebound on every toggle so its arrow matches the new state, even when the
        // count does not change.
        updater.notifyHeaderChanged();
        // For example, collapsing from 8 rows to 0 removes the range (0, 8), and expanding back
        // inserts (0, 8). Equal counts notify no rows.
        if (newCount < oldCount) {
            updater.notifyItemRangeRemoved(newCount, oldCount - newCount);
        } else if (newCount > oldCount) {
            updater.notifyItemRangeInserted(oldCount, newCount - oldCount);
        }
    }

    /**
     * Both sections call this; the section title tells them apart.
     */
    @Override
    public void onItemClick(String section, int position) {
        boolean member = userManager.isMember();
        // Any title other than the daily one is handled as the video section.
        if (dailyTitle.equals(section)) {
            if (!member && position >= dailyFreeLimit) {
                showUpgradeDialog();
            } else {
                Intent intent = new Intent(getContext(), DailyPhrasesCatalogueActivity.class);
                // The row position itself is the category index the next screen receives.
                intent.putExtra("PRAME_TYPE", position);
                startActivity(intent);
            }
        } else {
            if (!member && position >= videoFreeLimit) {
                showUpgradeDialog();
            } else {
                Intent intent = new Intent(getContext(), VideoListActivity.class);
                // The video category index, counted from 0 as in R.array.DramaPhrasesTypes.
                intent.putExtra("SELECT_INDEX", position);
                startActivity(intent);
            }
        }
    }

    public final void showUpgradeDialog() {
        AlertDialog mDialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.phrases_upgrade_title)).setMessage(getString(R.string.vip_upgrade_detail))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.upgrade), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(getContext(), VipMembershipActivity.class));
                    }
                }).create();
        // The buttons are looked up after show, when the dialog's views exist.
        mDialog.show();
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPink));
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }
}
