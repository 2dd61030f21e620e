/*
 * Starts the plugin: it records its own version, decides from the server version whether to run in
 * experimental mode, loads config and messages, then wires the command, listeners, metrics and
 * update check. Experimental mode is a static flag that other classes read, and while it is set
 * the GUI items are not loaded. Config.setup must run before anything below reads Config fields,
 * such as Config.updateChecker. On shutdown the config is written back only when the beta flag is
 * on.
 */
package pl.pelsario.explock;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import pl.pelsario.explock.commands.ExplockCommand;
import pl.pelsario.explock.config.Config;
import pl.pelsario.explock.config.Messages;
import pl.pelsario.explock.listeners.ExplockListener;
import pl.pelsario.explock.modules.gui.GUI;
import pl.pelsario.explock.util.VersionUtil;
import pl.pelsario.explock.util.bStats;

@SuppressWarnings("deprecation")
public class Explock extends JavaPlugin {

    /**
     * Shared prefix for console lines and command replies in other classes.
     */
    public static final String prefix = "[explock] ";
    public static String pluginVersion;
    /**
     * Read by ExplockCommand to refuse the gui subcommand and to skip GUI.loadItems on reload.
     */
    public static boolean experimentalMode = false;
    /**
     * Kept static so updateStats can be called again from the reload command.
     */
    public static bStats metrics;

    public static UpdateChecker updateChecker;

    public void onEnable() {

        // Assigned first so the static checker exists before the command can use it; it reads
        // pluginVersion only when its lookup finishes.
        updateChecker = new UpdateChecker(this);
        pluginVersion = this.getDescription().getVersion();

        // Supported means at least 1.3.2 and lower than 1.22.0, so 1.22.1 lands in experimental
        // mode.
        if (!checkIsSupported()) {
            System.out.println("§eThis bukkit version: " + Bukkit.getVersion());
            System.out.println("isn't officially supported.");
            System.out.println("Check for plugin updates: https://www.spigotmc.org/resources/explock.80491/");
            System.out.println("If you think this is a bug, please contact plugin's author.");
            experimentalMode = true;
        }
        // Runs after the support check, so it overrides a supported result; for example 1.4.7
        // passes the range check but is still set to experimental here.
        if (VersionUtil.isVersionAtLeast(1, 3, 0) && VersionUtil.isVersionLower(1, 6, 0)) {
            // Versions 1.3.x - 1.5.x always run in experimental mode
            experimentalMode = true;
        }
        if (experimentalMode) {
            System.out.println(prefix + "Loading explock v" + pluginVersion + "..");
        } else {
            Bukkit.getConsoleSender().sendMessage("    §c___");
            Bukkit.getConsoleSender().sendMessage("   §e|§c___ §e|         Explock §6v" + pluginVersion);
            Bukkit.getConsoleSender().sendMessage("   §e|§c___ §e|§c___      §8Running on bukkit");
            Bukkit.getConsoleSender().sendMessage(" ");
        }

        Config.setup();
        Messages.setup();
        if (!experimentalMode) {
            GUI.loadItems();
        }

        ExplockCommand mainCommand = new ExplockCommand();
        getCommand("explock").setExecutor(mainCommand);
        getCommand("explock").setTabCompleter(mainCommand);

        getServer().getPluginManager().registerEvents(new ExplockListener(), this);
        getServer().getPluginManager().registerEvents(new GUI(), this);

        // Must come before updateStats, which calls methods on metrics.
        metrics = new bStats(this, 7921);
        updateStats();

        // The check runs asynchronously, so its console output can appear after enabling has
        // finished.
        if (Config.updateChecker) {
            updateChecker.sendMessage(Bukkit.getConsoleSender());
        }
    }

    public void onDisable() {
        System.out.println(prefix + "Goodbye!");
        // In-memory settings are written to file on shutdown only with the beta flag on.
        if (Config.betaEnabled) {
            // save config
            Config.saveToConfig();
        }
    }

    private static boolean checkIsSupported() {
        return VersionUtil.isVersionAtLeast(1, 3, 2)
                && VersionUtil.isVersionLower(1, 22, 0);
    }

    /**
     * Runs on enable and again on every reload, adding two more pie charts each time; each lambda
     * reads the flag when the chart value is requested.
     */
    public static void updateStats() {

        metrics.addCustomChart(new bStats.SimplePie("beta_enabled", () -> String.valueOf(Config.betaEnabled)));
        metrics.addCustomChart(new bStats.SimplePie("dev-mode_enabled", () -> String.valueOf(Config.devmodeEnabled)));
    }

}
