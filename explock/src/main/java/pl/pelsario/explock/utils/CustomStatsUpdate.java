/*
 * Registers two bStats SimplePie charts, beta_enabled and dev-mode_enabled, on Main.metrics. Each
 * lambda returns a constant "true" or "false" chosen when updateStats runs, so later changes to
 * the Config flags are not reflected.
 */
package pl.pelsario.explock.utils;

import pl.pelsario.explock.Config;
import pl.pelsario.explock.Main;
import pl.pelsario.explock.bStats;

public class CustomStatsUpdate
{
    public static void updateStats()
    {
        if (Config.betaEnabled) Main.metrics.addCustomChart(new bStats.SimplePie("beta_enabled", () -> "true"));
        else Main.metrics.addCustomChart(new bStats.SimplePie("beta_enabled", () -> "false"));

        if (Config.devmodeEnabled) Main.metrics.addCustomChart(new bStats.SimplePie("dev-mode_enabled", () -> "true"));
        else Main.metrics.addCustomChart(new bStats.SimplePie("dev-mode_enabled", () -> "false"));
    }
}
