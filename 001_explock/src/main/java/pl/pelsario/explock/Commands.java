/*
 * Handles the explock command. onCommand picks a subcommand from one case-insensitive argument:
 * help, reload, info, update, turn, gui, plugin/ver/version or save-config. onTabComplete suggests
 * that first argument from Config.commandCompletes. Every branch reads or writes the static
 * settings in Config and the texts in Messages, so reload refreshes Messages and Config before the
 * GUI items and stats that follow. A failed permission or context check returns false, while a
 * handled subcommand or an unknown one returns true.
 */
package pl.pelsario.explock;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

import pl.pelsario.explock.modules.gui.GUI;

public class Commands implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The executor answers only to the explock command name; returning false for any other
        // name lets Bukkit show its usage text.
        if (!command.getName().equalsIgnoreCase("explock")) return false;
        // A subcommand is chosen only when there is exactly one argument. No arguments, or two or
        // more (for example "/explock turn on"), fall through to the wrong-command message at the
        // end.
        if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
            // Each permission check accepts either the specific node or the explock.* wildcard. On
            // failure the sender gets the no-permission message and false is returned before
            // anything else runs.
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
            // The save-config line is listed only when the last load found dev mode in the
            // dev-options setting.
            if (Config.devmodeEnabled) {
                sender.sendMessage("  §8»§r §3/explock save-config §7[§aDEV-MODE§7] §8- §7Save config changes");
            }
            sender.sendMessage(" §8§m--------§r §cExp§6lock §8§m--------§r ");

        } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("explock.reload") && !sender.hasPermission("explock.*")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }

            // The first message is sent before reloading, so it uses the old text, while the
            // confirmation below uses the reloaded one. The order is: messages first, then
            // Config.loadVariables rereads config.yml, then the GUI items are rebuilt from the new
            // settings and the stats charts are registered again.
            sender.sendMessage(Main.prefix + Messages.customReloadMessage);
            Messages.reloadMessages();
            Config.loadVariables();
            // GUI items are skipped in experimental mode, the same rule Main.onEnable follows.
            if (!Main.experimentalMode) {
                GUI.Items.load();
            }
            Main.updateStats();

            sender.sendMessage(Main.prefix + Messages.customLoadedMessage);
            // A reload started by a player is also written to the console; a console sender has
            // already seen both messages.
            if (sender instanceof Player) {
                System.out.println(Main.prefix + "Player " + sender.getName() + " reloading the plugin.");
                System.out.println(Main.prefix + Messages.customLoadedMessage);
            }

        } else if (args.length == 1 && args[0].equalsIgnoreCase("info")) {
            if (!sender.hasPermission("explock.info") && !sender.hasPermission("explock.*")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }
            sender.sendMessage(" §8§m--------§r §cExp§6lock §3info §8§m--------§r ");

            // Each line picks the on or off message for one boolean setting, so the output always
            // reflects the in-memory values, not the file.
            sender.sendMessage(Main.getPrefix() + (Config.enable ? Messages.customExplosionLockOn : Messages.customExplosionLockOff));
            sender.sendMessage(Main.getPrefix() + (Config.cancelExplosionDamage ? Messages.customTntDamageOn : Messages.customTntDamageOff));
            sender.sendMessage(Main.getPrefix() + (Config.keepItemsOnExplosion ? Messages.keepingItemsOnExplosionOn : Messages.keepingItemsOnExplosionOff));
            sender.sendMessage(Main.getPrefix() + (Config.updateChecker ? Messages.customUpdateCheckerOn : Messages.customUpdateCheckerOff));
            sender.sendMessage(Main.getPrefix() + (Config.lockBlocks ? Messages.customBlockExplosionLockOn : Messages.customBlockExplosionLockOff));
            sender.sendMessage(Main.getPrefix() + (Config.updateInfoToPlayer ? Messages.updateInfoToPlayerOn : Messages.updateInfoToPlayerOff));
            sender.sendMessage(Main.getPrefix() + (Config.enableWorldFilter ? Messages.worldFilterIsOn : Messages.worldFilterIsOff));
            // Empty lists join to an empty string. An empty lockedEntities list is shown with the
            // "all" text, which matches the listener treating an empty list as locking every
            // entity type. An empty world list is shown in red with the "none" text.
            String lockedtext = String.join(", ", Config.lockedEntities);
            String enabledworldsreturn = String.join(", ", Config.enabledWorlds);
            sender.sendMessage(Main.getPrefix() + Messages.customLockedEntities + ChatColor.RED + (lockedtext.isEmpty() ? Messages.customAll : lockedtext));
            if (Config.enableWorldFilter) {
                sender.sendMessage(Main.getPrefix() + Messages.enabledWorldsList + (enabledworldsreturn.isEmpty() ? ChatColor.RED + Messages.customNone : ChatColor.GREEN + enabledworldsreturn));
            }
            // The dev options line appears only when beta, dev mode or both are on, and names each
            // one that is on.
            if (Config.betaEnabled && Config.devmodeEnabled) {
                sender.sendMessage(Main.getPrefix() + "§7Dev options: " + Messages.betaEnabled + "§7, " + Messages.devmodeEnabled);
            } else if (Config.betaEnabled) {
                sender.sendMessage(Main.getPrefix() + "§7Dev options: " + Messages.betaEnabled);
            } else if (Config.devmodeEnabled) {
                sender.sendMessage(Main.getPrefix() + "§7Dev options: " + Messages.devmodeEnabled);
            }
        } else if (args.length == 1 && args[0].equalsIgnoreCase("update")) {
            if (!sender.hasPermission("explock.update") && !sender.hasPermission("explock.*")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }

            Main.updateChecker.sendToSender(sender);

        } else if (args.length == 1 && args[0].equalsIgnoreCase("turn")) {
            if (!sender.hasPermission("explock.turn") && !sender.hasPermission("explock.*")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }

            // The toggle writes the opposite value to config.yml and saves it before updating the
            // in-memory flag, so the change survives a reload or restart. The message sent names
            // the state being switched to.
            if (Config.enable) {
                sender.sendMessage(Main.getPrefix() + Messages.customExplosionLockDisabled);
                Config.config.get().set("enable", false);
                Config.config.save();
                Config.enable = false;
            } else {
                sender.sendMessage(Main.getPrefix() + Messages.customExplosionLockEnabled);
                Config.config.get().set("enable", true);
                Config.config.save();
                Config.enable = true;
            }
        } else if (args.length == 1 && args[0].equalsIgnoreCase("gui")) {
            // Unlike the other subcommands, gui checks only its own node and not explock.*.
            if (!sender.hasPermission("explock.gui")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }

            // GUI items are never loaded in experimental mode (see onEnable and reload), so the
            // menu is refused here, before the player check.
            if (Main.experimentalMode) {
                sender.sendMessage(Main.getPrefix() + "§7This feature is not available in §eexperimental §7mode!");
                return false;
            }

            // The menu needs a Player to open on, so console and other non-player senders are
            // turned away after the permission and mode checks.
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cThis command is only for players!");
                return false;
            }

            Player player = (Player) sender;

            GUI.guiCommand(player);
        } else if (args.length == 1 && (args[0].equalsIgnoreCase("plugin") || args[0].equalsIgnoreCase("ver") || args[0].equalsIgnoreCase("version"))) {
            sender.sendMessage(" §8§m--------§r §cExp§6lock §8§m--------§r ");
            sender.sendMessage("  §8»§r §7This server is running §eexplock §cv" + Main.pluginVersion);
            sender.sendMessage("  §8»§r §8By devname (2020 - 2022), All rights reserved.");
            sender.sendMessage(" ");
        } else if (args.length == 1 && args[0].equalsIgnoreCase("save-config")) {
            // save-config needs both its node and dev mode. Without dev mode the sender is told
            // how to enable it and nothing is written.
            if (!sender.hasPermission("explock.save-config")) {
                sender.sendMessage(Messages.customNoPermissionMessage);
                return false;
            }
            if (Config.devmodeEnabled) {
                // Config.saveToConfig writes the in-memory boolean flags back to config.yml,
                // keeping any runtime changes to them.
                Config.saveToConfig();
                sender.sendMessage(Main.getPrefix() + "§7Config saved!");
            } else {
                sender.sendMessage("§7This is §aDEV-MODE §7feature. To enable dev features see the tutorial on the spigotmc plugin page.");
            }

        } else {
            // Unknown words and any argument count other than one land here; the command still
            // counts as handled.
            sender.sendMessage(Messages.customWrongCommand);
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

        // Only the first argument is completed, by case-insensitive prefix: "re" yields reload,
        // and "s" yields save-config only when dev mode added it. For later arguments null is
        // returned, which Bukkit treats as a request for its default completion of online player
        // names.
        if (args.length == 1) {
            return StringUtil.copyPartialMatches(args[0], Config.commandCompletes, new ArrayList<String>());
        }
        return null;
    }
}
