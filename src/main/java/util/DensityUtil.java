/*
 * Dividing by density and adding 0.5 rounds to nearest: 100 px at density 3 gives 33.33 + 0.5,
 * which is 33 dp.
 */
package util;

import android.content.Context;

/**
 * Converts between pixels and density-independent pixels with the display's density.
 */
public class DensityUtil {

    public static int pxToDp(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
