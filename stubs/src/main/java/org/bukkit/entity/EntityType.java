/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.entity;

/** The 1.12 names of the entity types that explock and its default config name, and a few more. */
public enum EntityType {
    CREEPER,
    DROPPED_ITEM,
    MINECART_TNT,
    PLAYER,
    PRIMED_TNT
}
