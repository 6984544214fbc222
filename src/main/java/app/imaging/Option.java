/*
 * A named image-loading option made of a non-empty key, a default value and an updater that writes
 * the key bytes and a chosen value into a MessageDigest when a disk cache key is built. Equality
 * and hash use the key alone, so Options keeps one value per key and finds it through any Option
 * with that key.
 */
package app.imaging;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class Option {

    public final CacheKeyUpdater updater;

    public final String key;

    public final Object value;

    public volatile byte[] cachedBytes;

    public interface CacheKeyUpdater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }

    public static Option of(String key, Object value, CacheKeyUpdater updater) {
        return new Option(key, value, updater);
    }

    public Option(String key, Object value, CacheKeyUpdater updater) {
        // checkNotEmpty rejects a null or empty key and checkNotNull rejects a null updater, so
        // getKeyBytes and updateDiskCacheKey can rely on both.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public Object getObject() {
        return value;
    }

    /**
     * Writes nothing, so options built by withValue or withoutValue leave the disk cache key
     * unchanged.
     */
    public static final CacheKeyUpdater EMPTY_UPDATER =
            new CacheKeyUpdater() {
                @Override
                public void update(
                        byte[] keyBytes, Object value, MessageDigest messageDigest) {
                    // do nothing.
                }
            };

    public static CacheKeyUpdater emptyUpdater() {
        return EMPTY_UPDATER;
    }

    public static Option withoutValue(String key) {
        return new Option(key, null, emptyUpdater());
    }

    public static Option withValue(String key, Object value) {
        return new Option(key, value, emptyUpdater());
    }

    /**
     * 获取key的字节数组，bytes加了缓存
     */
    public final byte[] getKeyBytes() {
        // Two threads may both see null and each store an equal array; volatile makes the stored
        // array visible to other threads.
        if (cachedBytes == null) {
            cachedBytes = key.getBytes(Key.CHARSET);
        }
        return cachedBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            return key.equals(((Option) o).key);
        }
        return false;
    }

    /**
     * Hashes the value passed in, which Options takes from its map, not this option's default.
     */
    public void updateDiskCacheKey(Object object, MessageDigest messageDigest) {
        updater.update(getKeyBytes(), object, messageDigest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
