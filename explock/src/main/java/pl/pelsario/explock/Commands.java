/*
 * Handles every "/explock" subcommand. Each branch matches a single argument against a subcommand
 * name, checks the sender's permission, and then either prints text built from the static settings
 * in Config and the texts in Messages, or changes those settings. The help, info and plugin
 * subcommands only format state. Reload re-reads both files from disk, turn and save-config write
 * config.yml, and update and gui hand off to the update checker and the GUI module. A denied
 * permission returns false, which lets Bukkit also show the command's usage text.
 */
package pl.pelsario.explock;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.pelsario.explock.modules.gui.GUI;
import pl.pelsario.explock.utils.CustomStatsUpdate;

public class Commands implements CommandExecutor {
  
  @Override
  public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
    // Anything but "explock" is refused with false before any argument is read.
    if (!command.getName().equalsIgnoreCase("explock")) {
      return false;
    } else if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
      // Each subcommand accepts either its own permission node or the wildcard "explock.*".
      // Lacking both prints the no-permission message and returns false.
      if (sender.hasPermission("explock.help") || sender.hasPermission("explock.*")) {
        sender.sendMessage(" §8§m--------§r §cExp§6lock §8§m--------§r ");
        sender.sendMessage("  §8»§r §3/explock help §8- §7Show help menu");
        sender.sendMessage("  §8»§r §3/explock info §8- §7Show current settings");
        sender.sendMessage("  §8»§r §3/explock reload §8- §7Reload config and messages file");
        sender.sendMessage("  §8»§r §3/explock turn §8- §7Enable/Disable explosion lock");
        sender.sendMessage("  §8»§r §3/explock update §8- §7Check update ability");
        sender.sendMessage("  §8»§r §3/explock plugin §8- §7Show info about plugin");
        // These extra help lines appear only when Config.loadVariables found the matching dev
        // option in config.yml.
        if (Config.betaEnabled) {
          sender.sendMessage("  §8»§r §3/explock gui §7[§cBETA§7] §8- §7Explock settings in GUI!");
        }
        if (Config.devmodeEnabled) {
          sender.sendMessage("  §8»§r §3/explock save-config §7[§aDEV-MODE§7] §8- §7Save config changes");
        }
        sender.sendMessage(" §8§m--------§r §cExp§6lock §8§m--------§r ");
      } else {
        sender.sendMessage(Main.colorize(Messages.customNoPermissionMessage));
        return false;
      }
      return true;
    } else {
      // /explock reload
      if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
        if (sender.hasPermission("explock.reload") || sender.hasPermission("explock.*")) {
          
          // This first message is sent before reloading, so it uses the old message text. The
          // "loaded" message after it already comes from the freshly read messages file.
          sender.sendMessage(Main.prefix + Main.colorize(Messages.customReloadMessage));
          // Messages are reloaded before Config.loadVariables, and stats are refreshed last, so
          // CustomStatsUpdate sees the new settings.
          Messages.reloadMessages();
          Config.loadVariables();
          CustomStatsUpdate.updateStats();
          sender.sendMessage(Main.prefix + Main.colorize(Messages.customLoadedMessage));
          // A console sender already sees the replies, so the extra log lines are written only
          // when a player triggered the reload.
          if (sender instanceof Player) {
            System.out.println(Main.prefix + "Player " + sender.getName() + " reloading the plugin.");
            System.out.println(Main.prefix + Main.colorize(Messages.customLoadedMessage));
          }
        } else {
          sender.sendMessage(Main.colorize(Messages.customNoPermissionMessage));
          return false;
        }
        // "/explock info"
      } else if (args.length == 1 && args[0].equalsIgnoreCase("info")) {
        if (sender.hasPermission("explock.info") || sender.hasPermission("explock.*")) {
          
          sender.sendMessage(" §8§m--------§r §cExp§6lock §3info §8§m--------§r ");
          sender.sendMessage(Main.getPrefix() + Main.colorize(Config.enable ? Messages.customExplosionLockOn : Messages.customExplosionLockOff));
          sender.sendMessage(Main.getPrefix() + Main.colorize(Config.cancelExplosionDamage ? Messages.customTntDamageOn : Messages.customTntDamageOff));
          sender.sendMessage(Main.getPrefix() + Main.colorize(Config.keepItemsOnExplosion ? Messages.keepingItemsOnExplosionOn : Messages.keepingItemsOnExplosionOff));
          sender.sendMessage(Main.getPrefix() + Main.colorize(Config.updateChecker ? Messages.customUpdateCheckerOn : Messages.customUpdateCheckerOff));
          sender.sendMessage(Main.getPrefix() + Main.colorize(Config.lockBlocks ? Messages.customBlockExplosionLockOn : Messages.customBlockExplosionLockOff));
          sender.sendMessage(Main.getPrefix() + Main.colorize(Config.updateInfoToPlayer ? Messages.updateInfoToPlayerOn : Messages.updateInfoToPlayerOff));
          sender.sendMessage(Main.getPrefix() + Main.colorize(Config.enableWorldFilter ? Messages.worldFilterIsOn : Messages.worldFilterIsOff));
          // Both lists are joined in lower case. An empty entity list is shown as the "disabled"
          // message and an empty world list as "none".
          String lockedtext = entityListText(Config.lockedEntities);
          String enabledworldsreturn = worldListText(Config.enabledWorlds);
          sender.sendMessage(Main.getPrefix() + Main.colorize(Messages.customLockedEntities) + ChatColor.RED + (lockedtext.isEmpty() ? Main.colorize(Messages.customDisabled) : lockedtext));
          if (Config.enableWorldFilter) {
            sender.sendMessage(Main.getPrefix() + Main.colorize(Messages.enabledWorldsList) + (enabledworldsreturn.isEmpty() ? ChatColor.RED + Messages.customNone : ChatColor.GREEN + enabledworldsreturn));
          }
          // The dev-options line lists whichever of the two flags are on, and is left out when
          // neither is.
          if (Config.betaEnabled && Config.devmodeEnabled) {
            sender.sendMessage(Main.getPrefix() + "§7Dev options: " + Messages.betaEnabled + "§7, " + Messages.devmodeEnabled);
          } else if (Config.betaEnabled) {
            sender.sendMessage(Main.getPrefix() + "§7Dev options: " + Messages.betaEnabled);
          } else if (Config.devmodeEnabled) {
            sender.sendMessage(Main.getPrefix() + "§7Dev options: " + Messages.devmodeEnabled);
          }
          
        } else {
          sender.sendMessage(Main.colorize(Messages.customNoPermissionMessage));
          return false;
        }
      } else if (args.length == 1 && args[0].equalsIgnoreCase("update")) {
        if (sender.hasPermission("explock.update") || sender.hasPermission("explock.*")) {
          Main.updateChecker.sendToSender(sender);
        } else {
          sender.sendMessage(Main.colorize(Messages.customNoPermissionMessage));
          return false;
        }
      } else if (args.length == 1 && args[0].equalsIgnoreCase("turn")) {
        if (sender.hasPermission("explock.turn") || sender.hasPermission("explock.*")) {
          // Flips the lock. The new value is written into the YAML and saved before the static
          // flag changes, so a later Config.loadVariables reads the same state back.
          if (Config.enable) {
            sender.sendMessage(Main.getPrefix() + Main.colorize(Messages.customExplosionLockDisabled));
            Config.config.get().set("enable", false);
            Config.config.save();
            Config.enable = false;
          } else {
            sender.sendMessage(Main.getPrefix() + Main.colorize(Messages.customExplosionLockEnabled));
            Config.config.get().set("enable", true);
            Config.config.save();
            Config.enable = true;
          }
        } else {
          sender.sendMessage(Main.colorize(Messages.customNoPermissionMessage));
          return false;
        }
      } else if (args.length == 1 && args[0].equalsIgnoreCase("gui")) {
        // Only the exact "explock.gui" node is checked here, not the wildcard.
        if (sender.hasPermission("explock.gui")) {
          if (!Config.betaEnabled) {
            sender.sendMessage(Main.getPrefix() + "§7This is §cBETA §7feature! To enable beta features see the tutorial on the spigotmc plugin page.");
          } else {
            // Senders that are not players are rejected before the cast to Player below.
            if (!(sender instanceof Player)) {
              sender.sendMessage("§cThis command is only for players!");
              return false;
            }
            Player player = (Player) sender;
            GUI.guiCommand(player);
          }
        } else {
          sender.sendMessage(Main.colorize(Messages.customNoPermissionMessage));
          return false;
        }
      } else if (args.length == 1 && (args[0].equalsIgnoreCase("plugin") || args[0].equalsIgnoreCase("ver") || args[0].equalsIgnoreCase("version"))) {
        sender.sendMessage(" §8§m--------§r §cExp§6lock §8§m--------§r ");
        sender.sendMessage("  §8»§r §7This server is running §eexplock §cv" + Main.pluginVersion);
        sender.sendMessage("  §8»§r §8By exampleuser (2020 - 2021), All rights reserved.");
        sender.sendMessage(" ");
      } else if (args.length == 1 && args[0].equalsIgnoreCase("save-config")) {
        // Needs the "explock.save-config" node and dev mode. Config.saveToConfig then writes the
        // current static settings back to config.yml.
        if (sender.hasPermission("explock.save-config")) {
          if (Config.devmodeEnabled) {
          Config.saveToConfig();
          sender.sendMessage(Main.getPrefix() + "§7Config saved!");
          } else {
            sender.sendMessage("§7This is §aDEV-MODE §7feature. To enable dev features see the tutorial on the spigotmc plugin page.");
          }
        } else {
          sender.sendMessage(Main.colorize(Messages.customNoPermissionMessage));
          return false;
        }
      } else {
        // Any other argument count or unknown word shows the wrong-command message but still
        // returns true, so Bukkit prints no usage line.
        sender.sendMessage(Main.colorize(Messages.customWrongCommand)); }
      return true;
    }
  }
  /**
   * Joins the entries in lower case with ", " between them and nothing after the last. For
   * example, ["PRIMED_TNT", "MINECART_TNT"] becomes "primed_tnt, minecart_tnt". An empty list
   * gives an empty string, which the info branch tests with isEmpty.
   */
  public static String entityListText(List<String> lockedEntities) {
    StringBuilder lockedtext = new StringBuilder();
    for (int i = 0; i < lockedEntities.size(); i++) {
      if (i + 1 == lockedEntities.size()) {
        lockedtext.append(lockedEntities.get(i).toLowerCase());
      } else {
        lockedtext.append(lockedEntities.get(i).toLowerCase()).append(", ");
      }
    }
    return lockedtext.toString();
  }
  /**
   * Joins world names the same way as entityListText, e.g. ["world", "Nether"] gives "world,
   * nether". The lower-casing affects only this display, not the name comparison done in Events.
   */
  public static String worldListText(List<String> lockedWorlds) {
    StringBuilder lockedtext = new StringBuilder();
    for (int i = 0; i < lockedWorlds.size(); i++) {
      if (i + 1 == lockedWorlds.size()) {
        lockedtext.append(lockedWorlds.get(i).toLowerCase());
      } else {
        lockedtext.append(lockedWorlds.get(i).toLowerCase()).append(", ");
      }
    }
    return lockedtext.toString();
  }
}
