/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public interface Entity {
    EntityType getType();

    UUID getUniqueId();

    Location getLocation();
}
