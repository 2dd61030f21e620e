/*
 * Checks whether a newer plugin release exists by reading a version token from a remote text
 * resource, then reports the result to a command sender or to the console. getLatestVersion does
 * the network read on an asynchronous scheduler task and passes the token to a callback.
 * sendToSender and sendToConsole each supply a callback that compares that token with
 * Main.pluginVersion. Results therefore arrive later and on the async task's thread, not on the
 * thread that made the call.
 */
package pl.pelsario.explock;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UpdateChecker {
    /**
     * The plugin instance owns the scheduled task and supplies the logger used when the lookup
     * fails.
     */
    private final Main plugin;

    public UpdateChecker(Main plugin) {
        this.plugin = plugin;
    }

    //query the latest version
    public void getLatestVersion(final Consumer<String> consumer) {
        // The blocking network read runs off the calling thread, so the consumer also runs on this
        // async task and not on the server's main thread.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try (InputStream inputStream = new URL("https://pastebin.com/raw/RNzC1q0Y").openStream(); Scanner scanner = new Scanner(inputStream)) {
                // Scanner.next returns only the first whitespace-delimited token. If the response
                // is empty, the consumer is never called, so the sender or console gets no message
                // at all.
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                // On a failed read only this info line is logged and the consumer is skipped, so
                // callers show nothing to the user.
                plugin.getLogger().info("Cannot look for updates: " + exception.getMessage());
            }
        });
    }

    public void sendToSender(CommandSender sender) {
        getLatestVersion(version -> {
            // This is an exact match that ignores case, so any difference counts as outdated,
            // whether the remote version is older or newer. For example, "1.5" against "1.5.1"
            // prints the outdated block.
            if (Main.pluginVersion.equalsIgnoreCase(version)) {
                sender.sendMessage(Main.prefix + "§7Explock is up to date!");
            } else {
                sender.sendMessage("§2************************** §3 Explock §2**************************");
                sender.sendMessage(" §8»§7 §7Explock is outdated!");
                sender.sendMessage(" §8»§7 §7Newest version: " + version);
                sender.sendMessage(" §8»§7 §7Your version: " + Main.pluginVersion);
                // Only players get the clickable link. Other senders, such as the console, get the
                // link as plain text.
                if (sender instanceof Player) {
                    try {
                        TextComponent component = new TextComponent(" §8»§7 §7Please update here: ");
                        TextComponent component2 = new TextComponent("§6https://www.spigotmc.org/resources/explock.80491/");
                        component2.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§9Click to open link").create()));
                        component2.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/explock.80491/"));
                        sender.spigot().sendMessage(new BaseComponent[]{component, component2});
                    } catch (NoClassDefFoundError ex) {
                        sender.sendMessage(" §8»§7 §7Please update here: §6https://www.spigotmc.org/resources/explock.80491/");
                    }
                } else {
                    sender.sendMessage(" §8»§7 §7Please update here: §6https://www.spigotmc.org/resources/explock.80491/");
                }
                sender.sendMessage("§2************************** §3 Explock §2**************************");
            }
        });
    }

    public void sendToConsole() {
        getLatestVersion(version -> {
            if (Main.pluginVersion.equalsIgnoreCase(version)) {
                // This writes to standard output rather than to the plugin logger, so the text
                // carries no logger prefix.
                System.out.println(Main.prefix + "Explock is up to date!");
            } else {
                System.out.println("**********************  Explock  **********************");
                System.out.println(" » Explock is outdated!");
                System.out.println(" » Newest version: " + version);
                System.out.println(" » Your version: " + Main.pluginVersion);
                System.out.println(" » Please update here: https://www.spigotmc.org/resources/explock.80491/");
                System.out.println("**********************  Explock  **********************");
            }
        });
    }
}
