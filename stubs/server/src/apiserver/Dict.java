/*
 * Stand-in for the unreachable REST API server: its dictionary tables (areas, industries, job classes,
 * education, work years, salary ranges, ...), read from the app's own data file so keys and labels agree.
 * The file: -Djob.dictionary=PATH, default src/main/assets/dictionary.json (relative to the working dir).
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Dict {

    /** table → (key → entry) */
    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();

    Dict() throws IOException {
        Path file = Paths.get(System.getProperty("job.dictionary", "src/main/assets/dictionary.json"));
        if (!Files.exists(file)) {
            throw new IOException("dictionary not found: " + file.toAbsolutePath() + " (set -Djob.dictionary)");
        }
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> t : root.entrySet()) {
            if (!t.getValue().isJsonArray()) {
                continue;
            }
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                rows.put(e.getAsJsonObject().get("key").getAsString(), e.getAsJsonObject());
            }
            tables.put(t.getKey(), rows);
        }
    }

    /** The label of a key, "" when unknown or null. */
    String label(String table, String key) {
        JsonObject row = row(table, key);
        return row == null ? "" : row.get("value").getAsString();
    }

    /** Labels of comma-joined keys, joined with the separator. */
    String labels(String table, String keys, String sep) {
        List<String> out = new ArrayList<>();
        for (String k : Store.split(keys)) {
            String l = label(table, k);
            if (!l.isEmpty()) {
                out.add(l);
            }
        }
        return String.join(sep, out);
    }

    JsonObject row(String table, String key) {
        Map<String, JsonObject> t = tables.get(table);
        return t == null || key == null ? null : t.get(key.trim());
    }

    /** Whether the key exists in the table. */
    boolean has(String table, String key) {
        return row(table, key) != null;
    }

    /** The key for a label (for values the app sends as text), or null. */
    String keyOf(String table, String label) {
        Map<String, JsonObject> t = tables.get(table);
        if (t != null && label != null) {
            for (Map.Entry<String, JsonObject> e : t.entrySet()) {
                if (e.getValue().get("value").getAsString().equals(label.trim())) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    /** The most specific area name of the codes (district, else city, else province). */
    String areaName(String sheng, String city, String qu) {
        String l = label("districts", qu);
        if (l.isEmpty()) {
            l = label("cities", city);
        }
        return l.isEmpty() ? label("provinces", sheng) : l;
    }

    /** Province + city + district, the city left out when it repeats the province (北京市). */
    String fullAreaName(String sheng, String city, String qu) {
        String p = label("provinces", sheng);
        String c = label("cities", city);
        return p + (c.equals(p) ? "" : c) + label("districts", qu);
    }

    /** Whether a work-year key ("-2" any, "0" graduate, "1" under a year, "2" 1-3, ...) covers these years. */
    static boolean workYearMatches(String key, int years) {
        switch (key == null ? "-2" : key) {
            case "0":
            case "1":
                return years < 1;
            case "2":
                return years >= 1 && years < 3;
            case "3":
                return years >= 3 && years < 5;
            case "4":
                return years >= 5 && years < 10;
            case "5":
                return years >= 10;
            default:
                return true;
        }
    }

    /** The fewest years a work-year key asks for. */
    static int workYearMin(int key) {
        return key <= 1 ? 0 : key == 2 ? 1 : key == 3 ? 3 : key == 4 ? 5 : 10;
    }
}
