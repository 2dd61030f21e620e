/*
 * Gives the bStats metrics class and its SimplePie chart local names; both constructors only pass
 * their arguments on to the library.
 */
package pl.pelsario.explock.util;

import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics, served by the org.bstats:bstats-bukkit library.
 */
public class bStats extends org.bstats.bukkit.Metrics {

    public bStats(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }

    public static class SimplePie extends org.bstats.charts.SimplePie {

        public SimplePie(String chartId, Callable<String> callable) {
            super(chartId, callable);
        }
    }
}
