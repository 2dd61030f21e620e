/*
 * Wraps one YAML file in the explock plugin's data folder: the file is created empty if absent and
 * then loaded, and callers read values through default-filling getters that record missing keys in
 * memory until save() writes them to disk.
 */
package pl.pelsario.explock.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class YamlConfig {
	private final File file;
	private FileConfiguration yaml;

	public YamlConfig(String filename) {
		file = new File(Bukkit.getServer().getPluginManager().getPlugin("explock").getDataFolder(), filename);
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

	public void reload() {
		// Replaces the loaded tree, so defaults added since the last save() are lost.
		yaml = YamlConfiguration.loadConfiguration(file);
	}

	public String defString(String key, String def) {
		if (yaml.contains(key)) {
			return yaml.getString(key);
		}else {
			// The default is stored only in memory, so the next lookup finds the key, and only
			// save() persists it.
			yaml.set(key, def);
			return def;
		}
	}

    public String defColString(String key, String def) {
        // Converts ampersand codes into colour codes, so a stored "&aHi" is returned as green
        // "Hi".
        return ChatColor.translateAlternateColorCodes('&', defString(key, def));
    }

	public boolean defBoolean(String key, boolean def) {
		if (yaml.contains(key)) {
			return yaml.getBoolean(key);
		}else {
			yaml.set(key, def);
			return def;
		}
	}
}
