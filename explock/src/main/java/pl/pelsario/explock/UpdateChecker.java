/*
 * Looks up the latest published version and tells a command sender whether the running version
 * matches it. getLatestVersion fetches the text on an async Bukkit task and passes its first
 * whitespace-separated token to a callback. sendMessage compares that token with
 * Explock.pluginVersion and prints either a one-line up-to-date notice or a framed outdated block.
 * Players get colored text and a clickable link, other senders get color-stripped lines and a
 * plain link. If the lookup fails or returns no text, nothing is sent.
 */
package pl.pelsario.explock;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class UpdateChecker {

    private final Plugin plugin;

    public UpdateChecker(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * The address can be overridden with the explock.updateUrl system property. Only the first
     * token is used, so text "2.1.0 notes" yields "2.1.0". Empty input or an IOException means the
     * consumer is never called. The consumer runs on the async thread.
     */
    private void getLatestVersion(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try(InputStream inputStream = new URL(System.getProperty("explock.updateUrl", "https://pastebin.com/raw/RNzC1q0Y")).openStream();
                Scanner scanner = new Scanner(inputStream)) {
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                plugin.getLogger().info("Cannot look for updates: " + exception.getMessage());
            }
        });
    }

    private void sendCompliant(CommandSender sender, boolean sendColored, String message) { // Strips color codes for non-player senders.
        sender.sendMessage(sendColored ? message : ChatColor.stripColor(message));
    }

    @SuppressWarnings("NonExtendableApiUsage")
    public void sendMessage(CommandSender sender) {
        getLatestVersion(version -> {
            // Only players count as able to show colored and clickable text.
            final boolean sendColored = sender instanceof Player;

            // Equal apart from case, nothing else: "1.2" against "1.2.0" is reported as outdated.
            if (Explock.pluginVersion.equalsIgnoreCase(version)) {
                sendCompliant(sender, sendColored, Explock.prefix + "§7Explock is up to date!");
            } else {
                sendCompliant(sender, sendColored, "§2************************** §3Explock §2**************************");
                sendCompliant(sender, sendColored, " §8»§7 §7Explock is outdated!");
                sendCompliant(sender, sendColored, " §8»§7 §7Newest version: " + version);
                sendCompliant(sender, sendColored, " §8»§7 §7Your version: " + Explock.pluginVersion );
                if (sendColored) {
                    // Servers without the chat component classes throw NoClassDefFoundError here,
                    // and the player then gets a plain colored line instead.
                    try {
                        TextComponent part1 = new TextComponent(" §8»§7 §7Please update here: ");
                        TextComponent part2 = new TextComponent("§6https://www.spigotmc.org/resources/explock.80491/");

                        part2.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§9Click to open link").create()));
                        part2.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/explock.80491/"));

                        sender.spigot().sendMessage(part1, part2);
                    }catch(NoClassDefFoundError e) {
                        sender.sendMessage(" §8»§7 §7Please update here: §6https://www.spigotmc.org/resources/explock.80491/");
                    }
                }
                // Non-player senders get the link without color codes.
                if (!sendColored)
                    sender.sendMessage(" » Please update here: https://www.spigotmc.org/resources/explock.80491/");

                sendCompliant(sender, sendColored, "§2************************** §3Explock §2**************************");
            }
        });

    }
}
