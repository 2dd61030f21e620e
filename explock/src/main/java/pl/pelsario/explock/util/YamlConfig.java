/*
 * Wraps one YAML file in the data folder of the plugin registered as "explock", loading it when
 * constructed and again on reload. The def readers store the given default in memory when a key is
 * absent, so a later save() writes those defaults to disk.
 */
package pl.pelsario.explock.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class YamlConfig {

    private final File file;
    private FileConfiguration yaml;

    public YamlConfig(String fileName) {
        file = new File(
                Bukkit.getServer().getPluginManager().getPlugin("explock").getDataFolder(),
                fileName
        );

        // If creating the file throws an IOException, it is ignored and loading still goes ahead.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ignored) {}
        }

        yaml = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration get() {
        return yaml;
    }

    public void save() {
        try {
            yaml.save(file);
        } catch (IOException e) {
            System.out.println("Error: Can't save messages file.");
        }
    }

    /**
     * Replaces the in-memory configuration, dropping any defaults set by def calls that were not
     * saved.
     */
    public void reload() {
        yaml = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * When the key is missing, the default is set only in memory and not on disk until save().
     */
    private String defString(String key, String def) {
        if (yaml.contains(key)) {
            return yaml.getString(key);
        } else {
            yaml.set(key, def);
            return def;
        }
    }

    /**
     * Replaces '&' colour codes with section-sign codes, so "&aHi" becomes green "Hi".
     */
    public String defColString(String key, String def) {
        String msg = defString(key, def);
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    /**
     * Uses the same store-default-if-missing rule as defString, but for booleans.
     */
    public boolean defBoolean(String key, boolean def) {
        if (yaml.contains(key)) {
            return yaml.getBoolean(key);
        } else {
            yaml.set(key, def);
            return def;
        }
    }


}
