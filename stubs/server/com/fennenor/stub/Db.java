// Part of the stand-in for the department's web services: its in-memory tables.
package com.fennenor.stub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;

/**
 * Tables of rows (column -> value, values kept as strings), loaded from every stubs/data/*.json file
 * (an object: table name -> array of rows; files naming the same table add to it). Values compare as text.
 */
public final class Db {
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    /** System property stub.data, else stubs/data under the working directory. */
    public static File dir() {
        return new File(System.getProperty("stub.data", "stubs/data"));
    }

    @SuppressWarnings("unchecked")
    public synchronized void load() throws IOException {
        File[] files = dir().listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IOException("No data directory " + dir().getAbsolutePath());
        Arrays.sort(files);
        tables.clear();
        for (File f : files) {
            Map<String, Object> m = (Map<String, Object>) Json.parse(Files.readString(f.toPath()));
            m.forEach((name, rows) -> ((List<Map<String, Object>>) rows).forEach(r -> table(name).add(r)));
        }
    }

    /** The live rows of a table (created empty when missing). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose key equals value, or null. */
    public synchronized Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> r : table(table)) if (eq(r.get(key), value)) return r;
        return null;
    }

    /** Rows matching every key/value pair given, e.g. filter("Works", "OfficeId", id, "Status", "P"). */
    public synchronized List<Map<String, Object>> filter(String table, Object... keyValues) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) c.put(keyValues[i].toString(), keyValues[i + 1]);
        return filter(table, c);
    }

    public synchronized List<Map<String, Object>> filter(String table, Map<String, ?> criteria) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table))
            if (criteria.entrySet().stream().allMatch(e -> eq(r.get(e.getKey()), e.getValue()))) out.add(r);
        return out;
    }

    /** Adds a copy of row; when idColumn is given, that column gets nextId(table, idColumn). */
    public synchronized Map<String, Object> insert(String table, String idColumn, Map<String, ?> row) {
        Map<String, Object> r = new LinkedHashMap<>(row);
        if (idColumn != null) r.put(idColumn, nextId(table, idColumn));
        table(table).add(r);
        return r;
    }

    public Map<String, Object> insert(String table, Map<String, ?> row) {
        return insert(table, null, row);
    }

    /** Puts changes into every row whose key equals value; returns how many rows changed. */
    public synchronized int update(String table, String key, Object value, Map<String, ?> changes) {
        int n = 0;
        for (Map<String, Object> r : table(table)) if (eq(r.get(key), value)) { r.putAll(changes); n++; }
        return n;
    }

    /** One more than the largest whole number in the column (1 for none), as text. */
    public synchronized String nextId(String table, String column) {
        long max = 0;
        for (Map<String, Object> r : table(table)) {
            try { max = Math.max(max, Long.parseLong(String.valueOf(r.get(column)).trim())); } catch (NumberFormatException e) { }
        }
        return String.valueOf(max + 1);
    }

    public static boolean eq(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
