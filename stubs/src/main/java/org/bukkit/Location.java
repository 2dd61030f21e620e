/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit;

public class Location {
    private final World world;

    /** Only the world is kept: nothing here reads the coordinates. */
    public Location(World world, double x, double y, double z) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
