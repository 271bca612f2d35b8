package app.buffer;

import java.io.Closeable;

import okio.Buffer;
import okio.Timeout;

/**
 * Supplies a stream of bytes.
 */
public interface Source extends Closeable {
    /**
     * Removes up to {@code byteCount} bytes from this source and appends them to
     * {@code sink}.
     *
     * @param sink the buffer into which bytes are written.
     * @param byteCount maximum number of bytes to read.
     */
    long read(Buffer sink, long byteCount);

    /** Returns the timeout for this source. */
    Timeout timeout();

    /**
     * Closes this source and releases the resources held by this source.
     */
    @Override
    void close();
}
