/*
 * Fills static message strings for the rest of the plugin. reloadMessages runs setup, then
 * genFile, then reads each messages.yml key into its field, so missing keys fall back to the
 * defaults. The remaining fields get fixed § colour-coded texts that messages.yml cannot override.
 * Every field is null until reloadMessages has run.
 */
package pl.pelsario.explock.Functions;

public class MessagesGet {

	/**
	 * The betaEnabled and devmodeEnabled fields here are display strings, not the Config booleans
	 * of the same names.
	 */
	public static String customPrefix, customNone, customReloadMessage, customLoadedMessage, customNoPermissionMessage, customExplosionLockOff, customExplosionLockOn,
			customCancelMessagesOff, customCancelMessagesOn, customExplosionLockEnabled, customExplosionLockDisabled, customTntDamageOff, customTntDamageOn, customUpdateCheckerOff, customUpdateCheckerOn,
			customExplosionCanceled, customLockedEntities, customWrongCommand, customDebugOff, customDebugOn, customBlockExplosionLockOff, customBlockExplosionLockOn, updateInfoToPlayerOff, updateInfoToPlayerOn,
			worldFilterIsOff, worldFilterIsOn, enabledWorldsList,
			explosionDamageEnabled, explosionDamageDisabled,
			debugEnabled, debugDisabled,
			betaEnabled, devmodeEnabled,
			updateCheckerEnabled, updateCheckerDisabled,
			blockExplosionEnabled, blockExplosionDisabled,
			sendUpdateInfoToPlayerEnabled, sendUpdateInfoToPlayerDisabled,
			worldFilterEnabled, worldFilterDisabled;

	public static void reloadMessages() {
		//messages.yml
		Messages.setup();
		// genFile must follow setup because it calls get(), which is null before setup, and it
		// must precede the reads so defaults are in place.
		Messages.genFile();

		// With an empty messages.yml, this reads the default " &8»&r ", and the & codes are still
		// untranslated.
		customPrefix = Messages.get().getString("Prefix");
		customNone = Messages.get().getString("None");
		customReloadMessage = Messages.get().getString("Config.reload");
		customLoadedMessage = Messages.get().getString("Config.loaded");
		customNoPermissionMessage = Messages.get().getString("Sender.noPermission");
		customExplosionLockOff = Messages.get().getString("explosionLockOff");
		customExplosionLockOn = Messages.get().getString("explosionLockOn");
		customCancelMessagesOff = Messages.get().getString("cancelMessages.Off");
		customCancelMessagesOn = Messages.get().getString("cancelMessages.On");
		customExplosionLockEnabled = Messages.get().getString("explosionLockEnabled");
		customExplosionLockDisabled = Messages.get().getString("explosionLockDisabled");
		customTntDamageOff = Messages.get().getString("cancelTntDamage.Off");
		customTntDamageOn = Messages.get().getString("cancelTntDamage.On");
		customUpdateCheckerOff = Messages.get().getString("updateChecker.Off");
		customUpdateCheckerOn = Messages.get().getString("updateChecker.On");
		customExplosionCanceled = Messages.get().getString("explosionCancelMessage");
		customLockedEntities = Messages.get().getString("lockedEntities");
		customWrongCommand = Messages.get().getString("wrongCommand");
		customDebugOff = Messages.get().getString("debugInfo.Off");
		customDebugOn = Messages.get().getString("debugInfo.On");
		customBlockExplosionLockOff = Messages.get().getString("blockExplosionLockInfo.Off");
		customBlockExplosionLockOn = Messages.get().getString("blockExplosionLockInfo.On");
		updateInfoToPlayerOff = Messages.get().getString("updateInfoToPlayer.Off");
		updateInfoToPlayerOn = Messages.get().getString("updateInfoToPlayer.On");
		worldFilterIsOff = Messages.get().getString("worldFilter.Off");
		worldFilterIsOn = Messages.get().getString("worldFilter.On");
		enabledWorldsList = Messages.get().getString("worldFilter.List");
		
		// These texts use § codes directly and are reassigned the same constants on each reload.
		explosionDamageDisabled = "§7Successfully §cdisabled §7explosion damage lock";
		explosionDamageEnabled = "§7Successfully §aenabled §7explosion damage lock";
		
		debugDisabled = "§7Successfully §cdisabled §7debug";
		debugEnabled = "§7Successfully §aenabled §7debug";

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
		
	}
	
}
