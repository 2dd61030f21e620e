/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();

    Spigot spigot();

    /** Chat components; the host's senders override sendMessage. */
    class Spigot {
        public void sendMessage(BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
