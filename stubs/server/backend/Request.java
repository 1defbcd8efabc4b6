/*
 * Each request is parsed once, in the constructor, which reads the whole body. A url-encoded form
 * keeps only the first value of a repeated key. A multipart body is split on its boundary bytes:
 * parts with a filename go into files and the rest into text fields, and a later part with the
 * same name replaces an earlier one. Each successful is() clears and refills args, so intArg reads
 * the segments of the latest match.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One API request of the backend stand-in, parsed: path segments after /api/, query parameters
 * (repeated keys such as sections[] kept in order), form fields (url-encoded or the text parts of
 * a multipart body), uploaded file parts and the bearer token.
 */
final class Request {

    static final class Part {
        String filename;
        byte[] bytes;
    }

    final String method;
    final String[] segments;
    final Map<String, List<String>> query = new HashMap<>();
    final Map<String, String> fields = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();
    final String token;
    /** Values of the '*' segments of the last pattern that matched. */
    final List<String> args = new ArrayList<>();

    Request(HttpExchange exchange, String path) throws IOException {
        method = exchange.getRequestMethod().toUpperCase();
        segments = path.isEmpty() ? new String[0] : path.split("/");
        decode(exchange.getRequestURI().getRawQuery(), query);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, List<String>> form = new HashMap<>();
            decode(new String(body, StandardCharsets.UTF_8), form);
            form.forEach((k, v) -> fields.put(k, v.get(0)));
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(body, m.group(1));
        }
    }

    private static void decode(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"");

    private void multipart(byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        if (pos < 0) return;
        pos += delimiter.length - 2;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (end < 0) return;
            String headers = new String(body, pos + 2, Math.max(0, headersEnd - pos - 2), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
            Matcher name = NAME.matcher(headers), filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    Part part = new Part();
                    part.filename = filename.group(1);
                    part.bytes = content;
                    files.put(name.group(1), part);
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + delimiter.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** True when method and path match; '*' matches one segment, kept in args. */
    boolean is(String method, String pattern) {
        String[] parts = pattern.split("/");
        if (!this.method.equals(method) || parts.length != segments.length) return false;
        for (int i = 0; i < parts.length; i++)
            if (!parts[i].equals("*") && !parts[i].equals(segments[i])) return false;
        args.clear();
        for (int i = 0; i < parts.length; i++) if (parts[i].equals("*")) args.add(segments[i]);
        return true;
    }

    int intArg(int index) {
        try {
            return Integer.parseInt(args.get(index));
        } catch (NumberFormatException e) {
            throw ApiError.notFound();
        }
    }

    String param(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    List<String> params(String name) {
        List<String> values = new ArrayList<>();
        for (String v : query.getOrDefault(name, List.of())) if (!v.isEmpty()) values.add(v);
        return values;
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    boolean flag(String name) {
        String v = param(name);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** A form field (or multipart text part), trimmed; null when absent. */
    String field(String name) {
        String v = fields.get(name);
        return v == null ? null : v.trim();
    }

    /** An error answer: 401, 403, 404 or 422 with field errors. */
    static final class ApiError extends RuntimeException {
        final int status;
        final Map<String, List<String>> errors;

        ApiError(int status, String message, Map<String, List<String>> errors) {
            super(message);
            this.status = status;
            this.errors = errors;
        }

        static ApiError notFound() {
            return new ApiError(404, "Not found.", null);
        }

        static ApiError forbidden(String message) {
            return new ApiError(403, message, null);
        }

        static ApiError invalid(String field, String message) {
            Map<String, List<String>> errors = new HashMap<>();
            errors.put(field, List.of(message));
            return new ApiError(422, "The given data was invalid.", errors);
        }

        /** Throws a 422 naming every field of errors, if there is one. */
        static void check(Map<String, List<String>> errors) {
            if (!errors.isEmpty()) throw new ApiError(422, "The given data was invalid.", errors);
        }
    }
}
