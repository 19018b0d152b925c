/* Stand-in for Bukkit's scheduler: repeating tasks that run on the server's ticks. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private static class Task {
        Plugin plugin;
        Runnable runnable;
        long next, period;
    }

    private final Server server;
    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private int lastId;
    private long tick;

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    /** The task first runs after delay ticks, then every period ticks. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        Task t = new Task();
        t.plugin = plugin;
        t.runnable = runnable;
        t.next = tick + delay;
        t.period = period;
        tasks.put(++lastId, t);
        return lastId;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    public void cancelAllTasks() {
        tasks.clear();
    }

    public void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(t -> t.plugin == plugin);
    }

    /** One server tick: every task that is due runs, unless an earlier one cancelled it. */
    public void tick() {
        tick++;
        for (Map.Entry<Integer, Task> e : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
            Task t = e.getValue();
            if (tasks.get(e.getKey()) != t || t.next > tick)
                continue;
            t.next = tick + t.period;
            try {
                t.runnable.run();
            } catch (Throwable ex) {
                server.log("Task #" + e.getKey() + " generated an exception", ex);
            }
        }
    }
}
