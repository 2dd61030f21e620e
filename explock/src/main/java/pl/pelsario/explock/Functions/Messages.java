/*
 * Manages the messages.yml file in the plugin's data folder. setup resolves the file, creates it
 * if absent and parses it. get hands out the parsed configuration, genFile registers fallback
 * texts, save writes to disk and reload re-parses. setup must run first, because the file and
 * configuration fields stay null until it does.
 */
package pl.pelsario.explock.Functions;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {

	private static File file;
	private static FileConfiguration customFile;

	public static void setup() {
		// The plugin is looked up by the name "explock"; Bukkit's getPlugin returns null when no
		// plugin of that name is loaded, which would make getDataFolder throw here.
		file = new File(Bukkit.getServer().getPluginManager().getPlugin("explock").getDataFolder(), "messages.yml");

		if (!file.exists()) {
			try {
				// If creation fails, for example because the data folder does not exist yet, the
				// IOException is swallowed and setup still goes on to load the file.
				file.createNewFile();
			} catch (IOException e) {
			}
		}

		// The whole file is parsed into memory here, and every later getString call reads from
		// this object rather than from disk.
		customFile = YamlConfiguration.loadConfiguration(file);
	}

	public static FileConfiguration get() {
		return customFile;
	}

	public static void save() {
		try {
			// Bukkit writes only values present in the configuration; defaults from addDefault are
			// written only when copyDefaults is enabled in the options.
			customFile.save(file);
		} catch (IOException e) {
			System.out.println("Error: Can't save messages file.");
		}
	}

	public static void reload() {
		// Reloading creates a fresh configuration with no defaults, so genFile has to be called
		// again for missing keys to fall back.
		customFile = YamlConfiguration.loadConfiguration(file);
	}

	/**
	 * addDefault only supplies a value that getString returns when the file lacks the key, so any
	 * text in messages.yml takes precedence. The & colour codes are stored raw, not translated.
	 */
	public static void genFile() {
		get().addDefault("Prefix", " &8»&r ");
		get().addDefault("None", "None");
		get().addDefault("Config.reload", "Loading config...");
		get().addDefault("Config.loaded", "&aSuccessfully reloaded");
		get().addDefault("Sender.noPermission", "&cYou don't have permission to this.");
		get().addDefault("explosionLockOff", "&7Explosion lock is &coff.");
		get().addDefault("explosionLockOn", "&7Explosion lock is &aon.");
		get().addDefault("cancelMessages.Off", "&7Messages about explode cancel are &coff&7.");
		get().addDefault("cancelMessages.On", "&7Messages about explode cancel are &aon&7.");
		get().addDefault("explosionLockEnabled", "&7Successfully &aenabled &7explosion lock.");
		get().addDefault("explosionLockDisabled", "&7Successfully &cdisabled &7explosion lock.");
		get().addDefault("cancelTntDamage.Off", "&7Tnt damage cancel is &coff&7.");
		get().addDefault("cancelTntDamage.On", "&7Tnt damage cancel is &aon&7.");
		get().addDefault("updateChecker.Off", "&7Update checker is &coff&7.");
		get().addDefault("updateChecker.On", "&7Update checker is &aon&7.");
		get().addDefault("explosionCancelMessage", "&4Explosion canceled.");
		get().addDefault("lockedEntities", "&7Locked entities: ");
		get().addDefault("wrongCommand", "&cWrong command! Type /explock help to get command list.");
		get().addDefault("debugInfo.Off", "&7Debug is &cOff");
		get().addDefault("debugInfo.On", "&7Debug is &aOn");
		get().addDefault("blockExplosionLockInfo.Off", "&7Blocks explosion lock is &coff");
		get().addDefault("blockExplosionLockInfo.On", "&7Blocks explosion lock is &aon");
		get().addDefault("updateInfoToPlayer.Off", "&7Update info to player on join is &coff");
		get().addDefault("updateInfoToPlayer.On", "&7Update info to player on join is &aon");
		get().addDefault("worldFilter.Off", "&7World filter is &cdisabled");
		get().addDefault("worldFilter.On", "&7World filter is &aenabled");
		get().addDefault("worldFilter.List", "&7Explosion lock in worlds: ");
	}
	
	/**
	 * Reports whether messages.yml exists on disk at call time, and needs setup to have run first
	 * so that file is set.
	 */
	public static boolean getEx() {

		if(!file.exists()) {return false;}
		
		return true;
	}
	
}
