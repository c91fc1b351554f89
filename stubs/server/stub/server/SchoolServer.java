// Stand-in for the school's server: a small in-memory replacement on 127.0.0.1 for the start
// console and the tests. Each area registers its paths (see UserApi).
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SchoolServer {
    /** One endpoint: its answer (a JSON tree, an object for Gson, a JSON string, or an HTML page). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Who is logged in, as whom: "teacher", or "parent" of the child kidId. */
    public static class Session {
        public final String userId, role, kidId;

        public Session(String userId, String role, String kidId) {
            this.userId = userId;
            this.role = role;
            this.kidId = kidId;
        }
    }

    /** The app's SessionInterceptor re-logs in on a JSON "code" of 500. */
    static final String NO_SESSION = "{\"success\":false,\"code\":500,\"msg\":\"登录已失效\"}";
    static final String COOKIE = "JSESSIONID";

    public final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** Starts from the seed, on a free port. Run with the project root as working folder. */
    public static SchoolServer start() throws IOException {
        return new SchoolServer(Paths.get("stubs/server/seed.json"));
    }

    private SchoolServer(Path seed) throws IOException {
        store = new Store(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        UserApi.register(this);
        MessageApi.register(this);
        ScoreHandlers.register(this);
        ParentCircleApi.register(this);
        HomeworkApi.register(this);
        LeaveHandlers.register(this);
        AttendanceHandlers.register(this);
        FileHandlers.register(this);
        SchoolHandlers.register(this);
        AlbumHandlers.register(this);
        ClassInfoHandlers.register(this);
        PushHandlers.register(this);
        AboutHandlers.register(this);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Ends every session, as a server restart or timeout would. */
    public void expireSessions() {
        sessions.clear();
    }

    public void stop() throws IOException {
        http.stop(0);
        pool.shutdownNow();
        store.deleteFiles();
    }

    /** Registers an endpoint that needs a session; the path is given without ".action". */
    public void on(String path, Handler h) {
        handlers.put(path, h);
    }

    /** Registers an endpoint that answers without a session. */
    public void open(String path, Handler h) {
        on(path, h);
        open.add(path);
    }

    /** Opens a session for the request's client (a cookie). */
    public void login(Req r, Session s) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, s);
        r.ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(Store.FILES) || path.startsWith(FileHandlers.UPLOADS)) {
                file(ex, path.startsWith(Store.FILES) ? path.substring(Store.FILES.length()) : path.substring(1));
                return;
            }
            String key = path.endsWith(".action") ? path.substring(0, path.length() - 7) : path;
            Handler h = handlers.get(key);
            if (h == null) {
                send(ex, 404, "{\"success\":false,\"msg\":\"no such path\"}", "application/json");
                return;
            }
            Req r = new Req(ex);
            String sid = r.cookie(COOKIE);
            r.session = sid == null ? null : sessions.get(sid);
            if (r.session == null && !open.contains(key)) {
                send(ex, 200, NO_SESSION, "application/json");
                return;
            }
            Object out;
            synchronized (store) {
                out = h.handle(r);
            }
            String body = out instanceof String ? (String) out : Store.GSON.toJson(out);
            send(ex, 200, body, body.startsWith("<") ? "text/html" : "application/json"); // pages are HTML
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 400, Store.GSON.toJson(Store.obj("success", false, "msg", String.valueOf(e))), "application/json");
        } finally {
            ex.close();
        }
    }

    private void file(HttpExchange ex, String name) throws IOException {
        Path f = store.files.resolve(name).normalize();
        if (!f.startsWith(store.files) || !Files.isRegularFile(f)) {
            send(ex, 404, "not found", "text/plain");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(f.toString());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, Files.size(f));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f, out);
        }
    }

    private static void send(HttpExchange ex, int code, String body, String type) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Starts the server and prints its URL; stops on Enter. */
    public static void main(String[] args) throws IOException {
        SchoolServer s = start();
        System.out.println(s.url());
        System.in.read();
        s.stop();
    }
}
