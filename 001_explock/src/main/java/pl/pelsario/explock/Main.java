/*
 * Serves as the plugin entry point. onEnable stores the static instance and the version, marks
 * experimental mode for unlisted or older server versions, then sets up Config before Messages. It
 * then loads the GUI items unless in experimental mode, registers the command handler and both
 * listeners, and creates the metrics charts. Other classes read the static fields here, so they
 * are set before any command or event can arrive. onDisable writes settings back to config.yml
 * only when beta options are on.
 */
package pl.pelsario.explock;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

import pl.pelsario.explock.modules.gui.GUI;

public class Main extends JavaPlugin {
    public static Main plugin;
    /**
     * A plain prefix for System.out logging, separate from getPrefix, which returns the
     * configurable colored chat prefix.
     */
    public static String prefix = "[explock] ";
    public static String pluginVersion;
    public static boolean experimentalMode = false;
    public static bStats metrics;
    public static UpdateChecker updateChecker;


    public static String getPrefix() {
        // Converts & color codes in the configured prefix to section-sign codes, so "&cX" becomes
        // "§cX". It works only after Messages has been set up.
        return ChatColor.translateAlternateColorCodes('&', Messages.customPrefix);

    }

    public void onEnable() {
        plugin = this;
        updateChecker = new UpdateChecker(this);
        pluginVersion = getDescription().getVersion();


        // A version missing from the list turns on experimental mode, which swaps the console
        // banner for a plain log line and skips GUI item loading.
        if(!checkIsSupported()) {
            System.out.println("§eThis bukkit version: " + Bukkit.getVersion());
            System.out.println("isn't officially supported.");
            System.out.println("Check for plugin updates: https://www.spigotmc.org/resources/explock.80491/");
            System.out.println("If you think this is a bug, please contact plugin's author (devname#0000).");
            experimentalMode = true;
        }

        // Servers whose version string contains one of these older version numbers also run in
        // experimental mode, even though they appear in the supported list.
        if(Bukkit.getVersion().contains("1.5") || Bukkit.getVersion().contains("1.4") || Bukkit.getVersion().contains("1.3")){
            experimentalMode = true;
        }

        if(!experimentalMode){
            Bukkit.getConsoleSender().sendMessage("    §c___");
            Bukkit.getConsoleSender().sendMessage("   §e|§c___ §e|         Explock §6v"+ pluginVersion);
            Bukkit.getConsoleSender().sendMessage("   §e|§c___ §e|§c___      §8Running on bukkit");
            Bukkit.getConsoleSender().sendMessage(" ");
        }else{
            System.out.println(prefix + "Loading explock v" + pluginVersion + "..");
        }

        // Config is set up first so that the GUI items, listeners and stats below all see loaded
        // settings.
        Config.setup();
        Messages.setup();

        if(!experimentalMode){
            GUI.Items.load();
        }

        // Execution and tab completion get two separate Commands instances; the class has no
        // fields, so both behave the same.
        getCommand("explock").setExecutor(new Commands());
        getCommand("explock").setTabCompleter(new Commands());

        getServer().getPluginManager().registerEvents(new Events(), this);
        getServer().getPluginManager().registerEvents(new GUI(), this);

        // metrics must exist before updateStats runs, since that method adds its charts to it.
        metrics = new bStats(this, 7921);
        updateStats();



        // The console update notice depends on the updateChecker setting that Config.setup has
        // just loaded.
        if(Config.updateChecker){
            updateChecker.sendToConsole();
        }

    }

    @Override
    public void onDisable() {
        System.out.println(prefix + "Goodbye!");

        if(Config.betaEnabled){
            Config.saveToConfig();
        }


    }

    /**
     * Support is a substring test on Bukkit.getVersion(): the loop returns true at the first
     * listed version found anywhere in that string, and false if none matches.
     */
    private static boolean checkIsSupported() {
        String[] supportedVersions = {
                "1.3.2",
                "1.4",
                "1.5",
                "1.6",
                "1.7",
                "1.8",
                "1.9",
                "1.10",
                "1.11",
                "1.12",
                "1.13",
                "1.14",
                "1.15",
                "1.16",
                "1.17",
                "1.18",
                "1.19"

        };

        for (String version : supportedVersions) {
            if (Bukkit.getVersion().contains(version)) {
                return true;
            }
        }
        return false;
    }

    public static void updateStats(){
        // Each pie chart reports its flag as "true" or "false" through a supplier. This runs again
        // on every reload.
        metrics.addCustomChart(new bStats.SimplePie("beta_enabled", () -> String.valueOf(Config.betaEnabled)));
        metrics.addCustomChart(new bStats.SimplePie("dev-mode_enabled", () -> String.valueOf(Config.devmodeEnabled)));
    }

}
