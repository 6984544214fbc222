/*
 * init does nothing, so calling it any number of times has no effect.
 */
package thirdparty;

import android.content.Context;

/**
 * Started by ProjectApplication; the app carries no third-party SDK that needs setting up.
 */
public class ThirdPartyInitializer {

    public static void init(Context context) {
    }
}
