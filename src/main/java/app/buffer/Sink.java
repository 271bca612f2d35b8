package app.buffer;

import java.io.Closeable;
import java.io.Flushable;

import okio.Buffer;
import okio.Timeout;

/**
 * Receives a stream of bytes.
 */
public interface Sink extends Closeable, Flushable {
    /**
     * Removes {@code byteCount} bytes from {@code source} and appends them to this sink.
     *
     * @param source the buffer the bytes are coming from.
     * @param byteCount number of bytes to write.
     */
    void write(Buffer source, long byteCount);

    /**
     * Pushes all buffered bytes to their final destination.
     */
    @Override
    void flush();

    /** Returns the timeout for this sink. */
    Timeout timeout();

    /**
     * Releases the resources held by this sink.
     */
    @Override
    void close();
}
