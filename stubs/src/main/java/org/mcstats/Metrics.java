/*
 * Stand-in for MCStats' Metrics: the stats service can't be reached, so start() logs what it
 * would report, at once and then every ten minutes of server ticks.
 */
package org.mcstats;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Metrics {
    private final Plugin plugin;

    public Metrics(Plugin plugin) throws IOException {
        this.plugin = plugin;
    }

    public boolean start() {
        Runnable report = () -> plugin.getLogger().info("[Metrics] would report " + plugin.getDescription().getName() + " "
                + plugin.getDescription().getVersion() + ", " + Bukkit.getOnlinePlayers().length + " players online");
        report.run();
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, report, 12000L, 12000L);
        return true;
    }
}
