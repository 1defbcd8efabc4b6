package backend;

import backend.Request.ApiError;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The backend stand-in: the app's REST API (app.api.ApiService) served for real from memory, so
 * that tests and the start run the app against it in the same JVM. It is not part of the app.
 *
 * <ul>
 * <li>Listens on http://127.0.0.1:18080/ (R.string.server_url): the API under /api/, files
 * (uploads, and seed media made with /usr/bin/ffmpeg on first request) under /files/.</li>
 * <li>JSON is snake_case; reads are wrapped as {"data": ...}; lists page with ?page= (1-based,
 * 15 a page; an empty data past the end). Errors: 401 signed out, 403 not allowed, 404 missing,
 * 422 {"message": "...", "errors": {"field": ["message"]}}.</li>
 * <li>Signed-in requests send "Authorization: Bearer &lt;token&gt;". One-time login codes are
 * printed to System.out (the server's "SMS/e-mail"). login/facebook|google|firebase take the
 * sign-in stand-ins' tokens "&lt;provider&gt;:&lt;identity&gt;".</li>
 * <li>Content no client creates (songs, stickers, articles, sections, challenges, promotions,
 * advertisements) and a few users with clips come from stubs/server/seed.json (read from the
 * working directory, the project root).</li>
 * </ul>
 *
 * Test API: {@link #start()} (once per JVM, daemon threads), {@link #reset()} (drop all state and
 * reload the seed), {@link #lastCode(String)}, {@link #createUser(String, String)} (a bearer
 * token), {@link #store()} (the stored lists; read them under {@link #LOCK} while the app runs).
 */
public final class BackendServer {

    public static final String URL = "http://127.0.0.1:18080/";
    public static final Object LOCK = new Object();
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final AtomicInteger UPLOADS = new AtomicInteger();
    private static final String RUNNING = "backend.server";
    private static HttpServer server;
    private static Path files;
    private static Store store;

    private BackendServer() {
    }

    /**
     * Starts the server with the seed loaded; later calls do nothing while it serves. Robolectric
     * loads this class once per sandbox, so the running server is kept in the system properties:
     * a start from another sandbox stops it and takes the port over.
     */
    public static synchronized void start() {
        Object running = System.getProperties().get(RUNNING);
        if (server != null && running == server) return;
        if (running != null) ((HttpServer) running).stop(0);
        try {
            if (files == null) {
                files = Files.createTempDirectory("backend-files");
                Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                    File[] stored = files.toFile().listFiles();
                    for (File file : stored == null ? new File[0] : stored) file.delete();
                    files.toFile().delete();
                }));
            }
            reset();
            HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
            created.setExecutor(Executors.newFixedThreadPool(4, task -> {
                Thread thread = new Thread(task, "backend");
                thread.setDaemon(true);
                return thread;
            }));
            created.createContext("/", BackendServer::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(created::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = created;
            System.getProperties().put(RUNNING, created);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** Drops every user, token, clip, message ... and loads the seed again. */
    public static void reset() {
        try {
            Store loaded = Store.load(new File("stubs/server/seed.json"), JSON, URL);
            synchronized (LOCK) {
                store = loaded;
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stubs/server/seed.json", e);
        }
    }

    /** The last one-time code sent to an e-mail address or a phone ("+91 98765 43210", digits). */
    public static String lastCode(String destination) {
        synchronized (LOCK) {
            if (destination.contains("@")) return store.codes.get(destination.trim().toLowerCase());
            String digits = destination.replaceAll("\\D", "");
            for (Map.Entry<String, String> e : store.codes.entrySet())
                if (e.getKey().startsWith("+") && (e.getKey().equals("+" + digits) || e.getKey().endsWith(digits)))
                    return e.getValue();
            return null;
        }
    }

    /** A fresh bearer token for the user with this username, created (with this name) if new. */
    public static String createUser(String name, String username) {
        synchronized (LOCK) {
            Store.User user = store.byUsername(username);
            if (user == null) user = store.addUser(name, username);
            return store.issueToken(user);
        }
    }

    /** The current data: users, clips, comments, threads, messages, notifications, reports ... */
    public static Store store() {
        synchronized (LOCK) {
            return store;
        }
    }

    /** Stores an uploaded file and returns its URL under /files/. */
    static String saveFile(String filename, byte[] bytes) {
        String name = "upload-" + UPLOADS.incrementAndGet() + "-"
                + String.valueOf(filename).replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Files.write(files.resolve(name), bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return URL + "files/" + name;
    }

    static void deleteFile(String url) {
        if (url != null && url.startsWith(URL + "files/"))
            files.resolve(url.substring(URL.length() + 6)).toFile().delete();
    }

    // HTTP
    // -----------------------------------------------------------------------------------------

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring(7));
                return;
            }
            if (!path.startsWith("/api/")) throw ApiError.notFound();
            Request request = new Request(exchange, path.substring(5).replaceAll("^/+|/+$", ""));
            Object body;
            synchronized (LOCK) {
                body = new Api(store, JSON).handle(request);
            }
            send(exchange, 200, "application/json", JSON.writeValueAsBytes(body));
        } catch (ApiError e) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("message", e.getMessage());
            if (e.errors != null) body.put("errors", e.errors);
            send(exchange, e.status, "application/json", JSON.writeValueAsBytes(body));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", JSON.writeValueAsBytes(Map.of("message", "Server error.")));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException, InterruptedException {
        if (!name.matches("[A-Za-z0-9._-]+")) throw ApiError.notFound();
        File file = files.resolve(name).toFile();
        if (!file.exists() && name.startsWith("seed-")) makeSeedMedia(file);
        if (!file.exists()) throw ApiError.notFound();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = Map.of("mp4", "video/mp4", "png", "image/png", "jpg", "image/jpeg", "gif", "image/gif",
                "aac", "audio/aac", "pdf", "application/pdf").getOrDefault(ext, "application/octet-stream");
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** Seed media are made on first request from ffmpeg's test sources: video, image or tone. */
    private static synchronized void makeSeedMedia(File file) throws IOException, InterruptedException {
        if (file.exists()) return;
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1);
        List<String> input = switch (ext) {
            case "mp4" -> List.of("-f", "lavfi", "-i", "testsrc=size=360x640:rate=25:duration=2",
                    "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest",
                    "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac");
            case "png", "jpg" -> List.of("-f", "lavfi", "-i", "testsrc=size=320x320", "-frames:v", "1");
            case "gif" -> List.of("-f", "lavfi", "-i", "testsrc=size=180x320:rate=5:duration=1");
            case "aac", "mp3", "m4a" -> List.of("-f", "lavfi", "-i", "sine=frequency=330:duration=5");
            default -> List.of();
        };
        if (input.isEmpty()) return;
        File temp = new File(file.getParentFile(), "tmp-" + file.getName());
        List<String> command = new java.util.ArrayList<>(List.of("/usr/bin/ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(input);
        command.add(temp.getPath());
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (process.waitFor() == 0) Files.move(temp.toPath(), file.toPath());
    }
}
