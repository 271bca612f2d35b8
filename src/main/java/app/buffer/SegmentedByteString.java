/*
 * Presents the first byteCount bytes of a Buffer as an immutable ByteString without copying them.
 * It keeps references to the buffer segments' arrays plus a directory of offsets. The constructor
 * marks every referenced segment as shared, which makes SegmentPool.recycle skip them while this
 * object still reads their arrays. Lookups map a logical position to a segment through
 * segmentIndex and the directory, while equality, hashing, copying and writing back into a Buffer
 * walk the segments in order. Conversions such as utf8, hex and substring first flatten everything
 * into a plain ByteString through toByteArray.
 */
package app.buffer;

import java.util.Arrays;

import okio.Buffer;
import okio.ByteString;
import okio.Segment;

public final class SegmentedByteString extends ByteString {

    /**
     * Each entry is a segment's whole backing array, and only the slice described by directory
     * belongs to this string.
     */
    public final transient byte[][] segments;
    // First half: cumulative end offsets of the segments; second half: start positions inside each segment.
    public final transient int[] directory;


    public SegmentedByteString(Buffer buffer, int byteCount) {
        // No flat data is handed to the superclass, so every read here goes through segments and
        // directory instead.
        super(null);

        // Both walks below follow s.next until offset reaches byteCount, so byteCount is checked
        // against the buffer's size first.
        Util.checkOffsetAndCount(buffer.size(), 0, byteCount);

        // Walk through the buffer to count how many segments we'll need.
        int offset = 0;
        int segmentCount = 0;
        // The first pass only counts segments so that both arrays can be sized exactly.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment!
            }
            offset += s.limit - s.pos;
            segmentCount++;
        }

        // Walk through the buffer again to assign segments and build the directory.
        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        offset = 0;
        segmentCount = 0;
        // For readable ranges [10,13) and [0,5) with byteCount 7, the directory becomes [3, 7, 10,
        // 0]: the end offsets 3 and 7 (8 capped to 7), then the start positions 10 and 0.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            segments[segmentCount] = s.data;
            offset += s.limit - s.pos;
            // Despite sharing more bytes, only report having up to byteCount.
            directory[segmentCount] = offset > byteCount ? byteCount : offset;
            directory[segments.length + segmentCount] = s.pos;
            // A shared segment is returned early by SegmentPool.recycle, so its array is not
            // pooled and handed out again while this string refers to it.
            s.shared = true;
            segmentCount++;
        }
    }

    @Override
    public String utf8() {
        // Like hex, base64, toString and toAsciiLowercase, this copies all bytes into a flat
        // ByteString on every call.
        return asByteString().utf8();
    }

    /**
     * Appends the bytes to buffer as new Segment objects over the same arrays, flagged shared and
     * not owner, so nothing is copied.
     */
    public void write(Buffer buffer) {
        int offset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int pos = directory[segmentCount + s];
            int limit = directory[s];
            // The limit adds this segment's length, its end minus the previous end; with directory
            // [3, 7, 10, 0] the second segment gets pos 0 and limit 0 + 7 - 3 = 4.
            Segment segment = new Segment(segments[s], pos, pos + limit - offset, true, false);
            // An empty buffer gets a one-element circular list; otherwise the segment goes after
            // the tail, head.prev, keeping order.
            if (buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }
            offset = limit;
        }
        // After the loop, offset equals the total size, so the buffer's size grows once by exactly
        // that much.
        buffer.setSize$okio(buffer.size() + offset);
    }

    /**
     * Binary-searches the exclusive end offsets for pos + 1. With ends [3, 7], pos 2 finds 3 at
     * index 0, while pos 3 misses 4 and gets its insertion point 1 through ~i. A pos at or past
     * the size yields segments.length.
     */
    public final int segmentIndex(int pos) {
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    public final ByteString asByteString() {
        // Copies every byte, through toByteArray.
        return new ByteString(toByteArray());
    }

    @Override
    public String base64() {
        return asByteString().base64();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            // Sizes are compared first, so the segment-by-segment rangeEquals runs only for equal
            // lengths.
            return that.size() == size()
                    && rangeEquals(0, that, 0, size());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A stored 0 counts as not yet computed, so a string whose hash really is 0 is recomputed
        // on each call.
        int result = getHashCode$okio();
        if (result != 0) return result;

        // This is the same 31-based polynomial as Arrays.hashCode, fed the bytes in logical order,
        // so a flat array of the same bytes hashes alike.
        result = 1;
        for (int s = 0, segmentCount = segments.length, pos = 0; s < segmentCount; s++) {
            byte[] segment = segments[s];
            int segmentPos = directory[segmentCount + s];
            int segmentLimit = directory[s];
            int segmentLen = segmentLimit - pos;
            pos = segmentLimit;
            for (int i = segmentPos, limit = i + segmentLen; i < limit; i++) {
                result = 31 * result + segment[i];
            }
        }
        setHashCode$okio(result);
        return result;
    }

    @Override
    public byte internalGet$okio(int pos) {
        // The last end offset is the total size, so pos must lie in [0, size).
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);

        int s = segmentIndex(pos);
        // With directory [3, 7, 0, 10], pos 5 gives s 1 and segmentOffset 3, and reads
        // segments[1][5 - 3 + 10].
        int segmentOffset = (s == 0) ? 0 : directory[s - 1];
        int segmentPos = directory[segments.length + s];

        return segments[s][(pos - segmentOffset) + segmentPos];
    }

    @Override
    public String hex() {
        return asByteString().hex();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Out-of-range requests return false instead of throwing.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }

        int s = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = (s == 0) ? 0 : directory[s - 1];
            // The sum reduces to directory[s] - offset, the bytes left in segment s, capped by
            // byteCount; with ends [3, 7], offset 2 and byteCount 4, the steps are 1 and then 3.
            int stepSize = Math.min(byteCount, directory[s] - segmentOffset + segmentOffset - offset);

            int pos = directory[segments.length + s] + offset - segmentOffset;
            // Each slice goes to other's byte-array rangeEquals, so other may itself be segmented.
            if (!other.rangeEquals(otherOffset, segments[s], pos, stepSize)) {
                return false;
            }

            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            s++;
        }

        return true;
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Unlike the ByteString overload, this also checks the range in other before reading it.
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        int s = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = (s == 0) ? 0 : directory[s - 1];
            int stepSize = Math.min(byteCount, directory[s] - segmentOffset + segmentOffset - offset);

            int pos = directory[segments.length + s] + offset - segmentOffset;
            if (!Util.arrayRangeEquals(segments[s], pos, other, otherOffset, stepSize)) {
                return false;
            }

            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            s++;
        }

        return true;
    }

    @Override
    public int getSize$okio() {
        // The size is the last cumulative end offset.
        return directory[segments.length - 1];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return  asByteString().substring(beginIndex, endIndex);
    }

    @Override
    public String toString() {
        return asByteString().toString();
    }

    @Override
    public ByteString toAsciiLowercase() {
        return asByteString().toAsciiLowercase();
    }

    @Override
    public byte[] toByteArray() {
        // Each segment's slice is copied to the position where the previous one ended.
        byte[] result = new byte[directory[segments.length - 1]];
        for (int s = 0, segmentCount = segments.length, pos = 0; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];

            int segmentSize = nextSegmentOffset - pos;
            System.arraycopy(segments[s], segmentPos, result, pos, segmentSize);

            pos = nextSegmentOffset;
        }
        return result;
    }
}
