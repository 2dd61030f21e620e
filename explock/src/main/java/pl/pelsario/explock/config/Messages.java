/*
 * Holds the plugin's user-facing message texts as static strings loaded from messages.yml. setup
 * must run first: it creates the shared YamlConfig, moves values from the older cancelTntDamage
 * section to cancelExplosionDamage, saves, and then calls reloadMessages. reloadMessages reloads
 * the configuration, fills most fields from a key with a built-in fallback text, and saves again.
 * Other code reads the static fields directly, so they stay null until setup has run and are
 * reassigned in place on each reload.
 */
package pl.pelsario.explock.config;

import pl.pelsario.explock.utils.YamlConfig;

public class Messages {
    /**
     * This is null until setup assigns it, so calling reloadMessages before setup fails with a
     * NullPointerException on config.reload().
     */
    public static YamlConfig config;

    /**
     * Each of these fields is assigned in reloadMessages from the key its name follows, or from
     * the key given in its trailing comment.
     */
    public static String customPrefix;
    public static String customNone;
    public static String customAll;
    public static String customDisabled;
    public static String customReloadMessage;
    public static String customLoadedMessage;
    public static String customNoPermissionMessage;
    public static String customExplosionLockOff;
    public static String customExplosionLockOn;
    public static String customCancelMessagesOff;
    public static String customCancelMessagesOn;
    public static String customExplosionLockEnabled;
    public static String customExplosionLockDisabled;
    public static String customTntDamageOff; // cancelExplosionDamage.Off
    public static String customTntDamageOn; // cancelExplosionDamage.On
    public static String customUpdateCheckerOff;
    public static String customUpdateCheckerOn;
    public static String customExplosionCanceled;
    public static String customLockedEntities;
    public static String customWrongCommand;
    public static String customBlockExplosionLockOff; // blockExplosionLockInfo.Off
    public static String customBlockExplosionLockOn; // blockExplosionLockInfo.On
    public static String updateInfoToPlayerOff; // updateInfoToPlayer.Off
    public static String updateInfoToPlayerOn; // updateInfoToPlayer.On
    public static String worldFilterIsOff; // worldFilter.Off
    public static String worldFilterIsOn; // worldFilter.On
    public static String enabledWorldsList; // worldFilter.List
    public static String explosionDamageEnabled; // modules.gui.explosionDamageEnabled
    public static String explosionDamageDisabled; // modules.gui.explosionDamageDisabled
    /**
     * Unlike the fields around them, these two are not read from messages.yml but set to fixed
     * texts in reloadMessages.
     */
    public static String betaEnabled;
    public static String devmodeEnabled;
    public static String updateCheckerEnabled; // modules.gui.updateCheckerEnabled
    public static String updateCheckerDisabled; // modules.gui.updateCheckerDisabled
    public static String blockExplosionEnabled; // modules.gui.blockExplosionEnabled
    public static String blockExplosionDisabled; // modules.gui.blockExplosionDisabled
    public static String sendUpdateInfoToPlayerEnabled; // modules.gui.sendUpdateInfoToPlayerEnabled
    public static String sendUpdateInfoToPlayerDisabled; // modules.gui.sendUpdateInfoToPlayerDisabled
    public static String worldFilterEnabled; // modules.gui.worldFilterEnabled
    public static String worldFilterDisabled; // modules.gui.worldFilterDisabled
    public static String keepingItemsOnExplosionOff; // keepItemsOnExplosion.Off
    public static String keepingItemsOnExplosionOn; // keepItemsOnExplosion.On
    public static String keepingItemsDisabled; // modules.gui.keepingItemsDisabled
    public static String keepingItemsEnabled; // modules.gui.keepingItemsEnabled
    public static String savedSettings; // modules.gui.savedSettings

    /**
     * setup replaces any previous config handle with a new one on messages.yml. It then finishes
     * through reloadMessages, so calling it again repeats the migration check and the full load.
     */
    public static void setup() {
        config = new YamlConfig("messages.yml");

        // old cancelTntDamage to cancelExplosionDamage
        if (config.get().contains("cancelTntDamage.Off")) {
            // Only the Off key is tested, but both values are copied. If cancelTntDamage.Off
            // exists and On does not, getString returns null, and setting null removes
            // cancelExplosionDamage.On, so that field falls back to its default. Existing
            // new-style values are overwritten by the old ones.
            config.get().set("cancelExplosionDamage.Off", config.get().getString("cancelTntDamage.Off"));
            config.get().set("cancelExplosionDamage.On", config.get().getString("cancelTntDamage.On"));
            // Setting the old section to null removes it, so on later starts the contains check
            // fails and the migration does not run again.
            config.get().set("cancelTntDamage", null);
        }

        // Saving here writes the moved keys to messages.yml before reloadMessages calls reload.
        config.save();
        reloadMessages();
    }

