/*
 * Registers the plugin's event handlers with the server, including this class's own join handler.
 * It also starts the feather-crafting task, which is not an event listener. The join handler adds
 * a coloured "[Pegasus]" prefix to one specific account's join message when developer additions
 * are enabled.
 */
package net.talsavel.pegasus.listeners;

import net.talsavel.pegasus.MainClass;
import net.talsavel.pegasus.config.Config;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Listeners implements Listener {

    public void registerListeners(){
        //Register this listener
        Bukkit.getServer().getPluginManager().registerEvents(this, MainClass.plugin);

        //Register the other listeners
        Bukkit.getServer().getPluginManager().registerEvents(new ControlListener(), MainClass.plugin);
        Bukkit.getServer().getPluginManager().registerEvents(new ConnectionListener(), MainClass.plugin);
        Bukkit.getServer().getPluginManager().registerEvents(new CancellationListener(), MainClass.plugin);
        Bukkit.getServer().getPluginManager().registerEvents(new DamageListener(), MainClass.plugin);
        // This class is not registered for events; building it is enough to start its repeating
        // task.
        new ItemCreationListener();
        Bukkit.getServer().getPluginManager().registerEvents(new NameTagListener(), MainClass.plugin);
    }

    @EventHandler public void onPlayerJoin(PlayerJoinEvent evt){
        // Config.init() must have run before this, or developer additions read as false and the
        // prefix never appears.
        if(Config.isDeveloper_additions() && evt.getPlayer().getName().equals("example_dev")){
            evt.setJoinMessage(ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "Pegasus" +ChatColor.DARK_AQUA +"] " +ChatColor.YELLOW + evt.getJoinMessage());
        }
    }
}
