package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Part of the Android host that Robolectric plays: Robolectric's own TabHost and TabSpec shadows put
 * each tab's indicator into the TabHost instead of its TabWidget. These empty shadows replace them
 * (named in robolectric.properties), so the real TabHost, TabSpec and TabWidget run as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
