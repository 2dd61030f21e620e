/*
 * Holds the plugin's user-facing message texts as static strings shared across the code. setup
 * creates the messages.yml YamlConfig, registers a default text for each key, moves the legacy
 * cancelTntDamage texts to cancelExplosionDamage, saves, then calls reloadMessages to fill the
 * fields. reloadMessages reads the file-backed texts and then assigns a set of fixed strings that
 * already carry '§' colour codes and never come from the file. setup must run first, because both
 * methods use the config field it assigns.
 */
package pl.pelsario.explock;

import pl.pelsario.explock.utils.YamlConfig;

public class Messages
{
    /**
     * Null until setup assigns it, so calling reloadMessages before setup throws a
     * NullPointerException at config.reload().
     */
    public static YamlConfig config;
    /**
     * These stay null until reloadMessages runs. The ones read with getString hold the file text
     * with its '&' codes as written. The rest are the fixed strings assigned at the end of
     * reloadMessages.
     */
    public static String customPrefix, customNone, customDisabled, customReloadMessage, customLoadedMessage, customNoPermissionMessage, customExplosionLockOff,
            customExplosionLockOn, customCancelMessagesOff, customCancelMessagesOn, customExplosionLockEnabled, customExplosionLockDisabled, customTntDamageOff,
            customTntDamageOn, customUpdateCheckerOn, customUpdateCheckerOff, customExplosionCanceled, customLockedEntities, customWrongCommand,
            customBlockExplosionLockOff, customBlockExplosionLockOn, updateInfoToPlayerOff, updateInfoToPlayerOn, worldFilterIsOff, worldFilterIsOn,
            enabledWorldsList, explosionDamageEnabled, explosionDamageDisabled, betaEnabled, devmodeEnabled, updateCheckerDisabled, updateCheckerEnabled,
            blockExplosionEnabled, blockExplosionDisabled, sendUpdateInfoToPlayerEnabled, sendUpdateInfoToPlayerDisabled, worldFilterEnabled, worldFilterDisabled,
            keepingItemsOnExplosionOff, keepingItemsOnExplosionOn, keepingItemsEnabled, keepingItemsDisabled;

    /**
     * Builds a new YamlConfig on each call, so a second call replaces the shared instance instead
     * of reusing it.
     */
    public static void setup()
    {
        config = new YamlConfig("messages.yml");

        // Each path read in reloadMessages has a matching addDefault here. A new message needs the
        // same path in both methods.
        config.get().addDefault("Prefix", " &8»&r ");
        config.get().addDefault("None", "None");
        config.get().addDefault("Disabled", "&cDisabled");

        config.get().addDefault("Config.reload", "Loading config...");
        config.get().addDefault("Config.loaded", "&aSuccessfully reloaded");

        config.get().addDefault("Sender.noPermission", "&cYou don't have permission to this.");

        config.get().addDefault("explosionLockOff", "&7Explosion lock is &coff.");
        config.get().addDefault("explosionLockOn", "&7Explosion lock is &aon.");
        config.get().addDefault("cancelMessages.Off", "&7Messages about explode cancel are &coff&7.");
        config.get().addDefault("cancelMessages.On", "&7Messages about explode cancel are &aon&7.");

        config.get().addDefault("explosionLockEnabled", "&7Successfully &aenabled &7explosion lock.");
        config.get().addDefault("explosionLockDisabled", "&7Successfully &cdisabled &7explosion lock.");

        // migrate old cancelTntDamage keys to cancelExplosionDamage
        if ( config.get().contains("cancelTntDamage.Off") )
        {
            // Only the Off key is checked, and the On value is copied as stored. The whole
            // cancelTntDamage section is then set to null. This runs before the new keys get
            // defaults and before save, so a text the user edited under the old key carries over
            // to the new one.
            config.get().set("cancelExplosionDamage.Off", config.get().getString("cancelTntDamage.Off"));
            config.get().set("cancelExplosionDamage.On", config.get().getString("cancelTntDamage.On"));
            config.get().set("cancelTntDamage", null);
        }
        // Read in reloadMessages into customTntDamageOff and customTntDamageOn, which keep the
        // older TntDamage wording.
        config.get().addDefault("cancelExplosionDamage.Off", "&7Explosion damage cancel is &coff&7.");
        config.get().addDefault("cancelExplosionDamage.On", "&7Explosion damage cancel is &aon&7.");
        config.get().addDefault("updateChecker.Off", "&7Update checker is &coff&7.");
        config.get().addDefault("updateChecker.On", "&7Update checker is &aon&7.");

        config.get().addDefault("explosionCancelMessage", "&4Explosion canceled.");
        config.get().addDefault("lockedEntities", "&7Locked entities: ");
        config.get().addDefault("wrongCommand", "&cWrong command! Type /explock help to get command list.");

        config.get().addDefault("blockExplosionLockInfo.Off", "&7Blocks explosion lock is &coff");
        config.get().addDefault("blockExplosionLockInfo.On", "&7Blocks explosion lock is &aon");

        config.get().addDefault("updateInfoToPlayer.Off", "&7Update info to player on join is &coff");
        config.get().addDefault("updateInfoToPlayer.On", "&7Update info to player on join is &aon");

        config.get().addDefault("worldFilter.Off", "&7World filter is &cdisabled");
        config.get().addDefault("worldFilter.On", "&7World filter is &aenabled");
        config.get().addDefault("worldFilter.List", "&7Explosion lock in worlds: ");

        config.get().addDefault("keepItemsOnExplosion.Off", "&7Keeping items on explosion is &cdisabled");
        config.get().addDefault("keepItemsOnExplosion.On", "&7Keeping items on explosion is &aenabled");

        // copyDefaults and save must come before reloadMessages, whose first step reloads config.
        // This way the migration and the defaults are written out before they are read back.
        config.get().options().copyDefaults(true);
        config.save();

        reloadMessages();
    }

