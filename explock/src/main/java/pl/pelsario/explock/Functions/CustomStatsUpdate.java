/*
 * Registers two bStats pie charts that report whether the beta and dev-mode settings are on,
 * reading the Config flags at call time. Main.metrics must already exist when this runs.
 */
package pl.pelsario.explock.Functions;

import pl.pelsario.explock.Main;
import pl.pelsario.explock.bStats;
import pl.pelsario.explock.newconfig.Config;

public class CustomStatsUpdate {

    public static void updateStats() {
        
        // The branch picks a lambda that returns a constant, so the chart keeps reporting the flag
        // value read now even if Config changes later.
        if(Config.betaEnabled) {
			Main.metrics.addCustomChart(new bStats.SimplePie("beta_enabled", () -> {
				return "true";
			}));
		} else {
			Main.metrics.addCustomChart(new bStats.SimplePie("beta_enabled", () -> {
				return "false";
			}));
		}
		
		if(Config.devmodeEnabled) {
			Main.metrics.addCustomChart(new bStats.SimplePie("dev-mode_enabled", () -> {
				return "true";
			}));
		} else {
			Main.metrics.addCustomChart(new bStats.SimplePie("dev-mode_enabled", () -> {
				return "false";
			}));
        }
    }
}
