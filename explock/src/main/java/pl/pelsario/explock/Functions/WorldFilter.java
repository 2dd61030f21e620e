/*
 * Exposes the world-filter settings held in Config and checks whether a world is in the enabled
 * list.
 */
package pl.pelsario.explock.Functions;

import java.util.List;

import org.bukkit.World;

import pl.pelsario.explock.config.Config;

public class WorldFilter {

	public static boolean filterIsEnabled() {
		return Config.enableWorldFilter;
	}
	
	public static List<String> getEnabledWorlds() {
		return Config.enabledWorlds;
	}

	public static boolean isEnabled(World world) {
		return isEnabled(world.getName());
	}

	/**
	 * This is an exact, case-sensitive name match through List.contains, and it returns the same
	 * result whether or not the filter is switched on.
	 */
	public static boolean isEnabled(String world) {
		return getEnabledWorlds().contains(world);
	}

}
