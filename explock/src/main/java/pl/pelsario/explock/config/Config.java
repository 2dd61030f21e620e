/*
 * Holds the plugin settings as static fields loaded from config.yml through YamlConfig. setup
 * creates the file wrapper, moves the old noTntDamage key, writes list defaults and then calls
 * loadVariables, which depends on the config field that setup assigns. loadVariables rereads the
 * file into the fields, and saveToConfig writes only the boolean flags back. Runtime changes to
 * those flags therefore reach the file only when saveToConfig runs.
 */
package pl.pelsario.explock.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pl.pelsario.explock.utils.YamlConfig;

public class Config {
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

    /**
     * Holds the first-argument tab completions for the command and is rebuilt on every load.
     */
    public static ArrayList<String> commandCompletes;


    public static void setup(){
        config = new YamlConfig("config.yml");

        // cancelExplosionDamage instead of noTntDamage patch
        if(config.get().contains("noTntDamage")){
            // The old value is copied under the new key and the old key is removed by setting it
            // to null, so this runs only once. For example, noTntDamage: false becomes
            // cancelExplosionDamage: false.
            config.get().set("cancelExplosionDamage", config.get().getBoolean("noTntDamage"));
            config.get().set("noTntDamage", null);
        }

        config.get().addDefault("lockedEntities", Arrays.asList("PRIMED_TNT", "MINECART_TNT"));
        config.get().addDefault("enabledWorlds", Collections.singletonList("world"));

        // copyDefaults makes the save write the list defaults into the file. A fresh config.yml
        // therefore gets lockedEntities [PRIMED_TNT, MINECART_TNT] and enabledWorlds [world].
        config.get().options().copyDefaults(true);
        config.save();

        loadVariables();
    }

    public static void loadVariables(){

        // The file is reread first so that edits made on disk take effect. Each flag is then read
        // with its own default value.
        config.reload();


        enable = config.defBoolean("enable", true);
        sendCancelMessage = config.defBoolean("sendCancelMessage", false);
        updateChecker = config.defBoolean("updateChecker", true);
        cancelExplosionDamage = config.defBoolean("cancelExplosionDamage", true);
        keepItemsOnExplosion = config.defBoolean("keepItemsOnExplosion", false);
        enableWorldFilter = config.defBoolean("enable-world-filter", false);
        lockBlocks = config.defBoolean("lockBlocks", false);
        updateInfoToPlayer = config.defBoolean("updateInfoToPlayer", true);
        lockedEntities = config.get().getStringList("lockedEntities");
        enabledWorlds = config.get().getStringList("enabledWorlds");

        // The list is rebuilt from scratch each time, so save-config appears at most once and
        // disappears when dev mode is removed.
        commandCompletes = new ArrayList<String>(Arrays.asList("help", "info", "reload", "turn", "update", "plugin", "gui"));


        // Both dev flags are reset before parsing, so removing dev-options from the file turns
        // them off on reload. Matching is a case-insensitive substring test: "Beta.Enable
        // devmode.enable" turns both on.
        betaEnabled = false;
        devmodeEnabled = false;

        if(config.get().contains("dev-options")){

            if(config.get().getString("dev-options").toLowerCase().contains("beta.enable")){
                betaEnabled = true;
            }
            if(config.get().getString("dev-options").toLowerCase().contains("devmode.enable")){
                devmodeEnabled = true;
                commandCompletes.add("save-config");
            }
        }



        config.save();
    }


    /**
     * Only the eight boolean flags are written. lockedEntities, enabledWorlds and dev-options keep
     * their current values in the loaded configuration.
     */
    public static void saveToConfig(){
        config.get().set("enable", enable);
        config.get().set("sendCancelMessage", sendCancelMessage);
        config.get().set("updateChecker", updateChecker);
        config.get().set("cancelExplosionDamage", cancelExplosionDamage);
        config.get().set("lockBlocks", lockBlocks);
        config.get().set("updateInfoToPlayer", updateInfoToPlayer);
        config.get().set("enable-world-filter", enableWorldFilter);
        config.get().set("keepItemsOnExplosion", keepItemsOnExplosion);

        config.save();

    }

}
