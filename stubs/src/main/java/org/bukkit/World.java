/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit;

public interface World {
    String getName();
}