    public static void reloadMessages() {
        // reload runs before any read, so every value below is taken from the freshly loaded
        // configuration.
        config.reload();
        // The fallback texts use & colour codes; for example, when Prefix is missing, customPrefix
        // gets the fallback " &8»&r " passed to defColString.
        customPrefix = config.defColString("Prefix", " &8»&r ");
        customNone = config.defColString("None", "None");
        customAll = config.defColString("All", "All");
        customDisabled = config.defColString("Disabled", "&cDisabled");
        customReloadMessage = config.defColString("Config.reload", "Loading config...");
        customLoadedMessage = config.defColString("Config.loaded", "&aSuccessfully reloaded");
        customNoPermissionMessage = config.defColString("Sender.noPermission", "&cYou don't have permission to this.");
        customExplosionLockOff = config.defColString("explosionLockOff", "&7Explosion lock is &coff.");
        customExplosionLockOn = config.defColString("explosionLockOn", "&7Explosion lock is &aon.");
        customCancelMessagesOff = config.defColString("cancelMessages.Off", "&7Messages about explode cancel are &coff&7.");
        customCancelMessagesOn = config.defColString("cancelMessages.On", "&7Messages about explode cancel are &aon&7.");
        customExplosionLockEnabled = config.defColString("explosionLockEnabled", "&7Successfully &aenabled &7explosion lock.");
        customExplosionLockDisabled = config.defColString("explosionLockDisabled", "&7Successfully &cdisabled &7explosion lock.");
        // These read the cancelExplosionDamage keys, which is why setup first moves values stored
        // under the older cancelTntDamage name.
        customTntDamageOff = config.defColString("cancelExplosionDamage.Off", "&7Explosion damage cancel is &coff&7.");
        customTntDamageOn = config.defColString("cancelExplosionDamage.On", "&7Explosion damage cancel is &aon&7.");
        customUpdateCheckerOff = config.defColString("updateChecker.Off", "&7Update checker is &coff&7.");
        customUpdateCheckerOn = config.defColString("updateChecker.On", "&7Update checker is &aon&7.");
        customExplosionCanceled = config.defColString("explosionCancelMessage", "&4Explosion canceled.");
        customLockedEntities = config.defColString("lockedEntities", "&7Locked entities: ");
        customWrongCommand = config.defColString("wrongCommand", "&cWrong command! Type /explock help to get command list.");
        customBlockExplosionLockOff = config.defColString("blockExplosionLockInfo.Off", "&7Blocks explosion lock is &coff");
        customBlockExplosionLockOn = config.defColString("blockExplosionLockInfo.On", "&7Blocks explosion lock is &aon");
        updateInfoToPlayerOff = config.defColString("updateInfoToPlayer.Off", "&7Update info to player on join is &coff");
        updateInfoToPlayerOn = config.defColString("updateInfoToPlayer.On", "&7Update info to player on join is &aon");
        worldFilterIsOff = config.defColString("worldFilter.Off", "&7World filter is &cdisabled");
        worldFilterIsOn = config.defColString("worldFilter.On", "&7World filter is &aenabled");
        enabledWorldsList = config.defColString("worldFilter.List", "&7Explosion lock in worlds: ");
        keepingItemsOnExplosionOff = config.defColString("keepItemsOnExplosion.Off", "&7Keeping items on explosion is &cdisabled");
        keepingItemsOnExplosionOn = config.defColString("keepItemsOnExplosion.On", "&7Keeping items on explosion is &aenabled");

        // GUI
        explosionDamageDisabled = config.defColString("modules.gui.explosionDamageDisabled", "&7Successfully &cdisabled &7explosion damage lock");
        // The GUI confirmation texts all live under modules.gui. The order of these reads does not
        // matter, since each field depends only on its own key.
        explosionDamageEnabled = config.defColString("modules.gui.explosionDamageEnabled", "&7Successfully &aenabled &7explosion damage lock");
        updateCheckerDisabled = config.defColString("modules.gui.updateCheckerDisabled", "&7Successfully &cdisabled &7update checker");
        updateCheckerEnabled = config.defColString("modules.gui.updateCheckerEnabled", "&7Successfully &aenabled &7update checker");
        blockExplosionDisabled = config.defColString("modules.gui.blockExplosionDisabled", "&7Successfully &cdisabled &7block explosion lock");
        blockExplosionEnabled = config.defColString("modules.gui.blockExplosionEnabled", "&7Successfully &aenabled &7block explosion lock");
        sendUpdateInfoToPlayerDisabled = config.defColString("modules.gui.sendUpdateInfoToPlayerDisabled", "&7Successfully &cdisabled &7update messages to players");
        sendUpdateInfoToPlayerEnabled = config.defColString("modules.gui.sendUpdateInfoToPlayerEnabled", "&7Successfully &aenabled &7update messages to players");
        worldFilterDisabled = config.defColString("modules.gui.worldFilterDisabled", "&7Successfully &cdisabled &7world filter");
        worldFilterEnabled = config.defColString("modules.gui.worldFilterEnabled", "&7Successfully &aenabled &7world filter");
        keepingItemsDisabled = config.defColString("modules.gui.keepingItemsDisabled", "&7Successfully &cdisabled &7keeping items on explosion");
        keepingItemsEnabled = config.defColString("modules.gui.keepingItemsEnabled", "&7Successfully &aenabled &7keeping items on explosion");
        savedSettings = config.defColString("modules.gui.savedSettings", "&7Config saved!");

        // Fixed texts, not read from the config
        betaEnabled = "§abeta=true";
        // These are written with § codes directly, whereas the config fallbacks above use &. They
        // get the same values again on every reload.
        devmodeEnabled = "§adevmode=true";

        // This save runs after all reads, so whatever the defColString calls left in the in-memory
        // configuration is written back to messages.yml.
        config.save();
    }
}
