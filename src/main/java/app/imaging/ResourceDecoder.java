/*
 * Decoder contract: handles() tests a source with its options, and decode() builds a Resource at a
 * target size; both may throw IOException.
 */
package app.imaging;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
