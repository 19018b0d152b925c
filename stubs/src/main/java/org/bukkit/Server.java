/*
 * Stand-in for the Bukkit server: one world, the players online, the plug-in manager, the
 * scheduler and the console that prints what happens. Not the real server.
 */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File root;
    private final PrintStream out;
    private final World world = new World();
    private final List<Player> players = new ArrayList<Player>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);

    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
    }

    /** The folder the server runs in; plug-ins keep their data under its plugins/. */
    public File getRoot() {
        return root;
    }

    public File getUpdateFolderFile() {
        return new File(root, "plugins/update");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<World> getWorlds() {
        return Collections.singletonList(world);
    }

    /** The live list: the console adds and removes players. */
    public List<Player> getPlayers() {
        return players;
    }

    public Player[] getOnlinePlayers() {
        return players.toArray(new Player[0]);
    }

    public Player getPlayer(String name) {
        for (Player p : players)
            if (p.getName().equalsIgnoreCase(name))
                return p;
        return null;
    }

    /** Prints one console line, without colour codes. */
    public void print(String text) {
        out.println(ChatColor.stripColor(text));
    }

    /** Logs an error from a plug-in; the server goes on. */
    public void log(String message, Throwable t) {
        print("[SEVERE] " + message + ": " + t);
        t.printStackTrace();
    }
}
