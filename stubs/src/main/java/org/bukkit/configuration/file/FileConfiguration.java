/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values under dotted paths, each dot a nested section, and defaults that answer for paths the
 * values lack.
 */
public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();

    public abstract FileConfigurationOptions options();

    public abstract String saveToString();

    public boolean contains(String path) {
        return get(path) != null;
    }

    /**
     * This stub's isSet ignores options().copyDefaults(); in Bukkit, when copyDefaults is true,
     * isSet also counts defaults, as contains does.
     */
    public boolean isSet(String path) {
        return find(values, path) != null;
    }

    /** The value, else the default, else null. */
    public Object get(String path) {
        // An empty path here looks up the key "" and mostly gives null, while Bukkit's get of an
        // empty path returns the section itself.
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    /** The list's entries as text; empty when the path holds no list. */
    public List<String> getStringList(String path) {
        // Here every non-null entry, even a nested list or map, becomes text; Bukkit keeps only
        // strings and primitive wrappers.
        Object value = get(path);
        List<String> result = new ArrayList<>();
        if (value instanceof List) {
            for (Object entry : (List<?>) value) {
                if (entry != null) {
                    result.add(entry.toString());
                }
            }
        }
        return result;
    }

    /** Sets the value at path; null removes it, with its subsections. */
    public void set(String path, Object value) {
        put(values, path, value);
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    /** Writes saveToString to the file in UTF-8, making its folder first. */
    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        if (options().copyDefaults()) {
            copyMissing(defaults, values);
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    private static Object find(Map<String, Object> root, String path) {
        Object node = root;
        for (String key : path.split("\\.", -1)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.", -1);
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> into) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object mine = into.get(entry.getKey());
            if (entry.getValue() instanceof Map) {
                if (!(mine instanceof Map)) {
                    if (mine != null) {
                        continue;
                    }
                    mine = new LinkedHashMap<String, Object>();
                    into.put(entry.getKey(), mine);
                }
                copyMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) mine);
            } else if (mine == null) {
                into.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
