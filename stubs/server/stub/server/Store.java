// Stand-in for the school's server: its data, the seed loaded into memory, and its file folder.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class Store {
    public static final Gson GSON = new Gson();
    /** URL prefix under which the files folder is served. */
    public static final String FILES = "/files/";
    /** The whole data: the seed's lists, changed by writes. */
    public final JsonObject db;
    public final Path files;
    private final AtomicInteger uploads = new AtomicInteger();

    Store(Path seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        files = Files.createTempDirectory("school-files");
        // Seed files: "#rrggbb" gives a PNG of that colour, other text is written as it is.
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("files").entrySet()) {
            Path f = files.resolve(e.getKey());
            Files.createDirectories(f.getParent());
            String v = e.getValue().getAsString();
            if (v.startsWith("#")) {
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = img.getGraphics();
                g.setColor(Color.decode(v));
                g.fillRect(0, 0, 96, 96);
                ImageIO.write(img, "png", f.toFile());
            } else Files.write(f, v.getBytes(StandardCharsets.UTF_8));
        }
        for (JsonObject u : list("users")) touch(u);
    }

    public List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        if (!db.has(name)) db.add(name, new JsonArray());
        for (JsonElement e : db.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The first record of a list whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonObject o : list(list)) if (value != null && value.equals(s(o, field))) return o;
        return null;
    }

    public void add(String list, JsonObject o) {
        list(list);
        db.getAsJsonArray(list).add(o);
    }

    public void remove(String list, JsonObject o) {
        db.getAsJsonArray(list).remove(o);
    }

    /** Marks a record changed now (the contacts' lastUpdate). */
    public void touch(JsonObject o) {
        o.addProperty("lastUpdate", String.valueOf(System.currentTimeMillis()));
    }

    /** Keeps an uploaded file; returns the path it is served under (relative to the server URL). */
    public String saveFile(Req.Part p) throws IOException {
        String name = "up/" + uploads.incrementAndGet() + "_" + p.filename.replaceAll("[^\\w.\\-]", "_");
        Path f = files.resolve(name);
        Files.createDirectories(f.getParent());
        Files.write(f, p.data);
        return FILES + name;
    }

    void deleteFiles() throws IOException {
        try (Stream<Path> all = Files.walk(files)) {
            all.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }

    /** A field as a string, or null when missing. */
    public static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static boolean is(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).getAsBoolean();
    }

    /** An array field of strings, empty when missing. */
    public static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsString());
        return out;
    }

    /** A JSON object from key, value pairs (values: strings, numbers, booleans, JSON or lists). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }
}
