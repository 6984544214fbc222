package app.imaging;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Extends Key, so each transformer must also feed its settings into a MessageDigest.
 */
public interface ResourceTransformer extends Key {
    Resource transform(Context context, Resource resource, int width, int height);
}
