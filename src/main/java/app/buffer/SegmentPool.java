package app.buffer;

import okio.Segment;

/**
 * Pool of free segments shared by all threads; head and byteCount are read and changed only while
 * holding the SegmentPool.class lock.
 */
public final class SegmentPool {
    /**
     * The maximum number of bytes to pool.
     */
    static final long MAX_SIZE = 64 * 1024; // 64 KiB.

    /**
     * Singly-linked list of segments.
     */
    public static Segment head;

    /**
     * Total bytes in this pool.
     */
    public static long byteCount;

    /**
     * Pops the head under the lock; when the pool is empty, a new Segment is built outside the
     * lock.
     */
    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                Segment result = head;
                head = result.next;
                result.next = null;
                byteCount -= Segment.SIZE; // Each pooled segment accounts for 8192 bytes.
                return result;
            }
        }
        return new Segment(); // Pool is empty.
    }

    public static void recycle(Segment segment) {
        // Only a segment unlinked from every list may be pooled.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        // Shared segments are dropped because a SegmentedByteString may still read their data
        // array.
        if (segment.shared) return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            // With MAX_SIZE of 65536 and 8192 per segment, at most 8 segments are held.
            if (byteCount + Segment.SIZE > MAX_SIZE) return; // Pool is full.
            byteCount += Segment.SIZE;
            segment.next = head;
            // Resets pos and limit so a segment from take() starts empty.
            segment.limit = segment.pos = 0;
            head = segment;
        }
    }
}
