// Stand-in for the sectioned RecyclerView adapter library (not served by the Maven registry): a section.
package section;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One header row and getItemCount() item rows. Each hook has two names; a section overrides one of
 * each pair.
 */
public abstract class Section {

    private final SectionConfig config;

    public Section(SectionConfig config) {
        this.config = config;
    }

    SectionConfig getConfig() {
        return config;
    }

    public abstract int getItemCount();

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return createHeaderViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        onBindHeader(holder);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(View view) {
        return createItemViewHolder(view);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("Override onCreateHeaderViewHolder or createHeaderViewHolder");
    }

    public void onBindHeader(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder createItemViewHolder(View view) {
        throw new UnsupportedOperationException("Override onCreateItemViewHolder or createItemViewHolder");
    }

    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
    }
}
