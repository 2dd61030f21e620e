/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    @Override
    public YamlConfigurationOptions options() {
        return options;
    }

    /** Block-style YAML of the values, in the order they were set, under the header if any. */
    @Override
    public String saveToString() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header() == null ? "" : "# " + options.header().replace("\n", "\n# ") + "\n";
        return header + (values.isEmpty() ? "" : new Yaml(dumperOptions).dump(values));
    }

    /** The file's values; a missing, empty or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.isFile()) {
            return config;
        }
        try {
            Object root = new Yaml(new SafeConstructor(new LoaderOptions())).load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (root instanceof Map) {
                copySection((Map<?, ?>) root, config.values);
            }
        } catch (IOException | YAMLException e) {
            System.err.println("Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }

    /** Copies with text keys and mutable sections. */
    private static void copySection(Map<?, ?> from, Map<String, Object> into) {
        for (Map.Entry<?, ?> entry : from.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                Map<String, Object> section = new LinkedHashMap<>();
                copySection((Map<?, ?>) value, section);
                value = section;
            }
            into.put(String.valueOf(entry.getKey()), value);
        }
    }
}
