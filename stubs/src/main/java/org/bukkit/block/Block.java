/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.block;

import org.bukkit.World;

public interface Block {
    World getWorld();
}
