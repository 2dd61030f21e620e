/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
