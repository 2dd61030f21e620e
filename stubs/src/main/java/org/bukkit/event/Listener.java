/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.event;

public interface Listener {
}