    /**
     * Can be called on its own to pick up edits to messages.yml without re-registering defaults.
     * It reloads config first, then reassigns the message fields.
     */
    public static void reloadMessages()
    {
        config.reload();
        // getString
        customPrefix = config.get().getString("Prefix");
        customNone = config.get().getString("None");
        customDisabled = config.get().getString("Disabled");

        customReloadMessage = config.get().getString("Config.reload");
        customLoadedMessage = config.get().getString("Config.loaded");

        customNoPermissionMessage = config.get().getString("Sender.noPermission");

        customExplosionLockOff = config.get().getString("explosionLockOff");
        customExplosionLockOn = config.get().getString("explosionLockOn");
        customCancelMessagesOff = config.get().getString("cancelMessages.Off");
        customCancelMessagesOn = config.get().getString("cancelMessages.On");

        customExplosionLockEnabled = config.get().getString("explosionLockEnabled");
        customExplosionLockDisabled = config.get().getString("explosionLockDisabled");
        // The field names still say TntDamage, but they read the cancelExplosionDamage keys that
        // setup migrates into.
        customTntDamageOff = config.get().getString("cancelExplosionDamage.Off");
        customTntDamageOn = config.get().getString("cancelExplosionDamage.On");
        customUpdateCheckerOff = config.get().getString("updateChecker.Off");
        customUpdateCheckerOn = config.get().getString("updateChecker.On");

        customExplosionCanceled = config.get().getString("explosionCancelMessage");
        customLockedEntities = config.get().getString("lockedEntities");
        customWrongCommand = config.get().getString("wrongCommand");

        customBlockExplosionLockOff = config.get().getString("blockExplosionLockInfo.Off");
        customBlockExplosionLockOn = config.get().getString("blockExplosionLockInfo.On");

        updateInfoToPlayerOff = config.get().getString("updateInfoToPlayer.Off");
        updateInfoToPlayerOn = config.get().getString("updateInfoToPlayer.On");

        worldFilterIsOff = config.get().getString("worldFilter.Off");
        worldFilterIsOn = config.get().getString("worldFilter.On");
        // Holds only the lead-in text for the list; the world names are not part of this string.
        enabledWorldsList = config.get().getString("worldFilter.List");

        keepingItemsOnExplosionOff = config.get().getString("keepItemsOnExplosion.Off");
        keepingItemsOnExplosionOn = config.get().getString("keepItemsOnExplosion.On");

        // fixed messages with color codes
        explosionDamageDisabled = "§7Successfully §cdisabled §7explosion damage lock";
        // These texts already use '§' codes and are reassigned on every reload, so edits to
        // messages.yml never change them.
        explosionDamageEnabled = "§7Successfully §aenabled §7explosion damage lock";
        betaEnabled = "§abeta=true";
        devmodeEnabled = "§adevmode=true";
        updateCheckerDisabled = "§7Successfully §cdisabled §7update checker";
        updateCheckerEnabled = "§7Successfully §aenabled §7update checker";
        blockExplosionDisabled = "§7Successfully §cdisabled §7block explosion lock";
        blockExplosionEnabled = "§7Successfully §aenabled §7block explosion lock";
        sendUpdateInfoToPlayerDisabled = "§7Successfully §cdisabled §7update messages to players";
        sendUpdateInfoToPlayerEnabled = "§7Successfully §aenabled §7update messages to players";
        worldFilterDisabled = "§7Successfully §cdisabled §7world filter";
        worldFilterEnabled = "§7Successfully §aenabled §7world filter";
        keepingItemsDisabled = "§7Successfully §cdisabled §7keeping items on explosion";
        keepingItemsEnabled = "§7Successfully §aenabled §7keeping items on explosion";
    }
}
