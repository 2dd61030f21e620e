/*
 * Holds the plugin settings as static fields mirrored from config.yml through a YamlConfig. setup
 * must run first: it creates the file wrapper, registers defaults, saves them, and fills the
 * fields through loadVariables. Other classes also call loadVariables to re-read the file.
 * saveToConfig goes the other way and writes part of the in-memory state back to disk.
 */
package pl.pelsario.explock;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pl.pelsario.explock.modules.gui.GUI;
import pl.pelsario.explock.utils.YamlConfig;

public class Config {
  /**
   * Shared by every class that reads or writes config.yml; it stays null until setup runs.
   */
  public static YamlConfig config;
  
  public static boolean enable;
  public static boolean sendCancelMessage;
  public static boolean updateChecker;
  public static boolean cancelExplosionDamage;
  public static boolean keepItemsOnExplosion;
  public static List<String> lockedEntities;
  public static boolean lockBlocks;
  public static boolean updateInfoToPlayer;
  public static boolean enableWorldFilter;
  public static List<String> enabledWorlds;
  public static boolean betaEnabled;
  public static boolean devmodeEnabled;
  
  public static void setup() {
    config = new YamlConfig("config.yml");
    config.get().addDefault("enable", true);
    config.get().addDefault("sendCancelMessage", false);
    config.get().addDefault("updateChecker", true);
    // An existing "noTntDamage" value is copied into "cancelExplosionDamage" and the old key is
    // removed by setting it to null, so the setting keeps its value under the new name. Otherwise
    // the new key only gets a default.
    if (config.get().contains("noTntDamage")) {
      config.get().set("cancelExplosionDamage", config.get().getBoolean("noTntDamage"));
      config.get().set("noTntDamage", null);
    } else {
      config.get().addDefault("cancelExplosionDamage", true);
    }
    config.get().addDefault("keepItemsOnExplosion", false);
    config.get().addDefault("lockedEntities", Arrays.asList(
        "PRIMED_TNT",
        "MINECART_TNT"
        ));
    config.get().addDefault("enable-world-filter", false);
    config.get().addDefault("enabledWorlds", Collections.singletonList("world"));
    config.get().addDefault("lockBlocks", false);
    config.get().addDefault("updateInfoToPlayer", true);
    // copyDefaults makes the save below write any missing default keys into the file.
    config.get().options().copyDefaults(true);
    config.save();
    loadVariables();
  }
    
  public static void loadVariables() {
    // Re-reading the file first means any in-memory change not saved with saveToConfig is replaced
    // by what is on disk.
    config.reload();
    enable = config.get().getBoolean("enable");
    sendCancelMessage = config.get().getBoolean("sendCancelMessage");
    updateChecker = config.get().getBoolean("updateChecker");
    cancelExplosionDamage = config.get().getBoolean("cancelExplosionDamage");
    keepItemsOnExplosion = config.get().getBoolean("keepItemsOnExplosion");
    lockedEntities = config.get().getStringList("lockedEntities");
    lockBlocks = config.get().getBoolean("lockBlocks");
    updateInfoToPlayer = config.get().getBoolean("updateInfoToPlayer");
    enableWorldFilter = config.get().getBoolean("enable-world-filter");
    enabledWorlds = config.get().getStringList("enabledWorlds");
    
    // Devmode
    betaEnabled = false;
    // Both flags are reset before checking, so removing the option and reloading turns them off
    // again.
    devmodeEnabled = false;
    if (config.get().contains("dev-options")) {
      // The option is matched as a case-insensitive substring, so a value such as "beta.enable,
      // devmode.enable" turns on both flags. Turning on beta also loads the GUI items.
      if (config.get().getString("dev-options").toLowerCase().contains("beta.enable")) {
        betaEnabled = true;
        GUI.loadItems(); // Let's load custom items if beta is enabled.
      }
      if (config.get().getString("dev-options").toLowerCase().contains("devmode.enable")) {
        devmodeEnabled = true;
      }
    }
  }
  /**
   * Writes seven settings. lockedEntities, enabledWorlds and keepItemsOnExplosion are not written
   * here and keep whatever the file already holds.
   */
  public static void saveToConfig() {
    config.get().set("enable", enable);
    config.get().set("sendCancelMessage", sendCancelMessage);
    config.get().set("updateChecker", updateChecker);
    config.get().set("cancelExplosionDamage", cancelExplosionDamage);
    config.get().set("lockBlocks", lockBlocks);
    config.get().set("updateInfoToPlayer", updateInfoToPlayer);
    config.get().set("enable-world-filter", enableWorldFilter);
    config.save();
  }
}
