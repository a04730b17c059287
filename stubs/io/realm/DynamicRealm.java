package io.realm;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm's DynamicRealm (see Realm). The file is UTF-8 text, one line per row:
 * the class name, then tab-separated fields "field=value"; a field written without "=" holds null.
 * A line with the class name alone declares the class without a row. For example:
 * <pre>
 * LoopPreference	name=Intro	bpm=120	favourite=false
 * </pre>
 * A line that does not fit this format makes getInstance throw IllegalStateException (Realm throws RealmFileException).
 */
public final class DynamicRealm implements Closeable {

    private static final Map<String, Integer> openCounts = new HashMap<>();

    private final String path;
    final Map<String, List<DynamicRealmObject>> tables = new LinkedHashMap<>();
    private boolean closed;

    private DynamicRealm(String path) {
        this.path = path;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        DynamicRealm realm = new DynamicRealm(configuration.getPath());
        File file = new File(configuration.getPath());
        // A missing file gives an empty realm and no file is created on disk, unlike Realm, which
        // creates the file when it opens.
        if (file.exists()) {
            List<String> lines;
            try {
                lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            for (String line : lines) {
                if (line.isEmpty()) continue;
                String[] fields = line.split("\t");
                if (!fields[0].matches("[A-Za-z_][A-Za-z0-9_]*")) {
                    throw new IllegalStateException("Not a Realm file: " + configuration.getPath());
                }
                List<DynamicRealmObject> rows = realm.tables.computeIfAbsent(fields[0], k -> new ArrayList<>());
                if (fields.length == 1) continue;
                Map<String, String> values = new HashMap<>();
                for (int i = 1; i < fields.length; i++) {
                    int equals = fields[i].indexOf('=');
                    if (equals < 0) values.put(fields[i], null);
                    else values.put(fields[i].substring(0, equals), fields[i].substring(equals + 1));
                }
                rows.add(new DynamicRealmObject(values));
            }
        }
        synchronized (openCounts) {
            openCounts.merge(realm.path, 1, Integer::sum);
        }
        return realm;
    }

    static boolean isOpen(String path) {
        synchronized (openCounts) {
            return openCounts.getOrDefault(path, 0) > 0;
        }
    }

    public RealmSchema getSchema() {
        return new RealmSchema(tables.keySet());
    }

    /**
     * Neither this nor getSchema checks closed, so a closed instance still answers here, while
     * Realm throws IllegalStateException.
     */
    public RealmQuery<DynamicRealmObject> where(String className) {
        List<DynamicRealmObject> rows = tables.get(className);
        if (rows == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm and cannot be queried: " + className);
        }
        return new RealmQuery<>(rows);
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        synchronized (openCounts) {
            openCounts.merge(path, -1, Integer::sum);
        }
    }
}
