/*
 * Handles the explock command and its tab completion. onCommand accepts exactly one argument and
 * picks a branch by that word, ignoring case. Most branches check a permission node first, and
 * several also accept explock.*. The branches show help, settings or version info, reload messages
 * and config, toggle and save the enable flag, open the settings GUI, run an update check, or save
 * the config in dev mode. Any other word or argument count gets the wrong-command message. It
 * reads and changes static state in Config, Messages and Explock.
 */
package pl.pelsario.explock.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

import pl.pelsario.explock.Explock;
import pl.pelsario.explock.config.Config;
import pl.pelsario.explock.config.Messages;
import pl.pelsario.explock.modules.gui.GUI;

public class ExplockCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Guards against this executor being bound to another command name.
        if (!command.getName().equalsIgnoreCase("explock")) return false;
        // "/explock help" Shows the help menu.
        else if (args.length == 1 && args[0].equalsIgnoreCase("help")) {

            if (!sender.hasPermission("explock.help") && !sender.hasPermission("explock.*")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }
            sender.sendMessage(" §8§m--------§r §cExp§6lock §8§m--------§r ");
            sender.sendMessage("  §8»§r §3/explock help §8- §7Show help menu");
            sender.sendMessage("  §8»§r §3/explock info §8- §7Show current settings");
            sender.sendMessage("  §8»§r §3/explock reload §8- §7Reload config and messages file");
            sender.sendMessage("  §8»§r §3/explock turn §8- §7Enable/Disable explosion lock");
            sender.sendMessage("  §8»§r §3/explock update §8- §7Check update ability");
            sender.sendMessage("  §8»§r §3/explock plugin §8- §7Show info about plugin");
            sender.sendMessage("  §8»§r §3/explock gui §8- §7Explock settings in GUI!");
            // Listed only in dev mode, matching the save-config branch, which refuses without it.
            if (Config.devmodeEnabled) {
                sender.sendMessage("  §8»§r §3/explock save-config §7[§aDEV-MODE§7] §8- §7Save config changes");
            }
            sender.sendMessage(" §8§m--------§r §cExp§6lock §8§m--------§r ");
        }
        // "/explock reload" Reloads the plugin files.
        else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {

            if (!sender.hasPermission("explock.reload") && !sender.hasPermission("explock.*")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }

            // Sent before the reload, so it uses the old message text, while the loaded message
            // below already uses the newly read text.
            sender.sendMessage(Explock.prefix + Messages.customReloadMessage);
            // The order follows onEnable: messages, then config variables, then GUI items (skipped
            // in experimental mode), then the metrics charts.
            Messages.reloadMessages();
            Config.loadVariables();
            if (!Explock.experimentalMode) {
                GUI.loadItems();
            }
            Explock.updateStats();
            sender.sendMessage(Explock.prefix + Messages.customLoadedMessage);

            // Logged to the console only for players, because a console sender has already seen
            // the replies.
            if (sender instanceof Player) {
                System.out.println(Explock.prefix + "Player " + sender.getName() + " reloading the plugin.");
                System.out.println(Explock.prefix + Messages.customLoadedMessage);
            }

        }
        // "/explock info" Preview informations about the config.
        else if (args.length == 1 && args[0].equalsIgnoreCase("info")) {

            if (!sender.hasPermission("explock.info") && !sender.hasPermission("explock.*")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }

            sender.sendMessage(" §8§m--------§r §cExp§6lock §3info §8§m--------§r ");
            sender.sendMessage(Messages.customPrefix + (Config.enable ? Messages.customExplosionLockOn : Messages.customExplosionLockOff));
            sender.sendMessage(Messages.customPrefix + (Config.cancelExplosionDamage ? Messages.customTntDamageOn : Messages.customTntDamageOff));
            sender.sendMessage(Messages.customPrefix + (Config.keepItemsOnExplosion ? Messages.keepingItemsOnExplosionOn : Messages.keepingItemsOnExplosionOff));
            sender.sendMessage(Messages.customPrefix + (Config.updateChecker ? Messages.customUpdateCheckerOn : Messages.customUpdateCheckerOff));
            sender.sendMessage(Messages.customPrefix + (Config.lockBlocks ? Messages.customBlockExplosionLockOn : Messages.customBlockExplosionLockOff));
            sender.sendMessage(Messages.customPrefix + (Config.updateInfoToPlayer ? Messages.updateInfoToPlayerOn : Messages.updateInfoToPlayerOff));
            sender.sendMessage(Messages.customPrefix + (Config.enableWorldFilter ? Messages.worldFilterIsOn : Messages.worldFilterIsOff));

            // An empty list joins to an empty string, which shows the "all" message instead; a
            // list of CREEPER and PRIMED_TNT prints "CREEPER, PRIMED_TNT" in red.
            String lockedtext = String.join(", ", Config.lockedEntities);
            // An empty world list shows the "none" message in red, otherwise the names in green.
            String enabledworldsreturn = String.join(", ", Config.enabledWorlds);
            sender.sendMessage(Messages.customPrefix + Messages.customLockedEntities + ChatColor.RED + (lockedtext.isEmpty() ? Messages.customAll : lockedtext));
            if (Config.enableWorldFilter) { // Show list of enabled worlds only when world filter is enabled.
                sender.sendMessage(Messages.customPrefix + Messages.enabledWorldsList + (enabledworldsreturn.isEmpty() ? ChatColor.RED + Messages.customNone : ChatColor.GREEN + enabledworldsreturn));
            }
            // Shows both dev flags, or one of them, or no line when neither is on.
            if (Config.betaEnabled && Config.devmodeEnabled) {
                sender.sendMessage(Messages.customPrefix + "§7Dev options: " + Messages.betaEnabled + "§7, " + Messages.devmodeEnabled);
            } else if (Config.betaEnabled) {
                sender.sendMessage(Messages.customPrefix + "§7Dev options: " + Messages.betaEnabled);
            } else if (Config.devmodeEnabled) {
                sender.sendMessage(Messages.customPrefix + "§7Dev options: " + Messages.devmodeEnabled);
            }
        }
        // "/explock update" Check for updates.
        else if (args.length == 1 && args[0].equalsIgnoreCase("update")) {

            if (!sender.hasPermission("explock.update") && !sender.hasPermission("explock.*")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }

            // The reply comes later from the async lookup, or never if it fails.
            Explock.updateChecker.sendMessage(sender);
        }
        // "/explock turn" Turns for enable/disable blocking and containing explosions.
        else if (args.length == 1 && args[0].equalsIgnoreCase("turn")) {

            if (!sender.hasPermission("explock.turn") && !sender.hasPermission("explock.*")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }

            // Writes the new value to the config file so it survives a restart, then flips the
            // in-memory flag that other code reads.
            if (Config.enable) {
                sender.sendMessage(Messages.customPrefix + Messages.customExplosionLockDisabled);
                Config.config.get().set("enable", false);
                Config.config.save();
                Config.enable = false;
            } else {
                sender.sendMessage(Messages.customPrefix + Messages.customExplosionLockEnabled);
                Config.config.get().set("enable", true);
                Config.config.save();
                Config.enable = true;
            }
        }
        // "/explock gui" GUI page for changing settings where are possible
        else if (args.length == 1 && args[0].equalsIgnoreCase("gui")) {

            // Unlike the branches above, explock.* alone does not grant this.
            if (!sender.hasPermission("explock.gui")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }
            // The plugin is running in experimental mode.
            if (Explock.experimentalMode) {
                sender.sendMessage(Messages.customPrefix + "§7This feature is not available in §eexperimental §7mode!");
                return false;
            }
            // The GUI opens an inventory, so it needs a Player.
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cThis command is only for players!");
                return false;
            }

            Player player = (Player) sender;
            GUI.openGui(player);

        }
        else if (args.length == 1 && (args[0].equalsIgnoreCase("plugin") || args[0].equalsIgnoreCase("ver") || args[0].equalsIgnoreCase("version"))) {
            sender.sendMessage(" §8§m--------§r §cExp§6lock §8§m--------§r ");
            sender.sendMessage("  §8»§r §7This server is running §eexplock §cv" + Explock.pluginVersion);
            sender.sendMessage("  §8»§r §8By plugindev (2020 - 2023), All rights reserved.");
            sender.sendMessage(" ");
        }
        // "explock save-config" Save config changes to config file, dev's command.
        else if (args.length == 1 && args[0].equalsIgnoreCase("save-config")) {
            if (!sender.hasPermission("explock.save-config")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }
            // Needs both the permission and dev mode; without dev mode only a hint is printed.
            if (Config.devmodeEnabled) {
                Config.saveToConfig();
                sender.sendMessage(Messages.customPrefix + "§7Config saved!");
            } else {
                sender.sendMessage("§7This is §aDEV-MODE §7feature. To enable dev features see the tutorial on the spigotmc plugin page.");
            }
        }
        else {
            // When command "/explock" is typed without subcommand or incorrect
            sender.sendMessage(Messages.customWrongCommand);
        }
        // Returning true, even after the wrong-command message, stops Bukkit from also printing
        // the command's usage text.
        return true;
    }
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        List<String> completes = new ArrayList<>();

        // Only the first argument is completed, by case-insensitive prefix against
        // Config.commandCompletes, so "re" matches "reload" if it is listed. Returning null for
        // later arguments lets Bukkit use its default completion.
        if (args.length == 1) {
            StringUtil.copyPartialMatches(args[0], Config.commandCompletes, completes);
            return completes;
        }
        return null;
    }
}
