/*
 * Turns each kind of source (file descriptor, stream or byte buffer) into a per-parser reader that
 * asks one parser and then restores the source. The two Internal loops feed every parser in turn
 * to that reader. The loops stop at the first known answer and let any exception end the search.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs a list of image header parsers in order against one source and returns the first definite
 * answer, so list order sets priority.
 */
public abstract class ImageHeaderParserUtils {

    /**
     * Adapts one source kind to a single parser call, so getTypeInternal needs only one loop for
     * all sources.
     */
    public interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * The orientation counterpart of TypeReader, used by getOrientationInternal.
     */
    public interface OrientationReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Gives each parser a fresh stream opened on the descriptor from rewindAndGet. Rewinding again
     * after every attempt, whether it passes or fails, leaves the source at its start for the next
     * parser and for the caller.
     */
    public static int getOrientation(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder source, final ArrayPool arrayPool) throws IOException {
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream is = null;
                int orientation;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.getOrientation(is, arrayPool);
                } catch (Throwable th) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    source.rewindAndGet();
                    throw th;
                }
                // After a successful read a close error is ignored, since the orientation is
                // already known.
                try {
                    is.close();
                } catch (IOException ignored) {
                }
                source.rewindAndGet();
                return orientation;
            }
        });
    }

    /**
     * A null stream returns -1, the same as no parser finding an orientation. A stream without
     * mark support is wrapped so that reset can return each parser to the start.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, final InputStream os, final ArrayPool byteArrayPool) throws IOException {
        if (os == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        // A stream that already supports mark is used as it is, so its own buffer rules apply to
        // the mark below.
        final InputStream markableIs = os.markSupported() ? os : new RecyclableBufferedInputStream(os, byteArrayPool);
        // Each parser may read up to 5 MB before the stream is reset for the next one.
        markableIs.mark(5242880);
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markableIs, byteArrayPool);
                } finally {
                    // This reset is in finally so the next parser starts at the mark even when
                    // this one throws. By the InputStream contract, reset may fail once more than
                    // the mark limit has been read.
                    markableIs.reset();
                }
            }
        });
    }

    /**
     * -1 means no answer. The first parser that returns anything else wins. An empty list gives
     * -1, and an exception from any parser ends the loop.
     */
    public static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader operation) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            // Each reader call ends with its restore step, so the source is back at its start
            // before the next parser.
            int orientation = operation.getOrientation(parsers.get(i));
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Same open, parse, close and rewind sequence as the descriptor version of getOrientation, but
     * getType(InputStream) takes no pool argument.
     */
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder source, final ArrayPool arrayPool) throws IOException {
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream is = null;
                ImageHeaderParser.ImageType imageType;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()), arrayPool);
                    // Only the parser call differs from the orientation reader; a throw is handled
                    // by the catch below in the same way.
                    imageType = imageHeaderParser.getType(is);
                } catch (Throwable th) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    source.rewindAndGet();
                    throw th;
                }
                try {
                    is.close();
                } catch (IOException ignored) {
                }
                source.rewindAndGet();
                return imageType;
            }
        });
    }

    /**
     * A null stream gives UNKNOWN. Otherwise the stream gets the same mark-capable wrapping and 5
     * MB mark as the stream version of getOrientation.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final InputStream os, final ArrayPool byteArrayPool) throws IOException {
        if (os == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markableIs = os.markSupported() ? os : new RecyclableBufferedInputStream(os, byteArrayPool);
        // Each parser may read up to 5 MB before the stream is reset for the next one.
        markableIs.mark(5242880);
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markableIs);
                } finally {
                    // The reset runs after every attempt, including the last, so the caller's
                    // stream is left at the mark.
                    markableIs.reset();
                }
            }
        });
    }

    /**
     * Each parser gets the same buffer, rewound after every attempt so the next parser reads from
     * the start. A null buffer gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(buffer);
                } finally {
                    // rewind sets the position to 0 and drops any mark but keeps the limit. Every
                    // parser sees the same bytes, and a buffer that started at a nonzero position
                    // ends at 0.
                    buffer.rewind();
                }
            }
        });
    }

    /**
     * Works like getOrientationInternal, with UNKNOWN in place of -1 and the same first-answer-wins
     * rule.
     */
    public static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> parsers, TypeReader operation) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = operation.getType(parsers.get(i));
            // Parsers after the first known type are never called, so putting a parser earlier in
            // the list gives it priority.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
