/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityExplodeEvent extends Event implements Cancellable {
    private final Entity entity;
    private final Location location;
    private boolean cancel;

    public EntityExplodeEvent(Entity what, Location location) {
        this.entity = what;
        this.location = location;
    }

    public Entity getEntity() {
        return entity;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
