package app.imaging;

import g3.v_2;

import java.io.IOException;

/**
 * Both methods may throw IOException while inspecting or reading the source.
 */
public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    v_2 decode(Object source, int width, int height, Options options) throws IOException;
}
