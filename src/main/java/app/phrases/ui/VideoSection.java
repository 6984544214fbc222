/*
 * Shows a collapsible list of drama video titles inside a sectioned RecyclerView, built the same
 * way as DailyPhrasesSection. The constructor fixes the section_item and section_header layouts
 * and loads the titles from the DramaPhrasesTypes array. The bind methods fill the header and the
 * rows, and clicks go to VideoSectionListener. The section starts expanded, and the expanded flag
 * sets both the item count and the arrow drawable. Each thumbnail is chosen by position and by the
 * SecuredPrefs membership flag.
 */
package app.phrases.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.phrase.ResourcesUtils;
import app.phrase.SecuredPrefs;

import section.Section;
import section.SectionConfig;

public class VideoSection extends Section {

    public final String title;
    public final List items;
    public final VideoSectionListener listener;
    public String[] videoTitles;
    /**
     * Starts true, so every title shows until setExpanded(false) limits the list to six.
     */
    public boolean expanded = true;

    public Context context;
    public SecuredPrefs prefs;

    public VideoSection(final String title,
                        final List items,
                        VideoSectionListener listener,
                        Context context) {
        super(SectionConfig.builder()
                .itemResourceId(R.layout.section_item)
                .headerResourceId(R.layout.section_header)
                .build()
    );
        this.context = context;
        this.title = title;
        this.items = items;
        this.listener = listener;
        this.prefs = SecuredPrefs.getInstance(context);
        // Runs last because it reads resources through context.
        loadTitles();
    }

    @Override
    public int getItemCount() {
        return expanded ? videoTitles.length : 6;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new SectionHeaderViewHolder(view);
    }

    @Override
    public void onBindHeader(RecyclerView.ViewHolder holder) {
        final SectionHeaderViewHolder headerHolder = (SectionHeaderViewHolder) holder;
        headerHolder.titleText.setText(title);
        headerHolder.arrowImage.setImageResource(expanded ? R.drawable.arrow_up : R.drawable.arrow_down);
        headerHolder.itemView.setOnClickListener(this::onHeaderClick);
    }

    private void onHeaderClick(View view) {
        listener.onHeaderClick(title, this);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new VideoItemViewHolder(view);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position) {
        final VideoItemViewHolder itemHolder = (VideoItemViewHolder) holder;
        // The click reports the position captured at bind time, not getAdapterPosition as
        // DailyPhrasesSection does, so no header offset is subtracted here.
        itemHolder.itemView.setOnClickListener((view) -> onItemClick(position, view));

        // Only the first item is shown in color unless the user is a member
        if (prefs.isMember()) {
            Picasso.with(itemHolder.image.getContext())
                    .load(ResourcesUtils.getDrawableId(itemHolder.image.getContext(),"video_" + position))
                    .into(itemHolder.image);
        } else {
            // Example for a non-member: position 0 loads "video_0" and position 2 loads
            // "video_2_gray".
            if (position < 1) {
                Picasso.with(itemHolder.image.getContext())
                        .load(ResourcesUtils.getDrawableId(itemHolder.image.getContext(),"video_" + position))
                        .into(itemHolder.image);
            } else {
                Picasso.with(itemHolder.image.getContext())
                        .load(ResourcesUtils.getDrawableId(itemHolder.image.getContext(),"video_" + position + "_gray"))
                        .into(itemHolder.image);
            }
        }
        itemHolder.phraseText.setText(videoTitles[position]);
    }

    public void loadTitles() {
        // videoTitles keeps the array's length and order, and each image name is built from the
        // same index N as its title.
        String arrays[] = context.getResources().getStringArray(R.array.DramaPhrasesTypes);
        videoTitles = new String[arrays.length];

        for (int i = 0; i < arrays.length; i++) {
            Log.e("VideoItemSection", arrays[i]);
            videoTitles[i] = ResourcesUtils.getStringOrRaw(context,arrays[i]);
        }
    }

    /**
     * Forwards the section title with the position, so one listener can tell which section a row
     * belongs to.
     */
    public final void onItemClick(int position, View view) {
        listener.onItemClick(title, position);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public interface VideoSectionListener {
        void onItemClick(String section, int position);

        void onHeaderClick(String section, VideoSection videoSection);
    }
}
