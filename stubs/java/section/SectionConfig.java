// Stand-in for the sectioned RecyclerView adapter library (not served by the Maven registry): a section's layouts.
package section;

/**
 * The header and item layouts of a section.
 */
public class SectionConfig {

    private final int itemLayout;
    private final int headerLayout;

    private SectionConfig(Builder builder) {
        itemLayout = builder.itemLayout;
        headerLayout = builder.headerLayout;
    }

    public static Builder builder() {
        return new Builder();
    }

    int getItemLayout() {
        return itemLayout;
    }

    int getHeaderLayout() {
        return headerLayout;
    }

    public static class Builder {
        private int itemLayout;
        private int headerLayout;

        public Builder setItemLayout(int itemLayout) {
            this.itemLayout = itemLayout;
            return this;
        }

        public Builder itemResourceId(int itemLayout) {
            return setItemLayout(itemLayout);
        }

        public Builder setHeaderLayout(int headerLayout) {
            this.headerLayout = headerLayout;
            return this;
        }

        public Builder headerResourceId(int headerLayout) {
            return setHeaderLayout(headerLayout);
        }

        public SectionConfig build() {
            return new SectionConfig(this);
        }
    }
}
