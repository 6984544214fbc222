// Stand-in for the sectioned RecyclerView adapter library (not served by the Maven registry): a section's change notices.
package section;

/**
 * Tells the adapter about changes inside one section, in positions counted within that section.
 */
public class SectionUpdater {

    private final SectionAdapter adapter;
    private final Section section;

    SectionUpdater(SectionAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    public void notifyHeaderChanged() {
        adapter.notifyItemChanged(adapter.getSectionStart(section));
    }

    public void notifyItemRangeInserted(int positionInSection, int count) {
        adapter.notifyItemRangeInserted(adapter.getSectionStart(section) + 1 + positionInSection, count);
    }

    public void notifyItemRangeRemoved(int positionInSection, int count) {
        adapter.notifyItemRangeRemoved(adapter.getSectionStart(section) + 1 + positionInSection, count);
    }
}
