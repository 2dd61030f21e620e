/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
