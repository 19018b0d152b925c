/*
 * Keeps pegasus data in step with who is online. It loads a player's data when they join. When
 * they quit, it first takes them off any pegasus they are riding, dropping them lower if they are
 * high up. It then unloads their data.
 */
package net.talsavel.pegasus.listeners;

import net.talsavel.pegasus.mob.Pegasus;
import net.talsavel.pegasus.util.WorldUtils;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ConnectionListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent evt){
        // Load player data if there is any to be loaded
        Pegasus.loadPlayer(evt.getPlayer().getName());
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent evt){
        if(Pegasus.getByEntity(evt.getPlayer().getVehicle()) != null){
            // Ejecting from the vehicle removes the rider from the pegasus before the player is
            // moved.
            evt.getPlayer().getVehicle().eject();
            Location loc = WorldUtils.topFreeLocation(evt.getPlayer().getLocation());
            // The player is moved only if the free spot is more than two blocks below them: from
            // y=80 a spot at y=77 (77 < 78) is used, while one at y=78 is not. Pitch and yaw are
            // copied so the player keeps facing the same way.
            if(loc.getY()<evt.getPlayer().getLocation().getY()-2){
                loc.setPitch(evt.getPlayer().getLocation().getPitch());
                loc.setYaw(evt.getPlayer().getLocation().getYaw());
                evt.getPlayer().teleport(loc);
            }
        }
        // Unload player data because the player isn't online anymore
        if(Pegasus.getByOwner(evt.getPlayer().getName()) != null)
            Pegasus.getByOwner(evt.getPlayer().getName()).unload();
    }

}
