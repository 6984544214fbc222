/*
 * A Glide Key holding the value chosen for each Option. Lookups fall back to the option's default,
 * and the cache key is built by running each stored entry through its option's updater. Equality
 * and hash come from the map, so two Options with the same entries form the same key.
 */
package app.imaging;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final ArrayMap<Option, Object> values = new CachedHashCodeArrayMap<>();

    public static void updateOne(Option option, Object value,
                                 MessageDigest messageDigest) {
        option.updateDiskCacheKey(value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // ArrayMap keeps entries ordered by key hash rather than insertion, so equal maps feed the
        // digest in the same order.
        for (int i = 0; i < values.size(); i++) {
            updateOne(values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }

    public Object get(Option option) {
        // containsKey is checked instead of testing for null, so a value stored explicitly as null
        // is returned as null rather than the default.
        return values.containsKey(option) ? values.get(option) : option.getObject();
    }

    public void putAll(Options options) {
        values.putAll((SimpleArrayMap<Option, Object>) options.values);
    }

    public Options put(Option option, Object value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" +
                "values=" + values +
                '}';
    }
}
