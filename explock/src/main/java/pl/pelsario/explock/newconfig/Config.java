/*
 * Holds the plugin's settings in public static fields, which loadVariables fills from the
 * configuration prepared by ConfigTech and saveToConfig writes back. Until loadVariables runs, the
 * booleans read false and the lists are null. saveToConfig calls ConfigTech.reload first, then
 * sets only the boolean keys before saving, so lockedEntities, enabledWorlds and dev-options are
 * not written from these fields.
 */
package pl.pelsario.explock.newconfig;

import java.util.List;

import pl.pelsario.explock.Extensions.GItems;

public class Config {

    public static boolean Enable;
    public static boolean Debug;
    public static boolean SendCancelMessage;
    public static boolean UpdateChecker;
    public static boolean NoTntDamage;
    public static List<String> LockedEntities;
    public static boolean lockBlocks;
    public static boolean updateInfoToPlayer;
    public static boolean enableWorldFilter;
    public static List<String> enabledWorlds;

    public static boolean betaEnabled;
    public static boolean devmodeEnabled;

    /**
     * ConfigTech.setup and genFile run before any read, so every get() below works on the prepared
     * configuration.
     */
    public static void loadVariables() {
        ConfigTech.setup();
        ConfigTech.genFile();
        Enable = ConfigTech.get().getBoolean("enable");
        Enable = ConfigTech.get().getBoolean("enable");
        Debug = ConfigTech.get().getBoolean("debug");
        SendCancelMessage = ConfigTech.get().getBoolean("sendCancelMessage");
        UpdateChecker = ConfigTech.get().getBoolean("updateChecker");
        NoTntDamage = ConfigTech.get().getBoolean("noTntDamage");
        LockedEntities = ConfigTech.get().getStringList("lockedEntities");
        lockBlocks = ConfigTech.get().getBoolean("lockBlocks");
        updateInfoToPlayer = ConfigTech.get().getBoolean("updateInfoToPlayer");
        enableWorldFilter = ConfigTech.get().getBoolean("enable-world-filter");
        enabledWorlds = ConfigTech.get().getStringList("enabledWorlds");

        // Both flags are reset on every load, so dropping an option from dev-options turns it off
        // on the next load.
        betaEnabled = false;
        devmodeEnabled = false;

        if (ConfigTech.get().contains("dev-options")) {
            // dev-options is read as one string and lowercased before the substring test, so
            // "Beta.Enable" also matches; a match also triggers GItems.loadItems.
            if (ConfigTech.get().getString("dev-options").toLowerCase().contains("beta.enable")) {
                betaEnabled = true;
                GItems.loadItems();
            }
            if (ConfigTech.get().getString("dev-options").toLowerCase().contains("devmode.enable")) devmodeEnabled = true;
        }

    }

    public static void saveToConfig() {
        ConfigTech.reload();
        ConfigTech.get().set("enable", Enable);
        ConfigTech.get().set("debug", Debug);
        ConfigTech.get().set("sendCancelMessage", SendCancelMessage);
        ConfigTech.get().set("updateChecker", UpdateChecker);
        ConfigTech.get().set("noTntDamage", NoTntDamage);
        ConfigTech.get().set("lockBlocks", lockBlocks);
        ConfigTech.get().set("updateInfoToPlayer", updateInfoToPlayer);
        ConfigTech.get().set("enable-world-filter", enableWorldFilter);
        ConfigTech.save();
    }
}
