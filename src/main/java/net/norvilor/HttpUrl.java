/*
 * Builds an immutable URL value from a mutable Builder. The constructor copies the host, resolves
 * the port from the scheme's default when none was set, and percent-decodes each path segment. It
 * stores the Builder's string form as url. equals, hashCode and toString use only that url string,
 * so two values with the same text are equal whatever their decoded fields hold. The static
 * helpers percentDecode, hexDigitToInt and defaultPort serve both the constructor and
 * Builder.toString.
 */
package net.norvilor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

/**
 * Minimal URL value built from a scheme, host, port and path segments; compared by its string form.
 */
public final class HttpUrl {
    /**
     * The Builder's scheme and host must be non-null, because Builder.toString calls scheme.equals
     * and host.indexOf on them.
     */
    public HttpUrl(Builder builder) {
        percentDecode("", 0, 0, false);
        percentDecode("", 0, 0, false);
        this.host = builder.host;
        // An explicit port wins; otherwise http gives 80, https gives 443, and any other scheme
        // leaves -1.
        this.port = (builder.port != -1) ? builder.port : defaultPort(builder.scheme);
        // Only this copy is decoded, so url keeps the encoded text while pathSegments holds the
        // decoded text.
        this.pathSegments = percentDecodeList(builder.pathSegments, false);

        this.url = builder.toString();
    }

    /**
     * Decodes str from pos up to limit, exclusive. With no '%' (or '+' when plusIsSpace) in range,
     * it returns the plain substring without a buffer. Otherwise it copies the prefix and decodes
     * the rest code point by code point. Each %XX is written as one byte, so multi-byte UTF-8
     * escapes join again in readUtf8. Example: "a%20b" gives "a b", and with plusIsSpace "a+b"
     * also gives "a b".
     */
    public static String percentDecode(String str, int pos, int limit, boolean plusIsSpace) {
        for (int i = pos; i < limit; i++) {
            char c = str.charAt(i);
            if ((c == '%') || ((c == '+') && plusIsSpace)) {
                Buffer out = new Buffer();
                out.writeUtf8(str, pos, i);
                int codePoint = 0;
                while (i < limit) {
                    codePoint = str.codePointAt(i);
                    // A '%' without two hex digits after it, as in "%zz" or a trailing "%4", falls
                    // through and is written as a literal '%'.
                    if ((codePoint == '%') && (i + 2) < limit) {
                        int d1 = hexDigitToInt(str.charAt(i + 1));
                        int d2 = hexDigitToInt(str.charAt(i + 2));
                        if (d1 != -1 && d2 != -1) {
                            out.writeByte((d1 << 4) + d2);
                            // Skips the two hex digits here; the next line skips the '%' itself.
                            i += 2;
                            i += Character.charCount(codePoint);
                            continue;
                        }
                    } else if (codePoint == '+' && plusIsSpace) {
                        out.writeByte(' ');
                        i += Character.charCount(codePoint);
                        continue;
                    }
                    out.writeUtf8CodePoint(codePoint);
                    i += Character.charCount(codePoint);
                }
                return out.readUtf8();
            } else {
                continue;
            }
            //else keep going
        }

        return str.substring(pos, limit);
    }

    /**
     * Order is kept and null entries stay null; the returned list rejects changes.
     */
    public final List<String> percentDecodeList(List<String> segments, boolean plusIsSpace) {
        List<String> result = new ArrayList<>(segments.size());
        for (String s : segments) {
            result.add(s != null ? percentDecode(s, 0, s.length(), plusIsSpace) : null);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Returns 0 to 15 for a hex digit of either case, or -1 for any other character, which
     * percentDecode reads as "not an escape".
     */
    public static int hexDigitToInt(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    /**
     * A null scheme throws NullPointerException. Any scheme other than http or https yields -1,
     * meaning no default.
     */
    public static int defaultPort(String scheme) {
        if (scheme.equals("http")) {
            return 80;
        } else if (scheme.equals("https")) {
            return 443;
        } else {
            return -1;
        }
    }

    public final String host;
    public final List<String> pathSegments;
    public final int port;

    @Override
    public boolean equals(Object o) {
        return o instanceof HttpUrl && ((HttpUrl) o).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    public final String url;

    @Override
    public String toString() {
        return url;
    }

    public static final class Builder {

        public Builder() {
            pathSegments.add("");
        }

        public String scheme;
        public String host;
        public int port = -1;
        public final List<String> pathSegments = new ArrayList<>();

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(scheme);
            result.append("://");
            // A host containing ':' (such as an IPv6 literal) is bracketed so its colons are not
            // read as the port separator.
            if (host.indexOf(':') != -1) {
                result.append('[').append(host).append(']');
            } else {
                result.append(host);
            }

            int effectivePort = port != -1 ? port : defaultPort(scheme);
            // The port is printed only when it differs from the scheme default: https with 443 or
            // -1 prints none, while https with 8443 prints ":8443". For an unknown scheme with no
            // port, both sides are -1 and nothing is printed.
            if (effectivePort != HttpUrl.defaultPort(scheme)) {
                result.append(':').append(effectivePort);
            }

            int size = pathSegments.size();
            for (int i = 0; i < size; i++) {
                result.append('/').append(pathSegments.get(i));
            }

            return result.toString();
        }
    }
}
