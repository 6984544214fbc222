package app.imaging;

import a4.b_2;
import n.a_2;
import java.security.MessageDigest;

/**
 * Equality and hashing come from the stored values, so two instances with the same entries are
 * interchangeable as keys.
 */
public final class Options implements CacheKey {
    public final a_2<Option, Object> values = new b_2<>();

    public static void updateOne(Option option, Object value,
                                 MessageDigest messageDigest) {
        option.updateDiskCacheKey(value, messageDigest);
    }

    /**
     * Walks indices 0 to size-1, handing each entry to updateOne with the same digest.
     */
    @Override
    public void update(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            updateOne(values.i(i), values.m(i), messageDigest);
        }
    }

    /**
     * Uses containsKey rather than a null check, so an explicitly stored null is returned instead
     * of the option's default.
     */
    public Object get(Option option) {
        return values.containsKey(option) ? values.get(option) : option.getObject();
    }

    public void putAll(Options options) {
        values.j(options.values);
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
