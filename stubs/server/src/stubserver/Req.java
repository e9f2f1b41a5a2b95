// Stand-in for the app's backend, for local runs and tests: one parsed request (query, form or multipart body).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    static final class Part {
        final String field;
        final String filename;
        final byte[] data;

        Part(String field, String filename, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();

    private Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** The trimmed value, or "" when the field is missing. */
    String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath());
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            r.form(q);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = ct == null ? null : boundary(ct);
        if (boundary != null) {
            r.multipart(body, boundary);
        } else if (body.length > 0) {
            r.form(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static String boundary(String ct) {
        if (!ct.toLowerCase().startsWith("multipart/")) {
            return null;
        }
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring(9).trim();
                if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    private void form(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8).trim(),
                        URLDecoder.decode(v, StandardCharsets.UTF_8).trim());
            } catch (IllegalArgumentException e) {
                params.put(k.trim(), v.trim());
            }
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int eol = indexOf(body, new byte[]{'\r', '\n'}, start);
            if (eol < 0) {
                break;
            }
            start = eol + 2;
            int end = indexOf(body, next, start);
            if (end < 0) {
                break;
            }
            int hdrEnd = indexOf(body, crlf2, start - 2);
            if (hdrEnd >= 0 && hdrEnd + 4 <= end) {
                String headers = new String(body, start, hdrEnd + 2 - start, StandardCharsets.UTF_8);
                part(headers, Arrays.copyOfRange(body, hdrEnd + 4, end));
            }
            pos = end + 2;
        }
    }

    private void part(String headers, byte[] data) {
        for (String h : headers.split("\r\n")) {
            int colon = h.indexOf(':');
            if (colon < 0 || !h.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) {
                continue;
            }
            String cd = h.substring(colon + 1);
            Matcher n = NAME.matcher(cd);
            if (!n.find()) {
                return;
            }
            Matcher f = FILENAME.matcher(cd);
            if (f.find()) {
                files.add(new Part(n.group(1), f.group(1), data));
            } else {
                params.put(n.group(1).trim(), new String(data, StandardCharsets.UTF_8).trim());
            }
            return;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
