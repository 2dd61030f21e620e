/*
 * Plugin entry point: onEnable wires everything up in a fixed order, and onDisable may persist
 * settings. Config is loaded before Messages, and both are loaded before commands, listeners,
 * metrics and the update check, since those read the static settings and message texts. The static
 * fields give other classes access to the plugin instance, its version and the update checker.
 */
package pl.pelsario.explock;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

import pl.pelsario.explock.modules.gui.GUI;
import pl.pelsario.explock.utils.CustomStatsUpdate;

public class Main extends JavaPlugin {
  public static Main plugin;
  public static String prefix = "[explock] ";
  public static String pluginVersion;
  public static bStats metrics;
  public static UpdateChecker updateChecker;
  
  /**
   * Turns '&' color codes into the section-sign codes that chat uses, e.g. "&cText" becomes red
   * text.
   */
  public static String colorize(String s) {
    return ChatColor.translateAlternateColorCodes('&', s);
  }
  /**
   * Reads Messages.customPrefix on each call, so it only makes sense after Messages.setup has run.
   * The fixed prefix field is used for console lines instead.
   */
  public static String getPrefix() { return ChatColor.translateAlternateColorCodes('&', Messages.customPrefix); }
  
  @Override
  public void onEnable() {
    plugin = this;
    updateChecker = new UpdateChecker(this);
    pluginVersion = getDescription().getVersion();
    
    // An unsupported version only logs a warning; the plugin still enables.
    if (!isSupported()) {
      System.out.println("§eThis bukkit version: " + Bukkit.getVersion());
      System.out.println("isn't officially supported.");
      System.out.println("Check for plugin updates: https://www.spigotmc.org/resources/explock.80491/");
      System.out.println("If you think this is a bug, please contact plugin's author (exampleuser#0000).");
    }
    Bukkit.getConsoleSender().sendMessage("    §c___");
    Bukkit.getConsoleSender().sendMessage("   §e|§c___ §e|         Explock §6v" + pluginVersion);
    Bukkit.getConsoleSender().sendMessage("   §e|§c___ §e|§c___      §8Running on bukkit");
    Bukkit.getConsoleSender().sendMessage(" ");
    
    Config.setup();
    System.out.println(prefix + "Loaded config");
    Messages.setup();
    System.out.println(prefix + "Loading messages.yml");
    
    getCommand("explock").setExecutor(new Commands());
    getCommand("explock").setTabCompleter(new CommandsTab());
    getServer().getPluginManager().registerEvents(new Events(), this);
    getServer().getPluginManager().registerEvents(new GUI(), this);

    System.out.println(prefix + "Registered commands and events");
    
    metrics = new bStats(this, 0); // placeholder bStats plugin id
    // Runs after metrics is created and after config is loaded.
    CustomStatsUpdate.updateStats();
    
    if (Config.updateChecker) {
      updateChecker.sendToConsole();
    }
  }
  
  @Override
  public void onDisable() {
    System.out.println(prefix + "Goodbye!");

    // In-memory settings are written back on shutdown only while beta features are on.
    if (Config.betaEnabled) {
      Config.saveToConfig();
    }
  }
  
  /**
   * Matches by substring against the server version text. For example, a version containing
   * "1.16.5" contains "1.16" and passes, and the first match returns true.
   */
  public static boolean isSupported() {
    String[] supportedVersions = new String[] { "1.6", "1.7", "1.8", "1.9", "1.10", "1.11", "1.12", "1.13", "1.14", "1.15", "1.16", "1.17", "1.18"};
    for (String version : supportedVersions) {
      if (Bukkit.getVersion().contains(version)) {
        return true;
      }
    }
    return false;
  }
}
