/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    void playSound(Location location, String sound, float volume, float pitch);
}
