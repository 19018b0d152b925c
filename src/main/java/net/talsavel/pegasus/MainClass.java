/*
 * Plugin entry point that the server drives. onEnable runs its steps in order: it stores the
 * instance, creates the data folder, loads the config, creates the pdata folder, registers
 * listeners, loads a Pegasus record for each online player, registers the subcommands, and then
 * starts metrics and the update check if the config allows them. onDisable lands every rider,
 * unloads every known Pegasus and cancels scheduled tasks. onCommand sends the "pegasus" command
 * on to CommandHandler.
 */
package net.talsavel.pegasus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.talsavel.pegasus.commands.CommandHandler;
import net.talsavel.pegasus.config.Config;
import net.talsavel.pegasus.listeners.Listeners;
import net.talsavel.pegasus.mob.Pegasus;
import net.talsavel.pegasus.updater.Updater;
import net.talsavel.pegasus.util.WorldUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class MainClass extends JavaPlugin {

    /**
     * Static handle to the running plugin, set as the first step of onEnable. It is null before
     * that, so any code that reads it must run after enable has started.
     */
    public static Plugin plugin;
    /**
     * Project id that is passed to every Updater created in onEnable.
     */
    public static final int id = 70166;

    @Override
    public void onEnable() {
        //Getting current Plugin instance.
        plugin = this;
        //Checking if config directory exists, if not: create one.
        if (!this.getDataFolder().exists()) {
            // The folder is created before Config.init and before the pdata folder, which lives
            // under it.
            this.getDataFolder().mkdir();
        }
        //Initialize config file.
        Config.init();
        //If pdata directory does not exists, create one.
        if (!new File(this.getDataFolder() + "/pdata/").exists()) {
            // Per-player data folder. It is created after the config is loaded and before any
            // player record is loaded below.
            new File(this.getDataFolder() + "/pdata/").mkdir();
        }
        //Register all listeners.
        new Listeners().registerListeners();
        //Load all currently online players to add them to the functional list
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Players who are already online when the plugin enables, as on a reload, raise no
            // join event for the listeners just registered, so their records are loaded here.
            Pegasus.loadPlayer(p.getName());
        }
        //load all available commands for the plugin.
        CommandHandler.init();
        //Register stats with the MCstats Metrics libary, don't register if they are disabled.
        try {
            // Metrics start only when anonymous data collection is switched on in the config. If
            // an IOException is thrown, the plugin simply runs without stats.
            if (Config.isAnonymous_data_collection()) {
                Metrics metrics = new Metrics(this);
                metrics.start();
            }
        } catch (IOException e) {
            //Don't add stats, but do not give the user a stack trace
        }

        //Check for auto updates
        if (Config.getUpdate_level() == 2)
            new Updater(this, id, this.getFile(), Updater.UpdateType.DEFAULT, false);
        else if (Config.getUpdate_level() == 1)
            new Updater(this, id, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);

    }

    /**
     * The loop works on a shallow copy of Pegasus.pegasi, so unload can change the live list
     * without breaking this iteration.
     */
    @Override
    public void onDisable() {
        //Get pegasi clone
        ArrayList<Pegasus> pegasiclone = (ArrayList<Pegasus>) Pegasus.pegasi.clone();
        //Loop through every known pegasus instance
        for (Pegasus p : pegasiclone) {
            //If we have a pegasus summoned by someone
            if (p.getEntity() != null && p.getEntity().getPassenger() != null) {
                //Remember who had it
                Player ejected = (Player) p.getEntity().getPassenger();
                //Eject the person from the pegasus
                p.getEntity().eject();
                //Check the next free location on this block for a person to land
                Location loc = WorldUtils.topFreeLocation(ejected.getLocation());
                //If landingpad is more than 2 m of ground
                if (loc.getY() < ejected.getLocation().getY() - 2) {
                    //Copy rotation to stop a possible headsprain
                    loc.setPitch(ejected.getLocation().getPitch());
                    // The rider is moved only when the free spot is more than 2 blocks below them.
                    // For example, a rider at Y 80 over a free spot at Y 64 is moved, since 64 <
                    // 78, and keeps their pitch and yaw. A rider at Y 65 stays where they were
                    // ejected, since 64 is not below 63.
                    loc.setYaw(ejected.getLocation().getYaw());
                    //Teleport player
                    ejected.teleport(loc);
                }
            }
            // Every pegasus is unloaded, whether or not it had a rider.
            p.unload();
        }
        //Cancel all possible tasks not already stopped
        Bukkit.getScheduler().cancelAllTasks();
    }

    /**
     * Only the "pegasus" command is handled, and CommandHandler's result is passed back. Any other
     * command name returns false.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("pegasus")) {
            return (CommandHandler.handle(sender, args));
        }
        return false;
    }

}
