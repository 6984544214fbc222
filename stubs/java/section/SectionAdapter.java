// Stand-in for the sectioned RecyclerView adapter library (not served by the Maven registry): the adapter.
package section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One RecyclerView.Adapter over a list of sections, each a header row followed by its items.
 *
 * API (package section):
 * - SectionConfig.builder() -> SectionConfig.Builder: setItemLayout(int) / itemResourceId(int),
 *   setHeaderLayout(int) / headerResourceId(int), build().
 * - abstract Section(SectionConfig): abstract int getItemCount() (the items shown now: return fewer
 *   to collapse); the four hooks under either name (override one of each pair):
 *   onCreateHeaderViewHolder(View) / createHeaderViewHolder(View),
 *   onBindHeaderViewHolder(ViewHolder) / onBindHeader(ViewHolder),
 *   onCreateItemViewHolder(View) / createItemViewHolder(View),
 *   onBindItemViewHolder(ViewHolder, int positionInSection) / onBindItem(ViewHolder, int).
 * - SectionAdapter(): addSection(Section), getSectionForPosition(int adapterPosition),
 *   getPositionInSection(int adapterPosition) (-1 for the header), getUpdaterForSection(Section),
 *   plus the RecyclerView.Adapter members (getItemCount() counts each header and shown items).
 * - SectionUpdater (from getUpdaterForSection): notifyHeaderChanged(),
 *   notifyItemRangeInserted(int positionInSection, int count),
 *   notifyItemRangeRemoved(int positionInSection, int count).
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += 1 + section.getItemCount();
        }
        return count;
    }

    public Section getSectionForPosition(int position) {
        return sections.get(sectionIndex(position));
    }

    public int getPositionInSection(int position) {
        return position - getSectionStart(getSectionForPosition(position)) - 1;
    }

    // The adapter position of the section's header.
    int getSectionStart(Section section) {
        int start = 0;
        for (Section s : sections) {
            if (s == section) {
                return start;
            }
            start += 1 + s.getItemCount();
        }
        throw new IllegalArgumentException("Section not in this adapter");
    }

    public SectionUpdater getUpdaterForSection(Section section) {
        return new SectionUpdater(this, section);
    }

    private int sectionIndex(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            start += 1 + sections.get(i).getItemCount();
            if (position < start) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("Position " + position + " of " + start);
    }

    // View types: 2 * section index for its header, 2 * section index + 1 for its items.
    @Override
    public int getItemViewType(int position) {
        return 2 * sectionIndex(position) + (getPositionInSection(position) == -1 ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.getConfig().getHeaderLayout() : section.getConfig().getItemLayout(), parent, false);
        return header ? section.onCreateHeaderViewHolder(view) : section.onCreateItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionForPosition(position);
        int positionInSection = getPositionInSection(position);
        if (positionInSection == -1) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, positionInSection);
        }
    }
}
