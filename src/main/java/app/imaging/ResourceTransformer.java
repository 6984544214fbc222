package app.imaging;

import android.content.Context;

import g3.v_2;

/**
 * Extends CacheKey, so each transformer must also feed its settings into a MessageDigest.
 */
public interface ResourceTransformer extends CacheKey {
    v_2 transform(Context context, v_2 resource, int width, int height);
}
