/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.scheduler;

public interface BukkitTask {
}
